/*
 * Defines protobuf nano message classes that are serialized to and parsed from the protobuf wire
 * format, plus int constants that name the kinds of value a BIValue can hold. BIEvents carries an
 * int handle with optional event submessages for errors, post success, post failure and server
 * info. BIEventsApi carries optional command submessages, most of them holding an int handle.
 * PostEvent nests a BIEventHeader and a BIEventBody of BIPair entries, and each BIPair's BIValue
 * payload is told apart by valueType. Every class follows the same cycle: the constructor calls
 * clear to set defaults, computeSerializedSize and writeTo must agree on which fields they emit,
 * and mergeFrom reads tags until the input ends. Each wire tag is the field number times eight
 * plus the wire type, and these numbers repeat across those three methods, so they must change
 * together.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Interface used only as a namespace. The nested classes are implicitly public and static, and the
 * trailing ints are implicitly public static final constants, so callers refer to them as
 * Bievents.BIEvents or Bievents.BIValueType_int.
 */
public interface Bievents {
  /**
   * Message carrying an int handle and up to four event submessages. Any of the four may be
   * present at once, because nothing clears the others when one is read or set.
   */
  final class BIEvents extends MessageNano {
    /**
     * Field 1, varint. It is written even when zero, so every serialized BIEvents is at least two
     * bytes: a phoneHandle of 0 yields tag byte 8 and then value byte 0.
     */
    public int phoneHandle;

    /**
     * Fields 2 to 5 are optional submessages. Null means absent, and both writeTo and
     * computeSerializedSize skip a null field entirely.
     */
    public OnErrorEvent onError;
    public OnPostSuccessEvent onPostSuccess;
    public OnPostFailureEvent onPostFailure;
    public OnServerInfoEvent onServerInfo;

