/*
 * Protocol buffer nano message classes that turn request and event data to and from the wire
 * format, grouped as nested types of one interface, plus int constants that stand in for enum
 * values. Each message class works the same way. The constructor calls clear to set defaults.
 * mergeFrom reads tags from a CodedInputByteBufferNano until tag 0 or until parseUnknownField
 * returns false. computeSerializedSize predicts the byte count, and writeTo must emit exactly the
 * fields that size counted. During parsing, sub-messages are created on first sight and merged
 * into on repeats, scalars are overwritten, repeated enum fields are appended, and enum values
 * outside the listed constants are dropped.
 */
package com.rendator.sdk.pb.nano;

/**
 * Serves only as a namespace: the message classes and the enum constants at the bottom are all
 * reached through it, and the parsing code refers to the constants by their fully qualified names.
 */
public interface Standalonemessaging {

  /**
   * Carries up to three request sub-messages at field numbers 2, 3 and 4. Each is null when absent
   * and is then left out of both the size and the output. Nothing here limits a caller to one of
   * them; every non-null one is written and every one present on the wire is parsed.
   */
  public static final class StandaloneMessagingApi extends
      com.google.protobuf.nano.MessageNano {

    /**
     * One zero-length array shared by all callers. It is volatile so that a thread seeing it
     * non-null through the unlocked check also sees a fully built array.
     */
    private static volatile StandaloneMessagingApi[] _emptyArray;
    public static StandaloneMessagingApi[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // The lock object comes from the nano library and is shared by every message type's
        // emptyArray, so the first calls on different types briefly contend for it.
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          // Checks again under the lock, because another thread may have created the array between
          // the first check and taking the lock; without this, two different instances could be
          // handed out.
          if (_emptyArray == null) {
            _emptyArray = new StandaloneMessagingApi[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional .StandaloneMessagingApi.SendMessage sendMessage = 2;
    public SendMessage sendMessage;

    // optional .StandaloneMessagingApi.NotifyMessageDelivered
    // notifyMessageDelivered = 3;
    public NotifyMessageDelivered notifyMessageDelivered;

    // optional .StandaloneMessagingApi.NotifyMessageDisplayed
    // notifyMessageDisplayed = 4;
    public NotifyMessageDisplayed notifyMessageDisplayed;

    /**
     * Relies on clear for every default, so a new instance and a reset instance start out
     * identical.
     */
    public StandaloneMessagingApi() {
      clear();
    }

    /**
     * Resets the object for reuse and returns it for chaining. Setting cachedSize to -1 marks the
     * serialized size as not yet computed, so a size cached from earlier content is not reused
     * after the fields change.
     */
    public StandaloneMessagingApi clear() {
      sendMessage = null;
      notifyMessageDelivered = null;
      notifyMessageDisplayed = null;
      cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      // The conditions here must match writeTo field for field. A parent writes this message's
      // length before its bytes, so any mismatch would corrupt the enclosing stream.
      int size = super.computeSerializedSize();
      if (sendMessage != null) {
        // A sub-message costs one tag byte, plus a varint of its length, plus its own bytes. A
        // 10-byte SendMessage therefore adds 1 + 1 + 10 = 12.
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(2, sendMessage);
      }
      if (notifyMessageDelivered != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(3, notifyMessageDelivered);
      }
      if (notifyMessageDisplayed != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(4, notifyMessageDisplayed);
      }
      return size;
    }

    @Override
    public StandaloneMessagingApi mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      // Parses in place rather than into a fresh object. Calling it on a filled instance merges
      // the input into what is already there, and the loop ends only through one of the return
      // statements.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // readTag yields 0 at the end of the buffer or of a pushed limit, which is how a nested
          // message read through readMessage finishes.
          case 0:
            return this;
          default: {
            // Skips any field this class does not know, so input with extra fields still parses. A
            // false result stops parsing and keeps everything read up to that point.
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // A tag is the field number shifted left by three, ORed with the wire type. Field 2 as a
          // length-delimited sub-message gives (2 << 3) | 2 = 18.
          case 18: {
            // Reuses an existing sub-message, so a second field-2 entry in the same input merges
            // into the first instead of replacing it.
            if (sendMessage == null) {
              sendMessage = new SendMessage();
            }
            input.readMessage(sendMessage);
            break;
          }
          // Field 3, length-delimited: (3 << 3) | 2 = 26.
          case 26: {
            if (notifyMessageDelivered == null) {
              notifyMessageDelivered = new NotifyMessageDelivered();
            }
            input.readMessage(notifyMessageDelivered);
            break;
          }
          // Field 4, length-delimited: (4 << 3) | 2 = 34.
          case 34: {
            if (notifyMessageDisplayed == null) {
              notifyMessageDisplayed = new NotifyMessageDisplayed();
            }
            input.readMessage(notifyMessageDisplayed);
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
      // Writes the fields in ascending field-number order and skips null sub-messages, exactly as
      // computeSerializedSize counted them.
      if (sendMessage != null) {
        output.writeMessage(2, sendMessage);
      }
      if (notifyMessageDelivered != null) {
        output.writeMessage(3, notifyMessageDelivered);
      }
      if (notifyMessageDisplayed != null) {
        output.writeMessage(4, notifyMessageDisplayed);
      }
      super.writeTo(output);
    }

    /**
     * Builds a fresh instance and fills it from the whole array through the library helper.
     * Malformed bytes surface as InvalidProtocolBufferNanoException.
     */
    public static StandaloneMessagingApi parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new StandaloneMessagingApi(), data);
    }

    /**
     * Reads from a stream the caller has already positioned. Parsing stops at the first tag 0 or
     * at a false return from parseUnknownField, so the caller controls where the message ends.
     */
    public static StandaloneMessagingApi parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new StandaloneMessagingApi().mergeFrom(input);
    }

    /**
     * Send request. accountHandle, targetAddress, messageContent, mimeType and forceLargeMode have
     * no presence flags, so they are always counted and written, defaults included. datetime is
     * written only when non-null, and dispositionNotifications only when it is non-empty.
     */
    public static final class SendMessage extends
        com.google.protobuf.nano.MessageNano {

      /**
       * Same shared zero-length array pattern as the enclosing class, kept separately for this
       * type.
       */
      private static volatile SendMessage[] _emptyArray;
      public static SendMessage[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            // Second check under the lock keeps the array unique when two threads race on the
            // first call.
            if (_emptyArray == null) {
              _emptyArray = new SendMessage[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 accountHandle = 1 [default = 0];
      public int accountHandle;

      // optional string targetAddress = 2 [default = ""];
      public String targetAddress;

      // optional string messageContent = 3 [default = ""];
      public String messageContent;

      // optional .SAMimeType mimeType = 4 [default = SAMimeType_TextPlain];
      public int mimeType;

      // optional .SATime datetime = 5;
      public SATime datetime;

      // repeated .SADispositionNotificationType dispositionNotifications = 6;
      public int[] dispositionNotifications;

      // optional bool forceLargeMode = 7 [default = false];
      public boolean forceLargeMode;

      public SendMessage() {
        clear();
      }

      /**
       * mimeType defaults to SAMimeType_TextPlain, which is 1 rather than 0.
       * dispositionNotifications starts as the library's shared empty int array and not null. That
       * array adds nothing to the size or the output, because both paths skip an empty array.
       */
      public SendMessage clear() {
        accountHandle = 0;
        targetAddress = "";
        messageContent = "";
        mimeType = com.rendator.sdk.pb.nano.Standalonemessaging.SAMimeType_TextPlain;
        datetime = null;
        dispositionNotifications =
            com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
        forceLargeMode = false;
        cachedSize = -1;
        return this;
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An int32 costs one tag byte plus its varint, so accountHandle 0 adds 2 bytes. A negative
        // value adds 1 + 10 = 11, because negative int32 values are sign-extended to 64 bits on
        // the wire.
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, accountHandle);
        // A string costs a tag byte, a varint of its UTF-8 length and the bytes themselves. ""
        // costs 2 and "abc" costs 5. The string must not be null here; clear keeps it as "".
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, targetAddress);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, messageContent);
        // mimeType is counted even at its default; value 1 adds 2 bytes.
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(4, mimeType);
        // Only datetime is conditional among the singular fields, so the size of a default
        // SendMessage is fixed. The five always-present fields give 2 + 2 + 2 + 2 + 2 = 10 bytes.
        if (datetime != null) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(5, datetime);
        }
        // Counts the unpacked form that writeTo produces: every element carries its own tag. The
        // total is the sum of the element varints plus one tag byte per element.
        if (dispositionNotifications != null && dispositionNotifications.length > 0) {
          int dataSize = 0;
          for (int i = 0; i < dispositionNotifications.length; i++) {
            dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32SizeNoTag(dispositionNotifications[i]);
          }
          size += dataSize;
          // One byte per tag holds because tag 48 is below 128 and fits in a single varint byte.
          // Example: elements {1, 3} add 1 + 1 data bytes and 2 tag bytes, 4 in total.
          size += 1 * dispositionNotifications.length;
        }
        // A bool always costs 2 bytes, a tag byte and a 0 or 1 byte.
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(7, forceLargeMode);
        return size;
      }

      @Override
      public SendMessage mergeFrom(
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
              // Tag 8 is field 1 as a varint, (1 << 3) | 0.
              accountHandle = input.readInt32();
              break;
            }
            // Tags 18 and 26 are fields 2 and 3 as length-delimited strings. Each replaces the
            // previous value rather than appending to it.
            case 18: {
              targetAddress = input.readString();
              break;
            }
            case 26: {
              messageContent = input.readString();
              break;
            }
            // Tag 32 is field 4 as a varint. Only 1, 2 and 3 are stored. Any other value is read
            // and dropped, leaving mimeType at whatever it held before, which is 1 after clear.
            case 32: {
              int value = input.readInt32();
              switch (value) {
                case com.rendator.sdk.pb.nano.Standalonemessaging.SAMimeType_TextPlain:
                case com.rendator.sdk.pb.nano.Standalonemessaging.SAMimeType_TextHtml:
                case com.rendator.sdk.pb.nano.Standalonemessaging.SAMimeType_Custom:
                  mimeType = value;
                  break;
              }
              break;
            }
            // Tag 42 is field 5, length-delimited. An existing datetime is merged into rather than
            // replaced.
            case 42: {
              if (datetime == null) {
                datetime = new SATime();
              }
              input.readMessage(datetime);
              break;
            }
            // Tag 48 is field 6 as one unpacked varint. getRepeatedFieldArrayLength counts the run
            // of consecutive tag-48 entries, starting with the current one, and rewinds to the
            // first value, so the whole run is read in one batch.
            case 48: {
              int arrayLength = com.google.protobuf.nano.WireFormatNano
                  .getRepeatedFieldArrayLength(input, 48);
              int[] values = new int[arrayLength];
              int valuesIndex = 0;
              for (int i = 0; i < arrayLength; i++) {
                // The outer readTag already consumed the first element's tag. The later elements'
                // tags, all 48 according to the count, are read here and discarded.
                if (i != 0) {
                  input.readTag();
                }
                int value = input.readInt32();
                // Unknown values are skipped without taking a slot, so valuesIndex can end below
                // arrayLength. Example: a run 1, 7, 3 yields values {1, 3, 0} with valuesIndex 2.
                switch (value) {
                  case com.rendator.sdk.pb.nano.Standalonemessaging.SADispositionNotificationType_PositiveDelivery:
                  case com.rendator.sdk.pb.nano.Standalonemessaging.SADispositionNotificationType_NegativeDelivery:
                  case com.rendator.sdk.pb.nano.Standalonemessaging.SADispositionNotificationType_Display:
                    values[valuesIndex++] = value;
                    break;
                }
              }
              // When every value in the run was unknown, the field is left untouched.
              if (valuesIndex != 0) {
                int i = dispositionNotifications == null ? 0 : dispositionNotifications.length;
                // values is taken over directly only when nothing was stored before and nothing
                // was dropped. Only then does the array hold no unused trailing slot.
                if (i == 0 && valuesIndex == values.length) {
                  dispositionNotifications = values;
                } else {
                  // Otherwise the kept values are appended to the old ones. Example: existing {2}
                  // plus kept {1, 3} from the run above gives {2, 1, 3}, and the slack slot in
                  // values is discarded.
                  int[] newArray = new int[i + valuesIndex];
                  if (i != 0) {
                    System.arraycopy(dispositionNotifications, 0, newArray, 0, i);
                  }
                  System.arraycopy(values, 0, newArray, i, valuesIndex);
                  dispositionNotifications = newArray;
                }
              }
              break;
            }
            // Tag 50 is field 6, length-delimited: the packed form. It is accepted on read
            // although writeTo only emits the unpacked form, and both forms append to the same
            // array.
            case 50: {
              int length = input.readRawVarint32();
              // pushLimit confines reads to the packed bytes so the loops below stop at
              // getBytesUntilLimit 0. The returned outer limit must be restored by popLimit before
              // the next tag is read.
              int limit = input.pushLimit(length);
              // First pass to compute array length.
              int arrayLength = 0;
              int startPos = input.getPosition();
              // The first pass only counts known values, so the new array can be sized exactly and
              // needs no trimming afterwards.
              while (input.getBytesUntilLimit() > 0) {
                switch (input.readInt32()) {
                  case com.rendator.sdk.pb.nano.Standalonemessaging.SADispositionNotificationType_PositiveDelivery:
                  case com.rendator.sdk.pb.nano.Standalonemessaging.SADispositionNotificationType_NegativeDelivery:
                  case com.rendator.sdk.pb.nano.Standalonemessaging.SADispositionNotificationType_Display:
                    arrayLength++;
                    break;
                }
              }
              // When no known value was found, the position already sits at the limit, so no
              // rewind is needed and nothing is stored.
              if (arrayLength != 0) {
                // Returns to the first packed byte so the second pass reads the same values again.
                input.rewindToPosition(startPos);
                int i = dispositionNotifications == null ? 0 : dispositionNotifications.length;
                int[] newArray = new int[i + arrayLength];
                if (i != 0) {
                  System.arraycopy(dispositionNotifications, 0, newArray, 0, i);
                }
                // Uses the same filter as the counting pass, so i advances exactly arrayLength
                // times from the old length and stays inside newArray.
                while (input.getBytesUntilLimit() > 0) {
                  int value = input.readInt32();
                  switch (value) {
                    case com.rendator.sdk.pb.nano.Standalonemessaging.SADispositionNotificationType_PositiveDelivery:
                    case com.rendator.sdk.pb.nano.Standalonemessaging.SADispositionNotificationType_NegativeDelivery:
                    case com.rendator.sdk.pb.nano.Standalonemessaging.SADispositionNotificationType_Display:
                      newArray[i++] = value;
                      break;
                  }
                }
                dispositionNotifications = newArray;
              }
              // Restores the enclosing limit so reading resumes with the next tag of this message.
              input.popLimit(limit);
              break;
            }
            case 56: {
              // Tag 56 is field 7 as a varint; readBool treats any nonzero varint as true.
              forceLargeMode = input.readBool();
              break;
            }
          }
        }
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
              throws java.io.IOException {
        // Writes in the same order and under the same conditions that computeSerializedSize used.
        // The two string fields are used without a null check, so callers must keep them non-null,
        // as clear does.
        output.writeInt32(1, accountHandle);
        output.writeString(2, targetAddress);
        output.writeString(3, messageContent);
        output.writeInt32(4, mimeType);
        if (datetime != null) {
          output.writeMessage(5, datetime);
        }
        // Emits each element as a separate tag-48 varint, the unpacked layout that the size
        // calculation assumes.
        if (dispositionNotifications != null && dispositionNotifications.length > 0) {
          for (int i = 0; i < dispositionNotifications.length; i++) {
            output.writeInt32(6, dispositionNotifications[i]);
          }
        }
        output.writeBool(7, forceLargeMode);
        super.writeTo(output);
      }