    /**
     * Returns a shared zero-length array, created on the first call with double-checked locking.
     * The volatile field makes a fully built array visible to other threads, and the lock, shared
     * with every other nano message class, ensures only one array is ever stored. Callers may
     * share the result freely because an empty array cannot be modified.
     */
    public static BIEvents[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BIEvents[0];
          }
        }
      }
      return _emptyArray;
    }
    /**
     * Holds the lazily created empty array; volatile is what lets the unsynchronized first read in
     * emptyArray see a fully built array.
     */
    private static volatile BIEvents[] _emptyArray;

    /**
     * Starts from the same defaults that clear sets, so a new instance and a cleared one serialize
     * identically.
     */
    public BIEvents() {
      clear();
    }

    /**
     * Resets every field to its default and returns this for chaining. Setting cachedSize to -1
     * marks the serialized size as unknown, so the next size request recomputes it instead of
     * returning a figure from before the reset.
     */
    public BIEvents clear() {
      phoneHandle = 0;
      onError = null;
      onPostSuccess = null;
      onPostFailure = null;
      onServerInfo = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Emits fields in ascending field-number order, then lets the base class write anything it
     * adds. Each present submessage is written as its tag, its length and then its bytes, so that
     * length must match what the submessage's own size computation returns.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      output.writeInt32(1, phoneHandle);
      if (this.onError != null) {
        output.writeMessage(2, onError);
      }
      if (this.onPostSuccess != null) {
        output.writeMessage(3, onPostSuccess);
      }
      if (this.onPostFailure != null) {
        output.writeMessage(4, onPostFailure);
      }
      if (this.onServerInfo != null) {
        output.writeMessage(5, onServerInfo);
      }
      super.writeTo(output);
    }

    /**
     * Must count exactly the fields writeTo emits, or the length prefix a parent writes for this
     * message will not match the bytes that follow. Example: phoneHandle 7 with only onError set
     * to a default OnErrorEvent gives 2 bytes for field 1, plus 1 tag byte, 1 length byte and 4
     * body bytes for field 2, 8 in total.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // A negative phoneHandle is sign-extended to a ten-byte varint, so a handle of -1 costs
      // eleven bytes including its tag.
      size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (this.onError != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, onError);
      }
      if (this.onPostSuccess != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, onPostSuccess);
      }
      if (this.onPostFailure != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, onPostFailure);
      }
      if (this.onServerInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, onServerInfo);
      }
      return size;
    }

    /**
     * Reads tag after tag and merges each known field into this instance, so values already set
     * survive unless the input overwrites them. A tag of 0 means the input is exhausted. An
     * end-group tag makes parseUnknownField return false, which also ends the loop. Any other
     * unknown tag is skipped and discarded.
     */
    @Override
    public BIEvents mergeFrom(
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
          // Tag 8 is field 1 with wire type 0 (varint): 1 shifted left by three bits, plus 0.
          case 8: {
            phoneHandle = input.readInt32();
            break;
          }
          // Tag 18 is field 2, length-delimited (2*8+2). An existing onError is reused, so a
          // second occurrence of field 2 merges into the first instead of replacing it.
          case 18: {
            if (onError == null) {
              onError = new OnErrorEvent();
            }
            input.readMessage(onError);
            break;
          }
          case 26: {
            if (onPostSuccess == null) {
              onPostSuccess = new OnPostSuccessEvent();
            }
            input.readMessage(onPostSuccess);
            break;
          }
          case 34: {
            if (onPostFailure == null) {
              onPostFailure = new OnPostFailureEvent();
            }
            input.readMessage(onPostFailure);
            break;
          }
          // Tag 42 is field 5, length-delimited (5*8+2). The same reuse rule as the other
          // submessage cases applies.
          case 42: {
            if (onServerInfo == null) {
              onServerInfo = new OnServerInfoEvent();
            }
            input.readMessage(onServerInfo);
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a fresh instance. Read errors surface as
     * InvalidProtocolBufferNanoException rather than as a general IOException.
     */
    public static BIEvents parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BIEvents(), data);
    }

    /**
     * Reads from an already positioned stream into a fresh instance, stopping at the end of input
     * or at an end-group tag. The stream is left positioned after what was consumed.
     */
    public static BIEvents parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new BIEvents().mergeFrom(input);
    }
    /**
     * Error event payload: an int64 code in field 1 and a string message in field 2, both always
     * written.
     */
    public static final class OnErrorEvent extends MessageNano {
      public String errorMessage;
      public long errorCode;

      public static OnErrorEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnErrorEvent[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile OnErrorEvent[] _emptyArray;

      public OnErrorEvent() {
        clear();
      }

      public OnErrorEvent clear() {
        // errorMessage starts as an empty string rather than null, so a fresh instance encodes it
        // as a tag byte followed by a zero length byte.
        errorCode = 0;
        errorMessage = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
              throws java.io.IOException {
        // Both fields are written unconditionally, so a default instance is four bytes: tag 8,
        // value 0, tag 18, length 0.
        output.writeInt64(1, errorCode);
        output.writeString(2, errorMessage);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // computeInt64Size counts the tag plus the varint length; for an errorCode of 300 that is
        // 1 + 2 = 3 bytes.
        size += CodedOutputByteBufferNano.computeInt64Size(1, errorCode);
        size += CodedOutputByteBufferNano.computeStringSize(2, errorMessage);
        return size;
      }

      @Override
      public OnErrorEvent mergeFrom(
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
            // Tag 8 reads field 1 as an int64 and tag 18 reads field 2 as a string. A repeated
            // occurrence of either simply overwrites the earlier value.
            case 8: {
              errorCode = input.readInt64();
              break;
            }
            case 18: {
              errorMessage = input.readString();
              break;
            }
          }
        }
      }

      public static OnErrorEvent parseFrom(byte[] data)
              throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnErrorEvent(), data);
      }

      public static OnErrorEvent parseFrom(CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new OnErrorEvent().mergeFrom(input);
      }
    }

    /**
     * Carries a single string id in field 1. Its layout is identical to OnPostFailureEvent, so the
     * two are told apart only by the field number under which BIEvents holds them.
     */
    public static final class OnPostSuccessEvent extends MessageNano {
      public String id;

      public static OnPostSuccessEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnPostSuccessEvent[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile OnPostSuccessEvent[] _emptyArray;

      public OnPostSuccessEvent() {
        clear();
      }

      public OnPostSuccessEvent clear() {
        id = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
              throws java.io.IOException {
        // Always written; an id of "abc" encodes as tag 10, length 3 and then three bytes, five in
        // total.
        output.writeString(1, id);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, id);
        return size;
      }

      @Override
      public OnPostSuccessEvent mergeFrom(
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
            // Tag 10 is field 1, length-delimited (1*8+2).
            case 10: {
              id = input.readString();
              break;
            }
          }
        }
      }

      public static OnPostSuccessEvent parseFrom(byte[] data)
              throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnPostSuccessEvent(), data);
      }

      public static OnPostSuccessEvent parseFrom(CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new OnPostSuccessEvent().mergeFrom(input);
      }
    }

    /**
     * Same single-field layout as OnPostSuccessEvent; BIEvents places it under field 4 instead of
     * field 3.
     */
    public static final class OnPostFailureEvent extends MessageNano {
      public String id;

      public static OnPostFailureEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnPostFailureEvent[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile OnPostFailureEvent[] _emptyArray;

      public OnPostFailureEvent() {
        clear();
      }

      public OnPostFailureEvent clear() {
        id = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
              throws java.io.IOException {
        output.writeString(1, id);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, id);
        return size;
      }

      @Override
      public OnPostFailureEvent mergeFrom(
              CodedInputByteBufferNano input)
              throws java.io.IOException {
        // Any tag other than 10 is skipped, so input carrying extra fields parses without error
        // and only field 1 is kept.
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
          }
        }
      }

      public static OnPostFailureEvent parseFrom(byte[] data)
              throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnPostFailureEvent(), data);
      }

      public static OnPostFailureEvent parseFrom(CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new OnPostFailureEvent().mergeFrom(input);
      }
    }

    /**
     * Server info payload holding one string, druid, in field 1; BIEvents holds it under field 5.
     */
    public static final class OnServerInfoEvent extends MessageNano {
      public String druid;

      public static OnServerInfoEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnServerInfoEvent[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile OnServerInfoEvent[] _emptyArray;

      public OnServerInfoEvent() {
        clear();
      }

      public OnServerInfoEvent clear() {
        druid = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
              throws java.io.IOException {
        // Written even when empty, so a default instance is two bytes.
        output.writeString(1, druid);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, druid);
        return size;
      }

      @Override
      public OnServerInfoEvent mergeFrom(
              CodedInputByteBufferNano input)
              throws java.io.IOException {
        // A later occurrence of tag 10 replaces the earlier druid value rather than adding to it.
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
              druid = input.readString();
              break;
            }
          }
        }
      }

      public static OnServerInfoEvent parseFrom(byte[] data)
              throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnServerInfoEvent(), data);
      }

      public static OnServerInfoEvent parseFrom(CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new OnServerInfoEvent().mergeFrom(input);
      }
    }
  }

  /**
   * Command envelope with seven optional submessages under fields 2 to 8. Field 1 is not used by
   * this class, so a field 1 in the input is skipped as unknown. Nothing here limits an instance
   * to one command; several may be set, and all of them are written.
   */
  final class BIEventsApi extends MessageNano {

    /**
     * The declaration order differs from the field numbers: create 2, configureSettings 3,
     * purgeCache 4, enable 5, postEvent 6, disable 7, destroy 8.
     */
    public Create create;
    public Disable disable;
    public Destroy destroy;
    public Enable enable;
    public ConfigureSettings configureSettings;
    public PurgeCache purgeCache;
    public PostEvent postEvent;

    public static BIEventsApi[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BIEventsApi[0];
          }
        }
      }
      return _emptyArray;
    }
    private static volatile BIEventsApi[] _emptyArray;

    public BIEventsApi() {
      clear();
    }

    public BIEventsApi clear() {
      create = null;
      disable = null;
      destroy = null;
      enable = null;
      configureSettings = null;
      purgeCache = null;
      postEvent = null;

      cachedSize = -1;
      return this;
    }

    /**
     * The writes follow ascending field numbers 2 through 8, not the declaration order.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      // A set Create still costs two bytes even though it has no fields: tag 18 and a length of 0.
      // That is how its presence reaches the reader.
      if (this.create != null) {
        output.writeMessage(2, create);
      }
      if (this.configureSettings != null) {
        output.writeMessage(3, configureSettings);
      }
      if (this.purgeCache != null) {
        output.writeMessage(4, purgeCache);
      }
      if (this.enable != null) {
        output.writeMessage(5, enable);
      }
      if (this.postEvent != null) {
        output.writeMessage(6, postEvent);
      }
      if (this.disable != null) {
        output.writeMessage(7, disable);
      }
      if (this.destroy != null) {
        output.writeMessage(8, destroy);
      }
      super.writeTo(output);
    }

    /**
     * Sums the same seven optional fields as writeTo, in a different order. The order does not
     * matter for a sum, but each field number used here must match the one in writeTo.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.create != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, create);
      }
      if (this.disable != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, disable);
      }
      if (this.destroy != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, destroy);
      }
      if (this.enable != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, enable);
      }
      if (this.configureSettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3,
                configureSettings);
      }
      if (this.purgeCache != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, purgeCache);
      }
      if (this.postEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, postEvent);
      }
      return size;
    }

    /**
     * The cases appear in declaration order rather than tag order, which switch dispatch makes
     * irrelevant. Each tag is the field number times eight plus 2, for example 58 for disable
     * (field 7) and 66 for destroy (field 8).
     */
    @Override
    public BIEventsApi mergeFrom(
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
          // As in BIEvents, an existing command instance is reused and merged into when its tag
          // recurs.
          case 18: {
            if (create == null) {
              create = new Create();
            }
            input.readMessage(create);
            break;
          }
          case 58: {
            if (disable == null) {
              disable = new Disable();
            }
            input.readMessage(disable);
            break;
          }
          case 66: {
            if (destroy == null) {
              destroy = new Destroy();
            }
            input.readMessage(destroy);
            break;
          }
          case 42: {
            if (enable == null) {
              enable = new Enable();
            }
            input.readMessage(enable);
            break;
          }
          case 26: {
            if (configureSettings == null) {
              configureSettings = new ConfigureSettings();
            }
            input.readMessage(configureSettings);
            break;
          }
          case 34: {
            if (purgeCache == null) {
              purgeCache = new PurgeCache();
            }
            input.readMessage(purgeCache);
            break;
          }
          case 50: {
            if (postEvent == null) {
              postEvent = new PostEvent();
            }
            input.readMessage(postEvent);
            break;
          }
        }
      }
    }

    /**
     * A zero-length array parses to an instance with every command null, because the first readTag
     * returns 0.
     */
    public static BIEventsApi parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BIEventsApi(), data);
    }

    public static BIEventsApi parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new BIEventsApi().mergeFrom(input);
    }
    /**
     * Command with no fields. It overrides neither writeTo nor computeSerializedSize, so the base
     * MessageNano versions apply and its body is empty when written.
     */
    public static final class Create extends MessageNano {

      public static Create[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Create[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile Create[] _emptyArray;

      public Create() {
        clear();
      }

      /**
       * Nothing to reset besides the cached size.
       */
      public Create clear() {

        cachedSize = -1;
        return this;
      }

      @Override
      public Create mergeFrom(
              CodedInputByteBufferNano input)
              throws java.io.IOException {
        // Every tag falls to the default case, so any fields present are skipped and dropped until
        // the input ends.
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

      public static Create parseFrom(byte[] data)
              throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Create(), data);
      }

      public static Create parseFrom(CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new Create().mergeFrom(input);
      }
    }

    /**
     * Command that submits one event: an int handle in field 1, an optional BIEventHeader in field
     * 2 and an optional BIEventBody in field 3.
     */
    public static final class PostEvent extends MessageNano {
      public int biEventsHandle;
      public BIEventHeader eventHeader;
      public BIEventBody biEventBody;

      public static PostEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new PostEvent[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile PostEvent[] _emptyArray;

      public PostEvent() {
        clear();
      }

      /**
       * The header and body start null, so a fresh PostEvent writes only its handle.
       */
      public PostEvent clear() {
        biEventsHandle = 0;
        eventHeader = null;
        biEventBody = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
              throws java.io.IOException {
        // The handle is always written, even when 0; a PostEvent with handle 5 and no header or
        // body is two bytes.
        output.writeInt32(1, biEventsHandle);
        if (this.eventHeader != null) {
          output.writeMessage(2, eventHeader);
        }
        if (this.biEventBody != null) {
          output.writeMessage(3, biEventBody);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1,
                biEventsHandle);
        if (this.eventHeader != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, eventHeader);
        }
        if (this.biEventBody != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, biEventBody);
        }
        return size;
      }

      @Override
      public PostEvent mergeFrom(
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
              biEventsHandle = input.readInt32();
              break;
            }
            // The header and body are created on first sight and merged into on repeats. Across
            // separate field 2 or field 3 entries, labels and pairs therefore accumulate while
            // scalar fields are overwritten.
            case 18: {
              if (eventHeader == null) {
                eventHeader = new BIEventHeader();
              }
              input.readMessage(eventHeader);
              break;
            }
            case 26: {
              if (biEventBody == null) {
                biEventBody = new BIEventBody();
              }
              input.readMessage(biEventBody);
              break;
            }
          }
        }
      }

      public static PostEvent parseFrom(byte[] data)
              throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PostEvent(), data);
      }

      public static PostEvent parseFrom(CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new PostEvent().mergeFrom(input);
      }
    }

    /**
     * Command pairing an int handle in field 1 with an optional BIEventsSettings in field 2; the
     * settings are omitted from the output when null.
     */
    public static final class ConfigureSettings extends MessageNano {
      public int biEventsHandle;
      public BIEventsSettings settings;

      public static ConfigureSettings[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConfigureSettings[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile ConfigureSettings[] _emptyArray;

      public ConfigureSettings() {
        clear();
      }

      public ConfigureSettings clear() {
        biEventsHandle = 0;
        settings = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
              throws java.io.IOException {
        output.writeInt32(1, biEventsHandle);
        if (this.settings != null) {
          output.writeMessage(2, settings);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // computeInt32Size follows the same sign-extension rule as writeInt32, so a negative
        // handle is counted here as ten value bytes and is written as ten there.
        size += CodedOutputByteBufferNano.computeInt32Size(1, biEventsHandle);
        if (this.settings != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, settings);
        }
        return size;
      }

      @Override
      public ConfigureSettings mergeFrom(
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
              biEventsHandle = input.readInt32();
              break;
            }
            // Reuses an existing settings object, so a second field 2 entry overwrites only the
            // settings fields it carries. Because BIEventsSettings writes all thirteen fields, a
            // full second entry replaces every value.
            case 18: {
              if (settings == null) {
                settings = new BIEventsSettings();
              }
              input.readMessage(settings);
              break;
            }
          }
        }
      }

      public static ConfigureSettings parseFrom(byte[] data)
              throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConfigureSettings(), data);
      }

      public static ConfigureSettings parseFrom(CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new ConfigureSettings().mergeFrom(input);
      }
    }

    /**
     * Command carrying only an int handle in field 1. Enable, Disable and Destroy share this exact
     * layout, so their bytes are identical and only the field number under which BIEventsApi holds
     * them tells them apart.
     */
    public static final class PurgeCache extends MessageNano {
      public int biEventsHandle;

      public static PurgeCache[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new PurgeCache[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile PurgeCache[] _emptyArray;

      public PurgeCache() {
        clear();
      }

      public PurgeCache clear() {
        biEventsHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
              throws java.io.IOException {
        // Written even when zero, so every encoded PurgeCache is at least two bytes.
        output.writeInt32(1, biEventsHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, biEventsHandle);
        return size;
      }

      @Override
      public PurgeCache mergeFrom(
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
            // Tag 8 is field 1 as a varint. A field 1 with a different wire type would carry a
            // different tag, fall to the default case and be skipped.
            case 8: {
              biEventsHandle = input.readInt32();
              break;
            }
          }
        }
      }

      public static PurgeCache parseFrom(byte[] data)
              throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PurgeCache(), data);
      }

      public static PurgeCache parseFrom(CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new PurgeCache().mergeFrom(input);
      }
    }

    /**
     * Handle-only command stored under field 5 of BIEventsApi (tag 42).
     */
    public static final class Enable extends MessageNano {
      public int biEventsHandle;

      public static Enable[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Enable[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile Enable[] _emptyArray;

      public Enable() {
        clear();
      }

      public Enable clear() {
        biEventsHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
              throws java.io.IOException {
        output.writeInt32(1, biEventsHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, biEventsHandle);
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
            // readInt32 keeps the low 32 bits of the varint, so a ten-byte sign-extended -1 reads
            // back as -1.
            case 8: {
              biEventsHandle = input.readInt32();
              break;
            }
          }
        }
      }

      public static Enable parseFrom(byte[] data)
              throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Enable(), data);
      }

      public static Enable parseFrom(CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new Enable().mergeFrom(input);
      }
    }

    /**
     * Handle-only command stored under field 7 of BIEventsApi (tag 58).
     */
    public static final class Disable extends MessageNano {
      public int biEventsHandle;

      public static Disable[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Disable[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile Disable[] _emptyArray;

      public Disable() {
        clear();
      }

      public Disable clear() {
        biEventsHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
              throws java.io.IOException {
        output.writeInt32(1, biEventsHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, biEventsHandle);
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
              biEventsHandle = input.readInt32();
              break;
            }
          }
        }
      }

      public static Disable parseFrom(byte[] data)
              throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Disable(), data);
      }

      public static Disable parseFrom(CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new Disable().mergeFrom(input);
      }
    }

    /**
     * Handle-only command stored under field 8 of BIEventsApi (tag 66), the highest field number
     * in that envelope.
     */
    public static final class Destroy extends MessageNano {
      public int biEventsHandle;

      public static Destroy[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Destroy[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile Destroy[] _emptyArray;

      public Destroy() {
        clear();
      }

      public Destroy clear() {
        biEventsHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
              throws java.io.IOException {
        output.writeInt32(1, biEventsHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, biEventsHandle);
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
              biEventsHandle = input.readInt32();
              break;
            }
          }
        }
      }

      public static Destroy parseFrom(byte[] data)
              throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Destroy(), data);
      }

      public static Destroy parseFrom(CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new Destroy().mergeFrom(input);
      }
    }

    /**
     * Event metadata: the strings source, type and summary, the ints group and context, an int64
     * millisSinceEpoch and a repeated string labels in field 7. The scalars are always written,
     * and labels contributes one field entry per non-null element.
     */
    public static final class BIEventHeader extends MessageNano {
      public String source;
      public String type;
      public int group;
      public int context;
      public String summary;
      public long millisSinceEpoch;
      /**
       * Set by clear to the shared empty string array. writeTo and computeSerializedSize still
       * accept null here and treat it as empty.
       */
      public String[] labels;

      public static BIEventHeader[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new BIEventHeader[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile BIEventHeader[] _emptyArray;

      public BIEventHeader() {
        clear();
      }

      public BIEventHeader clear() {
        source = "";
        type = "";
        group = 0;
        context = 0;
        summary = "";
        millisSinceEpoch = 0L;
        labels = WireFormatNano.EMPTY_STRING_ARRAY;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
              throws java.io.IOException {
        // A default header is 12 bytes: six single-byte tags, each followed by a zero value or
        // zero length, and nothing for an empty labels array.
        output.writeString(1, source);
        output.writeString(2, type);
        output.writeInt32(3, group);
        output.writeInt32(4, context);
        output.writeString(5, summary);
        output.writeInt64(6, millisSinceEpoch);
        // Each non-null label becomes its own field 7 entry (unpacked) and null elements are
        // skipped, so writing ["a", null, "b"] emits two entries and reading them back gives a
        // two-element array.
        if (this.labels != null && this.labels.length > 0) {
          for (int i = 0; i < this.labels.length; i++) {
            String element = this.labels[i];
            if (element != null) {
              output.writeString(7, element);
            }
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, source);
        size += CodedOutputByteBufferNano.computeStringSize(2, type);
        size += CodedOutputByteBufferNano.computeInt32Size(3, group);
        size += CodedOutputByteBufferNano.computeInt32Size(4, context);
        size += CodedOutputByteBufferNano.computeStringSize(5, summary);
        size += CodedOutputByteBufferNano.computeInt64Size(6, millisSinceEpoch);
        // Adds each non-null label's length-prefixed size, then one tag byte per counted label,
        // since tag 58 for field 7 fits in a single varint byte. Labels "ab" and "c" give a data
        // size of 3 + 2 = 5 plus 2 tag bytes, 7 in total. A field number above 15 would need two
        // tag bytes, so the constant 1 is tied to the field number.
        if (this.labels != null && this.labels.length > 0) {
          int dataCount = 0;
          int dataSize = 0;
          for (int i = 0; i < this.labels.length; i++) {
            String element = this.labels[i];
            if (element != null) {
              dataCount++;
              dataSize += CodedOutputByteBufferNano
                  .computeStringSizeNoTag(element);
            }
          }
          size += dataSize;
          size += 1 * dataCount;
        }
        return size;
      }

      @Override
      public BIEventHeader mergeFrom(
              CodedInputByteBufferNano input)
              throws java.io.IOException {
        // Scalar fields are overwritten by each occurrence, while labels accumulate across
        // occurrences and across repeated merges.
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
              source = input.readString();
              break;
            }
            case 18: {
              type = input.readString();
              break;
            }
            // Tags 24, 32 and 48 are fields 3, 4 and 6 as varints; tags 10, 18 and 42 are fields
            // 1, 2 and 5 as length-delimited strings.
            case 24: {
              group = input.readInt32();
              break;
            }
            case 32: {
              context = input.readInt32();
              break;
            }
            case 42: {
              summary = input.readString();
              break;
            }
            case 48: {
              millisSinceEpoch = input.readInt64();
              break;
            }
            // Reads a run of consecutive label entries in one pass. getRepeatedFieldArrayLength
            // counts how many tag-58 entries follow in a row, starting with the one just read,
            // then rewinds to where it began, so the count is at least 1. The new array keeps the
            // existing labels and appends the run: with one existing label and a run of three, the
            // array has length 4, the loop fills slots 1 and 2, and slot 3 is filled after it.
            case 58: {
              int arrayLength = WireFormatNano.
                      getRepeatedFieldArrayLength(input, 58);
              int i = this.labels == null ? 0 : this.labels.length;
              String[] newArray = new String[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.labels, 0, newArray, 0, i);
              }
              // Between elements the next tag is consumed without being checked, because the count
              // already guarantees it is 58. The last element is read outside the loop so the tag
              // that follows it is left for the outer loop.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readString();
                input.readTag();
              }
              newArray[i] = input.readString();
              this.labels = newArray;
              break;
            }
          }
        }
      }

      public static BIEventHeader parseFrom(byte[] data)
              throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BIEventHeader(), data);
      }

      public static BIEventHeader parseFrom(CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new BIEventHeader().mergeFrom(input);
      }
    }

    /**
     * Event body made of a repeated BIPair field 1, with each pair written as its own
     * length-delimited entry.
     */
    public static final class BIEventBody extends MessageNano {
      public BIPair[] biPair;

      public static BIEventBody[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new BIEventBody[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile BIEventBody[] _emptyArray;

      public BIEventBody() {
        clear();
      }

      public BIEventBody clear() {
        // Uses the shared BIPair empty array, so a cleared body holds no pairs and encodes to zero
        // bytes.
        biPair = BIPair.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
              throws java.io.IOException {
        // Null slots in biPair are skipped here and in computeSerializedSize alike, so the written
        // entries and the counted entries stay in step.
        if (this.biPair != null && this.biPair.length > 0) {
          for (int i = 0; i < this.biPair.length; i++) {
            BIPair element = this.biPair[i];
            if (element != null) {
              output.writeMessage(1, element);
            }
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.biPair != null && this.biPair.length > 0) {
          for (int i = 0; i < this.biPair.length; i++) {
            BIPair element = this.biPair[i];
            if (element != null) {
              // Each pair adds its tag, its length prefix and its body. A BIPair with name "k" and
              // no value has a 3-byte body, so it adds 1 + 1 + 3 = 5.
              size += CodedOutputByteBufferNano.computeMessageSize(1, element);
            }
          }
        }
        return size;
      }

      @Override
      public BIEventBody mergeFrom(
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
            // Uses the same run-reading scheme as labels in BIEventHeader. Each element is a fresh
            // BIPair filled by readMessage, existing pairs are kept in front, and the tag after
            // the last element is left for the outer loop.
            case 10: {
              int arrayLength = WireFormatNano.
                      getRepeatedFieldArrayLength(input, 10);
              int i = this.biPair == null ? 0 : this.biPair.length;
              BIPair[] newArray = new BIPair[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.biPair, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new BIPair();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new BIPair();
              input.readMessage(newArray[i]);
              this.biPair = newArray;
              break;
            }
          }
        }
      }

      public static BIEventBody parseFrom(byte[] data)
              throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BIEventBody(), data);
      }

      public static BIEventBody parseFrom(CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new BIEventBody().mergeFrom(input);
      }
    }

    /**
     * Settings with thirteen fields: strings in fields 1 to 7, ints in fields 8 to 11 and strings
     * in fields 12 and 13. All are written every time, including empty strings and zeros, so a
     * default instance is 26 bytes: thirteen one-byte tags, each followed by one zero byte.
     */
    public static final class BIEventsSettings extends MessageNano {
      public String serverLocationURL;
      public String httpAuthUser;
      public String httpAuthPasswd;
      public String authUser;
      public String authPass;
      public String buildStamp;
      public String strettoUserNameOrID;
      public int slidingWindowDeltaMillis;
      public int slidingWindowMaxMillis;
      public int cacheNumFiles;
      public int cacheFileSize;
      public String cacheDirectory;
      public String cacheFileName;

      public static BIEventsSettings[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new BIEventsSettings[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile BIEventsSettings[] _emptyArray;

      public BIEventsSettings() {
        clear();
      }

      public BIEventsSettings clear() {
        serverLocationURL = "";
        httpAuthUser = "";
        httpAuthPasswd = "";
        authUser = "";
        authPass = "";
        buildStamp = "";
        strettoUserNameOrID = "";
        slidingWindowDeltaMillis = 0;
        slidingWindowMaxMillis = 0;
        cacheNumFiles = 0;
        cacheFileSize = 0;
        cacheDirectory = "";
        cacheFileName = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
              throws java.io.IOException {
        // The field numbers run from 1 to 13 in declaration order, all below 16, so every tag
        // stays one byte.
        output.writeString(1, serverLocationURL);
        output.writeString(2, httpAuthUser);
        output.writeString(3, httpAuthPasswd);
        output.writeString(4, authUser);
        output.writeString(5, authPass);
        output.writeString(6, buildStamp);
        output.writeString(7, strettoUserNameOrID);
        output.writeInt32(8, slidingWindowDeltaMillis);
        output.writeInt32(9, slidingWindowMaxMillis);
        output.writeInt32(10, cacheNumFiles);
        output.writeInt32(11, cacheFileSize);
        output.writeString(12, cacheDirectory);
        output.writeString(13, cacheFileName);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each string costs one tag byte, a varint length and its UTF-8 bytes; a serverLocationURL
        // of 20 ASCII characters adds 22.
        size += CodedOutputByteBufferNano.computeStringSize(1,
                serverLocationURL);
        size += CodedOutputByteBufferNano.computeStringSize(2,
                httpAuthUser);
        size += CodedOutputByteBufferNano.computeStringSize(3,
                httpAuthPasswd);
        size += CodedOutputByteBufferNano.computeStringSize(4,
                authUser);
        size += CodedOutputByteBufferNano.computeStringSize(5,
                authPass);
        size += CodedOutputByteBufferNano.computeStringSize(6,
                buildStamp);
        size += CodedOutputByteBufferNano.computeStringSize(7,
                strettoUserNameOrID);
        size += CodedOutputByteBufferNano.computeInt32Size(8,
                slidingWindowDeltaMillis);
        size += CodedOutputByteBufferNano.computeInt32Size(9,
                slidingWindowMaxMillis);
        size += CodedOutputByteBufferNano.computeInt32Size(10,
                cacheNumFiles);
        size += CodedOutputByteBufferNano.computeInt32Size(11,
                cacheFileSize);
        size += CodedOutputByteBufferNano.computeStringSize(12,
                cacheDirectory);
        size += CodedOutputByteBufferNano.computeStringSize(13,
                cacheFileName);
        return size;
      }

      @Override
      public BIEventsSettings mergeFrom(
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
            // String tags are field*8+2 (10 through 58 for fields 1 to 7, and 98 and 106 for
            // fields 12 and 13). Int tags are field*8 (64 through 88 for fields 8 to 11).
            case 10: {
              serverLocationURL = input.readString();
              break;
            }
            case 18: {
              httpAuthUser = input.readString();
              break;
            }
            case 26: {
              httpAuthPasswd = input.readString();
              break;
            }
            case 34: {
              authUser = input.readString();
              break;
            }
            case 42: {
              authPass = input.readString();
              break;
            }
            case 50: {
              buildStamp = input.readString();
              break;
            }
            case 58: {
              strettoUserNameOrID = input.readString();
              break;
            }
            case 64: {
              slidingWindowDeltaMillis = input.readInt32();
              break;
            }
            case 72: {
              slidingWindowMaxMillis = input.readInt32();
              break;
            }
            case 80: {
              cacheNumFiles = input.readInt32();
              break;
            }
            case 88: {
              cacheFileSize = input.readInt32();
              break;
            }
            case 98: {
              cacheDirectory = input.readString();
              break;
            }
            case 106: {
              cacheFileName = input.readString();
              break;
            }
          }
        }
      }

      public static BIEventsSettings parseFrom(byte[] data)
              throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BIEventsSettings(), data);
      }

      public static BIEventsSettings parseFrom(
              CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new BIEventsSettings().mergeFrom(input);
      }
    }
  }

  /**
   * Tagged value holding a bool, an int64, a double or a string, with valueType saying which; the
   * BIValueType constants at the end give the codes 1 to 4. Only the member matching valueType is
   * meaningful, but nothing prevents several from being set.
   */
  final class BIValue extends MessageNano {
    public int valueType;
    public boolean boolValue;
    public long intValue;
    public double doubleValue;
    public String stringValue;

    public static BIValue[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BIValue[0];
          }
        }
      }
      return _emptyArray;
    }
    private static volatile BIValue[] _emptyArray;

    public BIValue() {
      clear();
    }

    public BIValue clear() {
      // Defaults to 1, the bool code, rather than 0, so input that omits field 1 leaves a fresh
      // instance typed as bool.
      valueType = 1;
      boolValue = false;
      intValue = 0L;
      doubleValue = 0D;
      stringValue = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      // valueType is always written, while the four payload fields are written only when they
      // differ from their defaults. A default value therefore encodes as just tag 8 and value 1,
      // two bytes. A string value of "hi" with type 4 encodes as 2 + 4 = 6 bytes.
      output.writeInt32(1, valueType);
      if (boolValue != false) {
        output.writeBool(2, boolValue);
      }
      if (intValue != 0L) {
        output.writeInt64(3, intValue);
      }
      // Compares bit patterns, so -0.0, whose bits differ from those of 0.0, is still written and
      // reads back with its sign; a plain != test would treat it as zero and drop it.
      if (Double.doubleToLongBits(doubleValue) !=
              Double.doubleToLongBits(0D)) {
        output.writeDouble(4, doubleValue);
      }
      // stringValue is dereferenced here, so it must be non-null when serializing; clear starts it
      // as an empty string.
      if (!stringValue.equals("")) {
        output.writeString(5, stringValue);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, valueType);
      if (boolValue != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, boolValue);
      }
      if (intValue != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, intValue);
      }
      if (Double.doubleToLongBits(doubleValue) !=
              Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(4, doubleValue);
      }
      if (!stringValue.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, stringValue);
      }
      return size;
    }

    @Override
    public BIValue mergeFrom(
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
            int value = input.readInt32();
            // Only the codes 1 to 4 are accepted. Any other number read from the wire is dropped,
            // and valueType keeps its previous value, which is 1 on a fresh instance.
            switch (value) {
              case 1:
              case 2:
              case 3:
              case 4:
                valueType = value;
                break;
            }
            break;
          }
          case 16: {
            boolValue = input.readBool();
            break;
          }
          case 24: {
            intValue = input.readInt64();
            break;
          }
          // Tag 33 is field 4 with wire type 1 (fixed 64-bit): 4*8+1, matching the eight-byte
          // double encoding.
          case 33: {
            doubleValue = input.readDouble();
            break;
          }
          case 42: {
            stringValue = input.readString();
            break;
          }
        }
      }
    }

    public static BIValue parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BIValue(), data);
    }

    public static BIValue parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new BIValue().mergeFrom(input);
    }
  }

  /**
   * Name/value pair: a string name in field 1, always written, and an optional BIValue in field 2
   * that is omitted when null.
   */
  final class BIPair extends MessageNano {
    public String name;
    public BIValue value;

    public static BIPair[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BIPair[0];
          }
        }
      }
      return _emptyArray;
    }
    private static volatile BIPair[] _emptyArray;

    public BIPair() {
      clear();
    }

    public BIPair clear() {
      name = "";
      // The value starts null, so a fresh pair writes only its name, two bytes when that name is
      // empty.
      value = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      output.writeString(1, name);
      if (this.value != null) {
        output.writeMessage(2, value);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeStringSize(1, name);
      if (this.value != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, value);
      }
      return size;
    }

    @Override
    public BIPair mergeFrom(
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
          // An existing value is reused, so a second field 2 entry merges into it. For example, a
          // later bool entry arriving on a string value leaves stringValue in place and also sets
          // boolValue.
          case 18: {
            if (value == null) {
              value = new BIValue();
            }
            input.readMessage(value);
            break;
          }
        }
      }
    }

    public static BIPair parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BIPair(), data);
    }

    public static BIPair parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new BIPair().mergeFrom(input);
    }
  }

  /**
   * Codes stored in BIValue.valueType. Its mergeFrom accepts exactly these four values, so adding
   * a code means updating that switch as well.
   */
  int BIValueType_bool = 1;
  int BIValueType_int = 2;
  int BIValueType_double = 3;
  int BIValueType_string = 4;
}