      /**
       * Parses a complete byte array into a new SendMessage; errors surface as
       * InvalidProtocolBufferNanoException.
       */
      public static SendMessage parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new SendMessage(), data);
      }

      public static SendMessage parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new SendMessage().mergeFrom(input);
      }
    }

    /**
     * Delivery notification request with five fields, each always counted and written.
     * messageDeliveryStatus defaults to SAMessageDeliveryStatus_Delivered, which is 1.
     */
    public static final class NotifyMessageDelivered extends
        com.google.protobuf.nano.MessageNano {

      /**
       * Same shared zero-length array pattern as the other message types.
       */
      private static volatile NotifyMessageDelivered[] _emptyArray;
      public static NotifyMessageDelivered[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NotifyMessageDelivered[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 accountHandle = 1 [default = 0];
      public int accountHandle;

      // optional string message = 2 [default = ""];
      public String message;

      // optional .SAMessageDeliveryStatus messageDeliveryStatus = 3
      // [default = SAMessageDeliveryStatus_Delivered];
      public int messageDeliveryStatus;

      // optional string targetAddress = 4 [default = ""];
      public String targetAddress;

      // optional string datetimeString = 5 [default = ""];
      public String datetimeString;

      public NotifyMessageDelivered() {
        clear();
      }

      /**
       * Restores the delivery status default of 1 along with the empty strings and account 0, and
       * invalidates the cached size.
       */
      public NotifyMessageDelivered clear() {
        accountHandle = 0;
        message = "";
        messageDeliveryStatus =
            com.rendator.sdk.pb.nano.Standalonemessaging.SAMessageDeliveryStatus_Delivered;
        targetAddress = "";
        datetimeString = "";
        cachedSize = -1;
        return this;
      }

      @Override
      protected int computeSerializedSize() {
        // Every field is counted unconditionally. With all defaults each field costs 2 bytes, so
        // an untouched instance is 10 bytes.
        int size = super.computeSerializedSize();
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, accountHandle);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, message);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, messageDeliveryStatus);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, targetAddress);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(5, datetimeString);
        return size;
      }

      @Override
      public NotifyMessageDelivered mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              // Skips unknown tags; a false return ends parsing early with the fields read so far.
              if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 8: {
              // Tag 8 is field 1, accountHandle, as a varint.
              accountHandle = input.readInt32();
              break;
            }
            case 18: {
              // Tags 18, 34 and 42 are fields 2, 4 and 5, each a length-delimited string that
              // overwrites any earlier value.
              message = input.readString();
              break;
            }
            // Tag 24 is field 3 as a varint. Only the four delivery-status constants, 1 through 4,
            // are kept; any other number leaves the field unchanged.
            case 24: {
              int value = input.readInt32();
              switch (value) {
                case com.rendator.sdk.pb.nano.Standalonemessaging.SAMessageDeliveryStatus_Delivered:
                case com.rendator.sdk.pb.nano.Standalonemessaging.SAMessageDeliveryStatus_Failed:
                case com.rendator.sdk.pb.nano.Standalonemessaging.SAMessageDeliveryStatus_Forbidden:
                case com.rendator.sdk.pb.nano.Standalonemessaging.SAMessageDeliveryStatus_Error:
                  messageDeliveryStatus = value;
                  break;
              }
              break;
            }
            case 34: {
              targetAddress = input.readString();
              break;
            }
            case 42: {
              datetimeString = input.readString();
              break;
            }
          }
        }
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
              throws java.io.IOException {
        // Writes all five fields in field-number order, matching the size calculation, and
        // includes them even at their defaults.
        output.writeInt32(1, accountHandle);
        output.writeString(2, message);
        output.writeInt32(3, messageDeliveryStatus);
        output.writeString(4, targetAddress);
        output.writeString(5, datetimeString);
        super.writeTo(output);
      }

      /**
       * Parses a whole byte array into a fresh NotifyMessageDelivered.
       */
      public static NotifyMessageDelivered parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new NotifyMessageDelivered(), data);
      }

      public static NotifyMessageDelivered parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new NotifyMessageDelivered().mergeFrom(input);
      }
    }

    /**
     * Display notification request with the same five-field layout as NotifyMessageDelivered.
     * Field 3 uses the display-status numbering, whose default is
     * SAMessageDisplayStatus_Displayed, which is 1.
     */
    public static final class NotifyMessageDisplayed extends
        com.google.protobuf.nano.MessageNano {

      /**
       * Same shared zero-length array pattern, kept separately for this type.
       */
      private static volatile NotifyMessageDisplayed[] _emptyArray;
      public static NotifyMessageDisplayed[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NotifyMessageDisplayed[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 accountHandle = 1 [default = 0];
      public int accountHandle;

      // optional string message = 2 [default = ""];
      public String message;

      // optional .SAMessageDisplayStatus messageDisplayStatus = 3
      // [default = SAMessageDisplayStatus_Displayed];
      public int messageDisplayStatus;

      // optional string targetAddress = 4 [default = ""];
      public String targetAddress;

      // optional string datetimeString = 5 [default = ""];
      public String datetimeString;

      public NotifyMessageDisplayed() {
        clear();
      }

      /**
       * The status default here is the display constant 1. The display and delivery statuses
       * number their members differently, so the two must not be mixed.
       */
      public NotifyMessageDisplayed clear() {
        accountHandle = 0;
        message = "";
        messageDisplayStatus =
            com.rendator.sdk.pb.nano.Standalonemessaging.SAMessageDisplayStatus_Displayed;
        targetAddress = "";
        datetimeString = "";
        cachedSize = -1;
        return this;
      }

      @Override
      protected int computeSerializedSize() {
        // Counts all five fields at every call; with defaults the total is 10 bytes, as in the
        // delivery variant.
        int size = super.computeSerializedSize();
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, accountHandle);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, message);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, messageDisplayStatus);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, targetAddress);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(5, datetimeString);
        return size;
      }

      @Override
      public NotifyMessageDisplayed mergeFrom(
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
              accountHandle = input.readInt32();
              break;
            }
            case 18: {
              message = input.readString();
              break;
            }
            // Tag 24, field 3. Only display statuses 1, 2 and 3 are kept. Note that 3 here is
            // SAMessageDisplayStatus_Error, while in the delivery status 3 is Forbidden.
            case 24: {
              int value = input.readInt32();
              switch (value) {
                case com.rendator.sdk.pb.nano.Standalonemessaging.SAMessageDisplayStatus_Displayed:
                case com.rendator.sdk.pb.nano.Standalonemessaging.SAMessageDisplayStatus_Forbidden:
                case com.rendator.sdk.pb.nano.Standalonemessaging.SAMessageDisplayStatus_Error:
                  messageDisplayStatus = value;
                  break;
              }
              break;
            }
            // Tags 34 and 42 carry fields 4 and 5 as strings and overwrite any earlier values.
            case 34: {
              targetAddress = input.readString();
              break;
            }
            case 42: {
              datetimeString = input.readString();
              break;
            }
          }
        }
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
              throws java.io.IOException {
        // Written unconditionally and in field order, in step with computeSerializedSize.
        output.writeInt32(1, accountHandle);
        output.writeString(2, message);
        output.writeInt32(3, messageDisplayStatus);
        output.writeString(4, targetAddress);
        output.writeString(5, datetimeString);
        super.writeTo(output);
      }

      /**
       * Parses a whole byte array into a fresh NotifyMessageDisplayed.
       */
      public static NotifyMessageDisplayed parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new NotifyMessageDisplayed(), data);
      }

      public static NotifyMessageDisplayed parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new NotifyMessageDisplayed().mergeFrom(input);
      }
    }
  }

  /**
   * Event container. phoneHandle is always present, alongside ten optional event sub-messages at
   * fields 2 to 11. Each sub-message is written only when non-null, and nothing here restricts how
   * many are set at once.
   */
  public static final class StandaloneMessagingEvents extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Same shared zero-length array pattern as the request types.
     */
    private static volatile StandaloneMessagingEvents[] _emptyArray;
    public static StandaloneMessagingEvents[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new StandaloneMessagingEvents[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional int32 phoneHandle = 1 [default = 0];
    public int phoneHandle;

    // optional .StandaloneMessagingEvents.NewMessageEvent newMessageEvent = 2;
    public NewMessageEvent newMessageEvent;

    // optional .StandaloneMessagingEvents.SendMessageSuccessEvent
    // sendMessageSuccessEvent = 3;
    public SendMessageSuccessEvent sendMessageSuccessEvent;

    // optional .StandaloneMessagingEvents.SendMessageFailureEvent
    // sendMessageFailureEvent = 4;
    public SendMessageFailureEvent sendMessageFailureEvent;

    // optional .StandaloneMessagingEvents.MessageDeliveredEvent
    // messageDeliveredEvent = 5;
    public MessageDeliveredEvent messageDeliveredEvent;

    // optional .StandaloneMessagingEvents.MessageDisplayedEvent
    // messageDisplayedEvent = 6;
    public MessageDisplayedEvent messageDisplayedEvent;

    // optional .StandaloneMessagingEvents.NotifyMessageDeliveredSuccessEvent
    // notifyMessageDeliveredSuccessEvent = 7;
    public NotifyMessageDeliveredSuccessEvent notifyMessageDeliveredSuccessEvent;

    // optional .StandaloneMessagingEvents.NotifyMessageDeliveredFailureEvent
    // notifyMessageDeliveredFailureEvent = 8;
    public NotifyMessageDeliveredFailureEvent notifyMessageDeliveredFailureEvent;

    // optional .StandaloneMessagingEvents.NotifyMessageDisplayedSuccessEvent
    // notifyMessageDisplayedSuccessEvent = 9;
    public NotifyMessageDisplayedSuccessEvent notifyMessageDisplayedSuccessEvent;

    // optional .StandaloneMessagingEvents.NotifyMessageDisplayedFailureEvent
    // notifyMessageDisplayedFailureEvent = 10;
    public NotifyMessageDisplayedFailureEvent notifyMessageDisplayedFailureEvent;

    // optional .StandaloneMessagingEvents.onErrorEvent onError = 11;
    public onErrorEvent onError;

    public StandaloneMessagingEvents() {
      clear();
    }

    /**
     * Sets phoneHandle to 0 and every event to null, so after a reset only phoneHandle reaches the
     * wire.
     */
    public StandaloneMessagingEvents clear() {
      phoneHandle = 0;
      newMessageEvent = null;
      sendMessageSuccessEvent = null;
      sendMessageFailureEvent = null;
      messageDeliveredEvent = null;
      messageDisplayedEvent = null;
      notifyMessageDeliveredSuccessEvent = null;
      notifyMessageDeliveredFailureEvent = null;
      notifyMessageDisplayedSuccessEvent = null;
      notifyMessageDisplayedFailureEvent = null;
      onError = null;
      cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // phoneHandle is counted even at 0, so an event container with no events still serializes to
      // 2 bytes.
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(1, phoneHandle);
      // Each following block adds a sub-message's tag byte, its length varint and its content, and
      // only when the sub-message is non-null. writeTo applies the same checks in the same order.
      if (newMessageEvent != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(2, newMessageEvent);
      }
      if (sendMessageSuccessEvent != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(3, sendMessageSuccessEvent);
      }
      if (sendMessageFailureEvent != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(4, sendMessageFailureEvent);
      }
      if (messageDeliveredEvent != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(5, messageDeliveredEvent);
      }
      if (messageDisplayedEvent != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(6, messageDisplayedEvent);
      }
      if (notifyMessageDeliveredSuccessEvent != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(7, notifyMessageDeliveredSuccessEvent);
      }
      if (notifyMessageDeliveredFailureEvent != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(8, notifyMessageDeliveredFailureEvent);
      }
      if (notifyMessageDisplayedSuccessEvent != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(9, notifyMessageDisplayedSuccessEvent);
      }
      if (notifyMessageDisplayedFailureEvent != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(10, notifyMessageDisplayedFailureEvent);
      }
      if (onError != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(11, onError);
      }
      return size;
    }

    @Override
    public StandaloneMessagingEvents mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      // The merge rules match the request container. Each event tag is the field number times 8
      // plus 2. For example, 18 is field 2 and 58 is field 7.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unknown tags are skipped; a false return stops parsing with whatever was read.
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            // Tag 8 is field 1 as a varint; a later occurrence overwrites the earlier one.
            phoneHandle = input.readInt32();
            break;
          }
          case 18: {
            // As with every sub-message here, an existing instance is merged into, so two field-2
            // entries combine into one NewMessageEvent.
            if (newMessageEvent == null) {
              newMessageEvent = new NewMessageEvent();
            }
            input.readMessage(newMessageEvent);
            break;
          }
          case 26: {
            if (sendMessageSuccessEvent == null) {
              sendMessageSuccessEvent = new SendMessageSuccessEvent();
            }
            input.readMessage(sendMessageSuccessEvent);
            break;
          }
          case 34: {
            if (sendMessageFailureEvent == null) {
              sendMessageFailureEvent = new SendMessageFailureEvent();
            }
            input.readMessage(sendMessageFailureEvent);
            break;
          }
          case 42: {
            if (messageDeliveredEvent == null) {
              messageDeliveredEvent = new MessageDeliveredEvent();
            }
            input.readMessage(messageDeliveredEvent);
            break;
          }
          case 50: {
            if (messageDisplayedEvent == null) {
              messageDisplayedEvent = new MessageDisplayedEvent();
            }
            input.readMessage(messageDisplayedEvent);
            break;
          }
          case 58: {
            if (notifyMessageDeliveredSuccessEvent == null) {
              notifyMessageDeliveredSuccessEvent = new NotifyMessageDeliveredSuccessEvent();
            }
            input.readMessage(notifyMessageDeliveredSuccessEvent);
            break;
          }
          case 66: {
            if (notifyMessageDeliveredFailureEvent == null) {
              notifyMessageDeliveredFailureEvent = new NotifyMessageDeliveredFailureEvent();
            }
            input.readMessage(notifyMessageDeliveredFailureEvent);
            break;
          }
          case 74: {
            if (notifyMessageDisplayedSuccessEvent == null) {
              notifyMessageDisplayedSuccessEvent = new NotifyMessageDisplayedSuccessEvent();
            }
            input.readMessage(notifyMessageDisplayedSuccessEvent);
            break;
          }
          // Tag 82 is field 10: 10 × 8 + 2 = 82.
          case 82: {
            if (notifyMessageDisplayedFailureEvent == null) {
              notifyMessageDisplayedFailureEvent = new NotifyMessageDisplayedFailureEvent();
            }
            input.readMessage(notifyMessageDisplayedFailureEvent);
            break;
          }
          // Tag 90 is field 11: 11 × 8 + 2 = 90. Its class is the lower-case-named onErrorEvent.
          case 90: {
            if (onError == null) {
              onError = new onErrorEvent();
            }
            input.readMessage(onError);
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
      // phoneHandle goes first and unconditionally, followed by the non-null events in ascending
      // field order.
      output.writeInt32(1, phoneHandle);
      if (newMessageEvent != null) {
        output.writeMessage(2, newMessageEvent);
      }
      if (sendMessageSuccessEvent != null) {
        output.writeMessage(3, sendMessageSuccessEvent);
      }
      if (sendMessageFailureEvent != null) {
        output.writeMessage(4, sendMessageFailureEvent);
      }
      if (messageDeliveredEvent != null) {
        output.writeMessage(5, messageDeliveredEvent);
      }
      if (messageDisplayedEvent != null) {
        output.writeMessage(6, messageDisplayedEvent);
      }
      if (notifyMessageDeliveredSuccessEvent != null) {
        output.writeMessage(7, notifyMessageDeliveredSuccessEvent);
      }
      if (notifyMessageDeliveredFailureEvent != null) {
        output.writeMessage(8, notifyMessageDeliveredFailureEvent);
      }
      if (notifyMessageDisplayedSuccessEvent != null) {
        output.writeMessage(9, notifyMessageDisplayedSuccessEvent);
      }
      if (notifyMessageDisplayedFailureEvent != null) {
        output.writeMessage(10, notifyMessageDisplayedFailureEvent);
      }
      if (onError != null) {
        output.writeMessage(11, onError);
      }
      super.writeTo(output);
    }

    /**
     * Parses a whole byte array into a fresh event container.
     */
    public static StandaloneMessagingEvents parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new StandaloneMessagingEvents(), data);
    }

    public static StandaloneMessagingEvents parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new StandaloneMessagingEvents().mergeFrom(input);
    }

    /**
     * Error event holding one string. Its tag 10 is field 1, length-delimited.
     */
    public static final class onErrorEvent extends
        com.google.protobuf.nano.MessageNano {

      /**
       * Same shared zero-length array pattern as the other message types.
       */
      private static volatile onErrorEvent[] _emptyArray;
      public static onErrorEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new onErrorEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional string errorText = 1 [default = ""];
      public String errorText;

      public onErrorEvent() {
        clear();
      }

      /**
       * An empty errorText still goes to the wire, costing 2 bytes.
       */
      public onErrorEvent clear() {
        errorText = "";
        cachedSize = -1;
        return this;
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, errorText);
        return size;
      }

      @Override
      public onErrorEvent mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              // Unknown tags are skipped; a false return stops parsing.
              if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 10: {
              // Overwrites any errorText read earlier in the same input.
              errorText = input.readString();
              break;
            }
          }
        }
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
              throws java.io.IOException {
        // Always written, even as "", in step with computeSerializedSize.
        output.writeString(1, errorText);
        super.writeTo(output);
      }

      public static onErrorEvent parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new onErrorEvent(), data);
      }

      public static onErrorEvent parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new onErrorEvent().mergeFrom(input);
      }
    }

    /**
     * Event with two strings, notification at field 1 and message at field 2. Both are always
     * written, so the minimum size is 4 bytes.
     */
    public static final class NotifyMessageDisplayedFailureEvent extends
        com.google.protobuf.nano.MessageNano {

      /**
       * Same shared zero-length array pattern.
       */
      private static volatile NotifyMessageDisplayedFailureEvent[] _emptyArray;
      public static NotifyMessageDisplayedFailureEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NotifyMessageDisplayedFailureEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional string notification = 1 [default = ""];
      public String notification;

      // optional string message = 2 [default = ""];
      public String message;

      public NotifyMessageDisplayedFailureEvent() {
        clear();
      }

      public NotifyMessageDisplayedFailureEvent clear() {
        notification = "";
        message = "";
        cachedSize = -1;
        return this;
      }

      @Override
      protected int computeSerializedSize() {
        // Each string counts its tag, length varint and UTF-8 bytes. Example: notification "ok"
        // and message "" give 4 + 2 = 6.
        int size = super.computeSerializedSize();
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, notification);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, message);
        return size;
      }

      @Override
      public NotifyMessageDisplayedFailureEvent mergeFrom(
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
            // Tag 10 is field 1 and tag 18 is field 2, both length-delimited strings; repeats
            // overwrite.
            case 10: {
              notification = input.readString();
              break;
            }
            case 18: {
              message = input.readString();
              break;
            }
          }
        }
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
              throws java.io.IOException {
        // Written in field order and unconditionally, matching the size.
        output.writeString(1, notification);
        output.writeString(2, message);
        super.writeTo(output);
      }

      public static NotifyMessageDisplayedFailureEvent parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new NotifyMessageDisplayedFailureEvent(), data);
      }

      public static NotifyMessageDisplayedFailureEvent parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new NotifyMessageDisplayedFailureEvent().mergeFrom(input);
      }
    }

    /**
     * Same two-string layout and tags as NotifyMessageDisplayedFailureEvent. The bytes alone do
     * not tell the two apart; the enclosing field number (9 versus 10) does.
     */
    public static final class NotifyMessageDisplayedSuccessEvent extends
        com.google.protobuf.nano.MessageNano {

      /**
       * Same shared zero-length array pattern.
       */
      private static volatile NotifyMessageDisplayedSuccessEvent[] _emptyArray;
      public static NotifyMessageDisplayedSuccessEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NotifyMessageDisplayedSuccessEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional string notification = 1 [default = ""];
      public String notification;

      // optional string message = 2 [default = ""];
      public String message;

      public NotifyMessageDisplayedSuccessEvent() {
        clear();
      }

      public NotifyMessageDisplayedSuccessEvent clear() {
        notification = "";
        message = "";
        cachedSize = -1;
        return this;
      }

      @Override
      protected int computeSerializedSize() {
        // Two unconditional strings, each at least 2 bytes.
        int size = super.computeSerializedSize();
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, notification);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, message);
        return size;
      }

      @Override
      public NotifyMessageDisplayedSuccessEvent mergeFrom(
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
            // Field 1 is at tag 10 and field 2 at tag 18; later values replace earlier ones.
            case 10: {
              notification = input.readString();
              break;
            }
            case 18: {
              message = input.readString();
              break;
            }
          }
        }
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
              throws java.io.IOException {
        // Field order and conditions mirror computeSerializedSize.
        output.writeString(1, notification);
        output.writeString(2, message);
        super.writeTo(output);
      }

      public static NotifyMessageDisplayedSuccessEvent parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new NotifyMessageDisplayedSuccessEvent(), data);
      }

      public static NotifyMessageDisplayedSuccessEvent parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new NotifyMessageDisplayedSuccessEvent().mergeFrom(input);
      }
    }

    /**
     * Same two-string layout again. Which event this is comes only from field 8 of
     * StandaloneMessagingEvents.
     */
    public static final class NotifyMessageDeliveredFailureEvent extends
        com.google.protobuf.nano.MessageNano {

      /**
       * Same shared zero-length array pattern.
       */
      private static volatile NotifyMessageDeliveredFailureEvent[] _emptyArray;
      public static NotifyMessageDeliveredFailureEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NotifyMessageDeliveredFailureEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional string notification = 1 [default = ""];
      public String notification;

      // optional string message = 2 [default = ""];
      public String message;

      public NotifyMessageDeliveredFailureEvent() {
        clear();
      }

      public NotifyMessageDeliveredFailureEvent clear() {
        notification = "";
        message = "";
        cachedSize = -1;
        return this;
      }

      @Override
      protected int computeSerializedSize() {
        // Both strings are counted unconditionally; empty strings add 2 bytes each.
        int size = super.computeSerializedSize();
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, notification);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, message);
        return size;
      }

      @Override
      public NotifyMessageDeliveredFailureEvent mergeFrom(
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
            // Tags 10 and 18 carry the two strings; unknown tags fall to the default branch.
            case 10: {
              notification = input.readString();
              break;
            }
            case 18: {
              message = input.readString();
              break;
            }
          }
        }
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
              throws java.io.IOException {
        // Writes both strings even when empty.
        output.writeString(1, notification);
        output.writeString(2, message);
        super.writeTo(output);
      }

      public static NotifyMessageDeliveredFailureEvent parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new NotifyMessageDeliveredFailureEvent(), data);
      }

      public static NotifyMessageDeliveredFailureEvent parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new NotifyMessageDeliveredFailureEvent().mergeFrom(input);
      }
    }

    /**
     * Same two-string layout, reached through field 7 of the event container.
     */
    public static final class NotifyMessageDeliveredSuccessEvent extends
        com.google.protobuf.nano.MessageNano {

      /**
       * Same shared zero-length array pattern.
       */
      private static volatile NotifyMessageDeliveredSuccessEvent[] _emptyArray;
      public static NotifyMessageDeliveredSuccessEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NotifyMessageDeliveredSuccessEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional string notification = 1 [default = ""];
      public String notification;

      // optional string message = 2 [default = ""];
      public String message;

      public NotifyMessageDeliveredSuccessEvent() {
        clear();
      }

      public NotifyMessageDeliveredSuccessEvent clear() {
        notification = "";
        message = "";
        cachedSize = -1;
        return this;
      }

      @Override
      protected int computeSerializedSize() {
        // Both strings are counted even when empty, for a 4-byte minimum.
        int size = super.computeSerializedSize();
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, notification);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, message);
        return size;
      }

      @Override
      public NotifyMessageDeliveredSuccessEvent mergeFrom(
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
            // Tag 10 is notification and tag 18 is message; repeats overwrite.
            case 10: {
              notification = input.readString();
              break;
            }
            case 18: {
              message = input.readString();
              break;
            }
          }
        }
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
              throws java.io.IOException {
        // Order and conditions match the size calculation.
        output.writeString(1, notification);
        output.writeString(2, message);
        super.writeTo(output);
      }

      public static NotifyMessageDeliveredSuccessEvent parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new NotifyMessageDeliveredSuccessEvent(), data);
      }

      public static NotifyMessageDeliveredSuccessEvent parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new NotifyMessageDeliveredSuccessEvent().mergeFrom(input);
      }
    }

    /**
     * Display event. The two strings and the display status are always written; datetime is
     * written only when non-null. The status default is 1, SAMessageDisplayStatus_Displayed.
     */
    public static final class MessageDisplayedEvent extends
        com.google.protobuf.nano.MessageNano {

      /**
       * Same shared zero-length array pattern.
       */
      private static volatile MessageDisplayedEvent[] _emptyArray;
      public static MessageDisplayedEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MessageDisplayedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional string notification = 1 [default = ""];
      public String notification;

      // optional string message = 2 [default = ""];
      public String message;

      // optional .SAMessageDisplayStatus messageDisplayStatus = 3
      // [default = SAMessageDisplayStatus_Displayed];
      public int messageDisplayStatus;

      // optional .SATime datetime = 4;
      public SATime datetime;

      public MessageDisplayedEvent() {
        clear();
      }

      /**
       * datetime returns to null, so it drops out of the size and the output until set again.
       */
      public MessageDisplayedEvent clear() {
        notification = "";
        message = "";
        messageDisplayStatus =
            com.rendator.sdk.pb.nano.Standalonemessaging.SAMessageDisplayStatus_Displayed;
        datetime = null;
        cachedSize = -1;
        return this;
      }

      @Override
      protected int computeSerializedSize() {
        // The three always-present fields give 2 + 2 + 2 = 6 bytes at defaults. A datetime adds
        // its tag, length and content on top.
        int size = super.computeSerializedSize();
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, notification);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, message);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, messageDisplayStatus);
        if (datetime != null) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(4, datetime);
        }
        return size;
      }

      @Override
      public MessageDisplayedEvent mergeFrom(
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
              notification = input.readString();
              break;
            }
            case 18: {
              message = input.readString();
              break;
            }
            // Tag 24 is field 3. Only display statuses 1 to 3 are kept; other values leave the
            // previous status.
            case 24: {
              int value = input.readInt32();
              switch (value) {
                case com.rendator.sdk.pb.nano.Standalonemessaging.SAMessageDisplayStatus_Displayed:
                case com.rendator.sdk.pb.nano.Standalonemessaging.SAMessageDisplayStatus_Forbidden:
                case com.rendator.sdk.pb.nano.Standalonemessaging.SAMessageDisplayStatus_Error:
                  messageDisplayStatus = value;
                  break;
              }
              break;
            }
            // Tag 34 is field 4, length-delimited. A second occurrence merges into the existing
            // SATime, so fields absent from the second one keep their earlier values.
            case 34: {
              if (datetime == null) {
                datetime = new SATime();
              }
              input.readMessage(datetime);
              break;
            }
          }
        }
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
              throws java.io.IOException {
        // Writes the same fields in the same order as the size calculation, skipping a null
        // datetime.
        output.writeString(1, notification);
        output.writeString(2, message);
        output.writeInt32(3, messageDisplayStatus);
        if (datetime != null) {
          output.writeMessage(4, datetime);
        }
        super.writeTo(output);
      }

      /**
       * Parses a whole byte array into a fresh MessageDisplayedEvent.
       */
      public static MessageDisplayedEvent parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new MessageDisplayedEvent(), data);
      }

      public static MessageDisplayedEvent parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new MessageDisplayedEvent().mergeFrom(input);
      }
    }

    /**
     * Delivery event with the same layout as MessageDisplayedEvent, except that field 3 uses the
     * delivery-status numbering with default 1, SAMessageDeliveryStatus_Delivered.
     */
    public static final class MessageDeliveredEvent extends
        com.google.protobuf.nano.MessageNano {

      /**
       * Same shared zero-length array pattern.
       */
      private static volatile MessageDeliveredEvent[] _emptyArray;
      public static MessageDeliveredEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MessageDeliveredEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional string notification = 1 [default = ""];
      public String notification;

      // optional string message = 2 [default = ""];
      public String message;

      // optional .SAMessageDeliveryStatus messageDeliveryStatus = 3
      // [default = SAMessageDeliveryStatus_Delivered];
      public int messageDeliveryStatus;

      // optional .SATime datetime = 4;
      public SATime datetime;

      public MessageDeliveredEvent() {
        clear();
      }

      /**
       * Resets datetime to null and the status to 1, and invalidates the cached size.
       */
      public MessageDeliveredEvent clear() {
        notification = "";
        message = "";
        messageDeliveryStatus =
            com.rendator.sdk.pb.nano.Standalonemessaging.SAMessageDeliveryStatus_Delivered;
        datetime = null;
        cachedSize = -1;
        return this;
      }

      @Override
      protected int computeSerializedSize() {
        // 6 bytes at defaults, plus the datetime sub-message when one is set.
        int size = super.computeSerializedSize();
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, notification);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, message);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, messageDeliveryStatus);
        if (datetime != null) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(4, datetime);
        }
        return size;
      }

      @Override
      public MessageDeliveredEvent mergeFrom(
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
              notification = input.readString();
              break;
            }
            case 18: {
              message = input.readString();
              break;
            }
            // Tag 24 is field 3. The accepted set is the four delivery statuses, 1 to 4, one more
            // than the display variant takes.
            case 24: {
              int value = input.readInt32();
              switch (value) {
                case com.rendator.sdk.pb.nano.Standalonemessaging.SAMessageDeliveryStatus_Delivered:
                case com.rendator.sdk.pb.nano.Standalonemessaging.SAMessageDeliveryStatus_Failed:
                case com.rendator.sdk.pb.nano.Standalonemessaging.SAMessageDeliveryStatus_Forbidden:
                case com.rendator.sdk.pb.nano.Standalonemessaging.SAMessageDeliveryStatus_Error:
                  messageDeliveryStatus = value;
                  break;
              }
              break;
            }
            // Tag 34 is field 4; an existing datetime is merged into rather than replaced.
            case 34: {
              if (datetime == null) {
                datetime = new SATime();
              }
              input.readMessage(datetime);
              break;
            }
          }
        }
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
              throws java.io.IOException {
        // Mirrors computeSerializedSize: three unconditional fields, then datetime only if
        // non-null.
        output.writeString(1, notification);
        output.writeString(2, message);
        output.writeInt32(3, messageDeliveryStatus);
        if (datetime != null) {
          output.writeMessage(4, datetime);
        }
        super.writeTo(output);
      }

      /**
       * Parses a whole byte array into a fresh MessageDeliveredEvent.
       */
      public static MessageDeliveredEvent parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new MessageDeliveredEvent(), data);
      }

      public static MessageDeliveredEvent parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new MessageDeliveredEvent().mergeFrom(input);
      }
    }

    /**
     * Failure event with a string at field 1 and an int32 errorCode at field 2, both always
     * written.
     */
    public static final class SendMessageFailureEvent extends
        com.google.protobuf.nano.MessageNano {

      /**
       * Same shared zero-length array pattern.
       */
      private static volatile SendMessageFailureEvent[] _emptyArray;
      public static SendMessageFailureEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SendMessageFailureEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional string message = 1 [default = ""];
      public String message;

      // optional int32 errorCode = 2 [default = 0];
      public int errorCode;

      public SendMessageFailureEvent() {
        clear();
      }

      public SendMessageFailureEvent clear() {
        message = "";
        errorCode = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      protected int computeSerializedSize() {
        // Defaults cost 2 + 2 = 4 bytes. A negative errorCode costs 11 bytes on its own, because
        // negative int32 varints take ten bytes after the tag.
        int size = super.computeSerializedSize();
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, message);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, errorCode);
        return size;
      }

      @Override
      public SendMessageFailureEvent mergeFrom(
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
            // Tag 10 is field 1, the message string.
            case 10: {
              message = input.readString();
              break;
            }
            // Tag 16 is field 2 as a varint, (2 << 3) | 0. Any int32, negative included, is
            // accepted without a range check.
            case 16: {
              errorCode = input.readInt32();
              break;
            }
          }
        }
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
              throws java.io.IOException {
        // Both fields are written unconditionally, in the order the size assumes.
        output.writeString(1, message);
        output.writeInt32(2, errorCode);
        super.writeTo(output);
      }

      public static SendMessageFailureEvent parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new SendMessageFailureEvent(), data);
      }

      public static SendMessageFailureEvent parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new SendMessageFailureEvent().mergeFrom(input);
      }
    }

    /**
     * Success event with a single string at field 1 (tag 10), written even when empty.
     */
    public static final class SendMessageSuccessEvent extends
        com.google.protobuf.nano.MessageNano {

      /**
       * Same shared zero-length array pattern.
       */
      private static volatile SendMessageSuccessEvent[] _emptyArray;
      public static SendMessageSuccessEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SendMessageSuccessEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional string message = 1 [default = ""];
      public String message;

      public SendMessageSuccessEvent() {
        clear();
      }

      public SendMessageSuccessEvent clear() {
        message = "";
        cachedSize = -1;
        return this;
      }

      @Override
      protected int computeSerializedSize() {
        // Minimum size is 2 bytes, for an empty message.
        int size = super.computeSerializedSize();
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, message);
        return size;
      }

      @Override
      public SendMessageSuccessEvent mergeFrom(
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
            // A later field-1 entry replaces an earlier one.
            case 10: {
              message = input.readString();
              break;
            }
          }
        }
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
              throws java.io.IOException {
        // Always emitted, matching computeSerializedSize.
        output.writeString(1, message);
        super.writeTo(output);
      }

      public static SendMessageSuccessEvent parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new SendMessageSuccessEvent(), data);
      }

      public static SendMessageSuccessEvent parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new SendMessageSuccessEvent().mergeFrom(input);
      }
    }

    /**
     * Incoming-message event. Five strings and mimeType are always written, datetime only when
     * non-null, and dispositionNotifications only when non-empty. Its field numbers differ from
     * SendMessage: mimeType is field 6 (tag 48) and the dispositions are field 8 (tags 64 and 66).
     */
    public static final class NewMessageEvent extends
        com.google.protobuf.nano.MessageNano {

      /**
       * Same shared zero-length array pattern.
       */
      private static volatile NewMessageEvent[] _emptyArray;
      public static NewMessageEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NewMessageEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional string message = 1 [default = ""];
      public String message;

      // optional string from = 2 [default = ""];
      public String from;

      // optional string to = 3 [default = ""];
      public String to;

      // optional .SATime datetime = 4;
      public SATime datetime;

      // optional string datetimeString = 5 [default = ""];
      public String datetimeString;

      // optional .SAMimeType mimeType = 6 [default = SAMimeType_TextPlain];
      public int mimeType;

      // optional string messageContent = 7 [default = ""];
      public String messageContent;

      // repeated .SADispositionNotificationType dispositionNotifications = 8;
      public int[] dispositionNotifications;

      public NewMessageEvent() {
        clear();
      }

      /**
       * mimeType defaults to 1, not 0, and the disposition list starts as the library's shared
       * empty array, which adds no bytes.
       */
      public NewMessageEvent clear() {
        message = "";
        from = "";
        to = "";
        datetime = null;
        datetimeString = "";
        mimeType = com.rendator.sdk.pb.nano.Standalonemessaging.SAMimeType_TextPlain;
        messageContent = "";
        dispositionNotifications =
            com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
        cachedSize = -1;
        return this;
      }

      @Override
      protected int computeSerializedSize() {
        // With defaults, the four strings and mimeType cost 2 bytes each, 10 in total. datetime
        // and the dispositions are added only when present.
        int size = super.computeSerializedSize();
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, message);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, from);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, to);
        if (datetime != null) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(4, datetime);
        }
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(5, datetimeString);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(6, mimeType);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(7, messageContent);
        // The same unpacked counting as in SendMessage: the sum of element varints plus one tag
        // byte per element.
        if (dispositionNotifications != null && dispositionNotifications.length > 0) {
          int dataSize = 0;
          for (int i = 0; i < dispositionNotifications.length; i++) {
            dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32SizeNoTag(dispositionNotifications[i]);
          }
          size += dataSize;
          // Tag 64 is still below 128 and so fits in one varint byte, which is what the factor 1
          // relies on. Example: {3} adds 1 data byte and 1 tag byte.
          size += 1 * dispositionNotifications.length;
        }
        return size;
      }

      @Override
      public NewMessageEvent mergeFrom(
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
              message = input.readString();
              break;
            }
            case 18: {
              from = input.readString();
              break;
            }
            case 26: {
              to = input.readString();
              break;
            }
            // Tag 34 is field 4. datetime is merged into when already present.
            case 34: {
              if (datetime == null) {
                datetime = new SATime();
              }
              input.readMessage(datetime);
              break;
            }
            case 42: {
              datetimeString = input.readString();
              break;
            }
            // Tag 48 here is mimeType, field 6. Only 1 to 3 are kept; other values leave the
            // previous setting.
            case 48: {
              int value = input.readInt32();
              switch (value) {
                case com.rendator.sdk.pb.nano.Standalonemessaging.SAMimeType_TextPlain:
                case com.rendator.sdk.pb.nano.Standalonemessaging.SAMimeType_TextHtml:
                case com.rendator.sdk.pb.nano.Standalonemessaging.SAMimeType_Custom:
                  mimeType = value;
                  break;
              }
              break;
            }
            case 58: {
              messageContent = input.readString();
              break;
            }
            // Tag 64 is field 8, unpacked. The run of consecutive tag-64 entries is counted first
            // and then read in one batch, as in SendMessage.
            case 64: {
              int arrayLength = com.google.protobuf.nano.WireFormatNano
                  .getRepeatedFieldArrayLength(input, 64);
              int[] values = new int[arrayLength];
              int valuesIndex = 0;
              for (int i = 0; i < arrayLength; i++) {
                // The first element's tag was consumed by the outer loop; each later element's tag
                // is read here and discarded.
                if (i != 0) {
                  input.readTag();
                }
                int value = input.readInt32();
                switch (value) {
                  case com.rendator.sdk.pb.nano.Standalonemessaging.SADispositionNotificationType_PositiveDelivery:
                  case com.rendator.sdk.pb.nano.Standalonemessaging.SADispositionNotificationType_NegativeDelivery:
                  case com.rendator.sdk.pb.nano.Standalonemessaging.SADispositionNotificationType_Display:
                    values[valuesIndex++] = value;
                    break;
                }
              }
              // An all-unknown run stores nothing.
              if (valuesIndex != 0) {
                int i = dispositionNotifications == null ? 0 : dispositionNotifications.length;
                // The read array is taken over directly only when the field was empty and no value
                // was dropped; otherwise old and new values are concatenated.
                if (i == 0 && valuesIndex == values.length) {
                  dispositionNotifications = values;
                } else {
                  int[] newArray = new int[i + valuesIndex];
                  if (i != 0) {
                    System.arraycopy(dispositionNotifications, 0, newArray, 0, i);
                  }
                  System.arraycopy(values, 0, newArray, i, valuesIndex);
                  dispositionNotifications = newArray;
                }
              }
              break;
            }
            // Tag 66 is field 8 packed, read inside a pushed limit. Both the packed and the
            // unpacked forms append to the same array.
            case 66: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              // First pass to compute array length.
              int arrayLength = 0;
              int startPos = input.getPosition();
              // The counting pass sizes the merged array exactly so that the fill pass cannot
              // overrun it.
              while (input.getBytesUntilLimit() > 0) {
                switch (input.readInt32()) {
                  case com.rendator.sdk.pb.nano.Standalonemessaging.SADispositionNotificationType_PositiveDelivery:
                  case com.rendator.sdk.pb.nano.Standalonemessaging.SADispositionNotificationType_NegativeDelivery:
                  case com.rendator.sdk.pb.nano.Standalonemessaging.SADispositionNotificationType_Display:
                    arrayLength++;
                    break;
                }
              }
              if (arrayLength != 0) {
                // Rewinds to the first packed byte before filling. When nothing was known, the
                // position already sits at the limit and no rewind is needed.
                input.rewindToPosition(startPos);
                int i = dispositionNotifications == null ? 0 : dispositionNotifications.length;
                int[] newArray = new int[i + arrayLength];
                if (i != 0) {
                  System.arraycopy(dispositionNotifications, 0, newArray, 0, i);
                }
                while (input.getBytesUntilLimit() > 0) {
                  int value = input.readInt32();
                  switch (value) {
                    case com.rendator.sdk.pb.nano.Standalonemessaging.SADispositionNotificationType_PositiveDelivery:
                    case com.rendator.sdk.pb.nano.Standalonemessaging.SADispositionNotificationType_NegativeDelivery:
                    case com.rendator.sdk.pb.nano.Standalonemessaging.SADispositionNotificationType_Display:
                      newArray[i++] = value;
                      break;
                  }
                }
                dispositionNotifications = newArray;
              }
              // Restores the outer limit before the next tag of NewMessageEvent is read.
              input.popLimit(limit);
              break;
            }
          }
        }
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
              throws java.io.IOException {
        // Field order and conditions match computeSerializedSize. The dispositions go out
        // unpacked, one tag-64 entry per element.
        output.writeString(1, message);
        output.writeString(2, from);
        output.writeString(3, to);
        if (datetime != null) {
          output.writeMessage(4, datetime);
        }
        output.writeString(5, datetimeString);
        output.writeInt32(6, mimeType);
        output.writeString(7, messageContent);
        if (dispositionNotifications != null && dispositionNotifications.length > 0) {
          for (int i = 0; i < dispositionNotifications.length; i++) {
            output.writeInt32(8, dispositionNotifications[i]);
          }
        }
        super.writeTo(output);
      }

      /**
       * Parses a whole byte array into a fresh NewMessageEvent.
       */
      public static NewMessageEvent parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new NewMessageEvent(), data);
      }

      public static NewMessageEvent parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new NewMessageEvent().mergeFrom(input);
      }
    }
  }

  /**
   * Holds nine int32 fields, tmSec through tmIsdst at fields 1 to 9. All are always written, so an
   * all-zero SATime still takes 9 × 2 = 18 bytes. No range is checked on any of them.
   */
  public static final class SATime extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Same shared zero-length array pattern.
     */
    private static volatile SATime[] _emptyArray;
    public static SATime[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SATime[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional int32 tmSec = 1 [default = 0];
    public int tmSec;

    // optional int32 tmMin = 2 [default = 0];
    public int tmMin;

    // optional int32 tmHour = 3 [default = 0];
    public int tmHour;

    // optional int32 tmMday = 4 [default = 0];
    public int tmMday;

    // optional int32 tmMon = 5 [default = 0];
    public int tmMon;

    // optional int32 tmYear = 6 [default = 0];
    public int tmYear;

    // optional int32 tmWday = 7 [default = 0];
    public int tmWday;

    // optional int32 tmYday = 8 [default = 0];
    public int tmYday;

    // optional int32 tmIsdst = 9 [default = 0];
    public int tmIsdst;

    public SATime() {
      clear();
    }

    /**
     * Zeroes all nine fields and invalidates the cached size.
     */
    public SATime clear() {
      tmSec = 0;
      tmMin = 0;
      tmHour = 0;
      tmMday = 0;
      tmMon = 0;
      tmYear = 0;
      tmWday = 0;
      tmYday = 0;
      tmIsdst = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      // Each field costs a tag byte plus its varint. Values 0 to 127 cost 1 byte and 128 to 16383
      // cost 2, so tmYear set to 124 adds 2 bytes and tmYear set to 2000 adds 3.
      int size = super.computeSerializedSize();
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(1, tmSec);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(2, tmMin);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(3, tmHour);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(4, tmMday);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(5, tmMon);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(6, tmYear);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(7, tmWday);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(8, tmYday);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(9, tmIsdst);
      return size;
    }

    @Override
    public SATime mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      // Merges into the existing values. A field missing from the input keeps its current value
      // rather than being reset to 0.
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
          // Tags here are the field number times 8, varint wire type: 8 is field 1, and so on up
          // to 72 for field 9.
          case 8: {
            tmSec = input.readInt32();
            break;
          }
          case 16: {
            tmMin = input.readInt32();
            break;
          }
          case 24: {
            tmHour = input.readInt32();
            break;
          }
          case 32: {
            tmMday = input.readInt32();
            break;
          }
          case 40: {
            tmMon = input.readInt32();
            break;
          }
          case 48: {
            tmYear = input.readInt32();
            break;
          }
          case 56: {
            tmWday = input.readInt32();
            break;
          }
          case 64: {
            tmYday = input.readInt32();
            break;
          }
          case 72: {
            tmIsdst = input.readInt32();
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
      // All nine fields are written in field order, zeros included, matching the size calculation.
      output.writeInt32(1, tmSec);
      output.writeInt32(2, tmMin);
      output.writeInt32(3, tmHour);
      output.writeInt32(4, tmMday);
      output.writeInt32(5, tmMon);
      output.writeInt32(6, tmYear);
      output.writeInt32(7, tmWday);
      output.writeInt32(8, tmYday);
      output.writeInt32(9, tmIsdst);
      super.writeTo(output);
    }

    /**
     * Parses a whole byte array into a fresh SATime.
     */
    public static SATime parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new SATime(), data);
    }

    public static SATime parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new SATime().mergeFrom(input);
    }
  }

  /**
   * mimeType values. Parsing keeps only these three and drops any other number.
   */
  public static final int SAMimeType_TextPlain = 1;
  public static final int SAMimeType_TextHtml = 2;
  public static final int SAMimeType_Custom = 3;
  /**
   * Disposition values. Both repeated disposition fields filter their elements against these
   * three.
   */
  public static final int SADispositionNotificationType_PositiveDelivery =
      1;
  public static final int SADispositionNotificationType_NegativeDelivery =
      2;
  public static final int SADispositionNotificationType_Display = 3;
  /**
   * Delivery statuses 1 to 4, checked when parsing field 3 of NotifyMessageDelivered and
   * MessageDeliveredEvent.
   */
  public static final int SAMessageDeliveryStatus_Delivered = 1;
  public static final int SAMessageDeliveryStatus_Failed = 2;
  public static final int SAMessageDeliveryStatus_Forbidden = 3;
  public static final int SAMessageDeliveryStatus_Error = 4;
  /**
   * Display statuses 1 to 3. Forbidden is 2 here but 3 in the delivery statuses, so a value must
   * be read against the right set.
   */
  public static final int SAMessageDisplayStatus_Displayed = 1;
  public static final int SAMessageDisplayStatus_Forbidden = 2;
  public static final int SAMessageDisplayStatus_Error = 3;
}
