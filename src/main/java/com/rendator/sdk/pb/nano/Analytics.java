/*
 * Defines protocol buffer nano message types for an analytics channel. AnalyticsApi carries
 * requests (open, close, send report, set presence, provisioning or stability stats, process), and
 * AnalyticsEvents carries callbacks about connection failures and report responses; the remaining
 * types are shared payloads. Every type follows the same cycle: the constructor calls clear to set
 * defaults and drop the cached size, computeSerializedSize and writeTo must emit identical fields,
 * and mergeFrom reads tags until the input ends. Outer messages hold nested messages by reference,
 * and a size pass must come before writing because nested length prefixes come from cached sizes.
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
 * Analytics-related SDK messages.
 */
public interface Analytics {
  /**
   * Classes declared inside an interface are implicitly public and static, so AnalyticsEvents and
   * its siblings can be created without an Analytics instance even though no static keyword
   * appears. It holds a phone handle plus at most one of each event kind, and each event is
   * written as a length-delimited nested message.
   */
  @SuppressWarnings("UnusedDeclaration")
  public final class AnalyticsEvents extends MessageNano {
    /**
     * All three scalar fields are written even at their defaults, so a freshly cleared instance
     * still serializes to 6 bytes: 2 for handle 0, 2 for errorNo 0, and 2 for the empty string (a
     * tag plus a zero length).
     */
    public static final class OnConnectionFailedEvent extends MessageNano {
      /**
       * Shared zero-length array, so callers that need an empty OnConnectionFailedEvent[] don't
       * allocate one each time. Being volatile lets the double-checked initialization below
       * publish the array correctly across threads.
       */
      private static volatile OnConnectionFailedEvent[] _emptyArray;

      /**
       * The first null check avoids locking once the array exists. The second check, inside the
       * lock, stops two threads that both saw null from creating separate arrays. The lock object
       * is shared by every message type here, so first-time initializations of different types
       * queue on it.
       */
      public static OnConnectionFailedEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnConnectionFailedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Read from wire tag 8 (field 1, varint). A negative handle costs 10 payload bytes on the
       * wire, because int32 values are sign-extended to 64 bits before varint encoding.
       */
      public int analyticsHandle;

      /**
       * Field 2 as int64 (tag 16), so the full long range round-trips.
       */
      public long errorNo;

      /**
       * clear sets this to an empty string and mergeFrom assigns only decoded strings; nothing in
       * this class sets it to null.
       */
      public String errorValue;

      /**
       * Delegates to clear so the defaults live in one place and cachedSize starts at -1.
       */
      public OnConnectionFailedEvent() {
        clear();
      }

      /**
       * Returns this, so a reused instance can be reset and refilled in one expression. Resetting
       * cachedSize to -1 makes the next size request recompute instead of reusing a length
       * computed from old contents.
       */
      public OnConnectionFailedEvent clear() {
        analyticsHandle = 0;
        errorNo = 0L;
        errorValue = "";
        cachedSize = -1;
        return this;
      }

      /**
       * The field order here is the order in which bytes appear on the wire. It must match
       * computeSerializedSize field for field, because an enclosing message writes this message's
       * length prefix from that computed size before calling writeTo.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, this.analyticsHandle);
        output.writeInt64(2, this.errorNo);
        output.writeString(3, this.errorValue);
        // The base MessageNano writes nothing; the call keeps every message in the same pattern.
        super.writeTo(output);
      }

      /**
       * Adds tag bytes plus payload bytes for each field. Example: handle 300, errorNo 0 and
       * errorValue "ab" give (1+2) + (1+1) + (1+1+2) = 9 bytes.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.analyticsHandle);
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.errorNo);
        size += CodedOutputByteBufferNano.computeStringSize(3, this.errorValue);
        return size;
      }

      /**
       * Reads tag by tag until readTag returns 0 at the end of the input. Each tag is the field
       * number shifted left by three, OR'ed with the wire type: 8 is field 1 varint, 16 is field 2
       * varint, and 26 is field 3 length-delimited (3<<3 | 2). A repeated field overwrites the
       * earlier value, so the last occurrence wins, and fields absent from the input keep whatever
       * the instance held before.
       */
      @Override
      public OnConnectionFailedEvent mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            // The position of default in the switch doesn't matter; Java jumps by value, so the
            // numbered cases below are still matched first.
            default: {
              // Unknown tags are skipped and dropped, including a known field number sent with a
              // different wire type. They are not kept for re-serialization, since this class has
              // no unknown-field storage. parseUnknownField returns false on an end-group tag,
              // which ends this message.
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 8: {
              this.analyticsHandle = input.readInt32();
              break;
            }
            case 16: {
              this.errorNo = input.readInt64();
              break;
            }
            case 26: {
              this.errorValue = input.readString();
              break;
            }
          }
        }
      }

      /**
       * Parses the whole array into a fresh instance; malformed data surfaces as
       * InvalidProtocolBufferNanoException.
       */
      public static OnConnectionFailedEvent parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnConnectionFailedEvent(), data);
      }

      /**
       * Reads from the stream's current position into a fresh instance. The caller keeps the input
       * and its position, which suits a message embedded in a larger buffer.
       */
      public static OnConnectionFailedEvent parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new OnConnectionFailedEvent().mergeFrom(input);
      }
    }

    /**
     * Same layout as OnConnectionFailedEvent, with field 2 holding responseCode instead. The wire
     * format carries only field numbers and types, so the bytes of one of these parse as the other
     * without error.
     */
    public static final class OnReportResponseEvent extends MessageNano {
      private static volatile OnReportResponseEvent[] _emptyArray;

      public static OnReportResponseEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnReportResponseEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int analyticsHandle;

      /**
       * An int64 varint: values up to 127 take one byte, while 200 takes two.
       */
      public long responseCode;

      public String errorValue;

      public OnReportResponseEvent() {
        clear();
      }

      public OnReportResponseEvent clear() {
        analyticsHandle = 0;
        responseCode = 0L;
        errorValue = "";
        cachedSize = -1;
        return this;
      }

      /**
       * Zeros and empty strings are written too, so messages produced here never leave a field out
       * on the wire.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, this.analyticsHandle);
        output.writeInt64(2, this.responseCode);
        output.writeString(3, this.errorValue);
        super.writeTo(output);
      }

      /**
       * A default instance comes to 2 + 2 + 2 = 6 bytes, the same as the connection-failed event.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.analyticsHandle);
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.responseCode);
        size += CodedOutputByteBufferNano.computeStringSize(3, this.errorValue);
        return size;
      }

      /**
       * Calling mergeFrom on an instance that already has values layers the input over them rather
       * than resetting them; call clear first for a clean parse.
       */
      @Override
      public OnReportResponseEvent mergeFrom(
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
              this.analyticsHandle = input.readInt32();
              break;
            }
            case 16: {
              this.responseCode = input.readInt64();
              break;
            }
            case 26: {
              this.errorValue = input.readString();
              break;
            }
          }
        }
      }

      public static OnReportResponseEvent parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnReportResponseEvent(), data);
      }

      public static OnReportResponseEvent parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new OnReportResponseEvent().mergeFrom(input);
      }
    }

    private static volatile AnalyticsEvents[] _emptyArray;

    public static AnalyticsEvents[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AnalyticsEvents[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Always written, even when 0, unlike the optional nested events.
     */
    public int phoneHandle;

    /**
     * Null means absent: the event is written only when non-null, and mergeFrom creates it on
     * demand.
     */
    public OnConnectionFailedEvent onConnectionFailedEvent;

    public OnReportResponseEvent onReportResponseEvent;

    public AnalyticsEvents() {
      clear();
    }

    /**
     * Drops the references to nested events rather than clearing them, so any caller still holding
     * the old nested objects keeps their contents.
     */
    public AnalyticsEvents clear() {
      phoneHandle = 0;
      onConnectionFailedEvent = null;
      onReportResponseEvent = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Each nested event is written as a tag, a length, then its bytes, where the length is the
     * nested message's cached size. That size is set during computeSerializedSize, so the usual
     * path sizes the whole tree before any writing.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      output.writeInt32(1, this.phoneHandle);
      if (this.onConnectionFailedEvent != null) {
        output.writeMessage(2, this.onConnectionFailedEvent);
      }
      if (this.onReportResponseEvent != null) {
        output.writeMessage(3, this.onReportResponseEvent);
      }
      super.writeTo(output);
    }

    /**
     * Example: phoneHandle 5 and a default onConnectionFailedEvent give 2 + (1 tag + 1 length + 6
     * body) = 10 bytes; with both events null the total is 2.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
      if (this.onConnectionFailedEvent != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(2, this.onConnectionFailedEvent);
      }
      if (this.onReportResponseEvent != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(3, this.onReportResponseEvent);
      }
      return size;
    }

    /**
     * Tags 18 and 26 are fields 2 and 3, length-delimited, holding the two nested events.
     */
    @Override
    public AnalyticsEvents mergeFrom(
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
          case 18: {
            // Reusing an existing nested instance means a second occurrence of field 2 merges into
            // the first: scalar fields present in the later copy overwrite, and absent ones
            // survive.
            if (this.onConnectionFailedEvent == null) {
              this.onConnectionFailedEvent = new AnalyticsEvents.OnConnectionFailedEvent();
            }
            // readMessage reads the length prefix, limits the input to that many bytes while the
            // nested mergeFrom runs, then restores the limit, so a nested parse can't consume the
            // fields that follow it.
            input.readMessage(this.onConnectionFailedEvent);
            break;
          }
          case 26: {
            if (this.onReportResponseEvent == null) {
              this.onReportResponseEvent = new AnalyticsEvents.OnReportResponseEvent();
            }
            input.readMessage(this.onReportResponseEvent);
            break;
          }
        }
      }
    }

    public static AnalyticsEvents parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AnalyticsEvents(), data);
    }

    public static AnalyticsEvents parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new AnalyticsEvents().mergeFrom(input);
    }
  }

  /**
   * Request wrapper with seven optional nested requests on fields 2 to 8. Each non-null request is
   * written, and nothing in this class limits a message to a single request. There is no field 1,
   * so a tag for field 1 is skipped like any unknown field.
   */
  @SuppressWarnings("UnusedDeclaration")
  public final class AnalyticsApi extends MessageNano {
    /**
     * A single int32 timeout on field 1. Example sizes: 30 takes 2 bytes, 300 takes 3, and -1
     * takes 11 (one tag byte plus a ten-byte sign-extended varint).
     */
    public static final class Process extends MessageNano {
      private static volatile Process[] _emptyArray;

      public static Process[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Process[0];
            }
          }
        }
        return _emptyArray;
      }

      public int timeout;

      public Process() {
        clear();
      }

      public Process clear() {
        timeout = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, this.timeout);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.timeout);
        return size;
      }

      /**
       * Only tag 8 is recognized. A timeout sent with another wire type, for example tag 13
       * (fixed32), goes to the default branch and is skipped, leaving timeout unchanged.
       */
      @Override
      public Process mergeFrom(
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
              this.timeout = input.readInt32();
              break;
            }
          }
        }
      }

      public static Process parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Process(), data);
      }

      public static Process parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new Process().mergeFrom(input);
      }
    }

    /**
     * Pairs a server handle with a StabilityStats payload. StabilityStats resolves to the
     * top-level type of that name in Analytics, since both are members of the same interface.
     */
    public static final class SetStabilityStats extends MessageNano {
      private static volatile SetStabilityStats[] _emptyArray;

      public static SetStabilityStats[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetStabilityStats[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Always written, unlike the serverHandle in Open, which is skipped when 0.
       */
      public int serverHandle;

      /**
       * Optional: when null, nothing is written for field 2 and the receiver sees only the handle.
       */
      public StabilityStats stats;

      public SetStabilityStats() {
        clear();
      }

      public SetStabilityStats clear() {
        serverHandle = 0;
        stats = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, this.serverHandle);
        if (this.stats != null) {
          output.writeMessage(2, this.stats);
        }
        super.writeTo(output);
      }

      /**
       * Example: handle 1 with stats holding numCrashes 3 gives 2 + (1 + 1 + 2) = 6 bytes.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.serverHandle);
        if (this.stats != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.stats);
        }
        return size;
      }

      @Override
      public SetStabilityStats mergeFrom(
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
              this.serverHandle = input.readInt32();
              break;
            }
            // The payload is created only when field 2 arrives, so input without it leaves stats
            // null. writeTo treats null as absent, so a parse-then-write round trip keeps the
            // field absent.
            case 18: {
              if (this.stats == null) {
                this.stats = new StabilityStats();
              }
              input.readMessage(this.stats);
              break;
            }
          }
        }
      }

      public static SetStabilityStats parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetStabilityStats(), data);
      }

      public static SetStabilityStats parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new SetStabilityStats().mergeFrom(input);
      }
    }

    /**
     * Same shape as SetStabilityStats but with a ProvisioningStats payload; the outer layout is
     * identical, so the bytes of one parse as the other without error.
     */
    public static final class SetProvisioningStats extends MessageNano {
      private static volatile SetProvisioningStats[] _emptyArray;

      public static SetProvisioningStats[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetProvisioningStats[0];
            }
          }
        }
        return _emptyArray;
      }

      public int serverHandle;

      /**
       * Field 2 nested message. A default ProvisioningStats still costs 1 + 1 + 4 = 6 bytes,
       * because both of its counters are always written.
       */
      public ProvisioningStats stats;

      public SetProvisioningStats() {
        clear();
      }

      public SetProvisioningStats clear() {
        serverHandle = 0;
        stats = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, this.serverHandle);
        if (this.stats != null) {
          output.writeMessage(2, this.stats);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.serverHandle);
        if (this.stats != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.stats);
        }
        return size;
      }

      @Override
      public SetProvisioningStats mergeFrom(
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
              this.serverHandle = input.readInt32();
              break;
            }
            case 18: {
              if (this.stats == null) {
                this.stats = new ProvisioningStats();
              }
              // A length prefix that runs past the available input makes the parse throw instead
              // of returning.
              input.readMessage(this.stats);
              break;
            }
          }
        }
      }

      public static SetProvisioningStats parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetProvisioningStats(), data);
      }

      public static SetProvisioningStats parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new SetProvisioningStats().mergeFrom(input);
      }
    }

    /**
     * Third member of the same handle-plus-stats family, carrying PresenceStats on field 2.
     */
    public static final class SetPresenceStats extends MessageNano {
      private static volatile SetPresenceStats[] _emptyArray;

      public static SetPresenceStats[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetPresenceStats[0];
            }
          }
        }
        return _emptyArray;
      }

      public int serverHandle;

      public PresenceStats stats;

      public SetPresenceStats() {
        clear();
      }

      /**
       * Sets stats to null rather than clearing the old PresenceStats, so a caller-held reference
       * to it is left untouched.
       */
      public SetPresenceStats clear() {
        serverHandle = 0;
        stats = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, this.serverHandle);
        if (this.stats != null) {
          output.writeMessage(2, this.stats);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        // Example: handle 2 with stats of 10 contacts, 4 of them with presence, gives 2 + (1 + 1 +
        // 4) = 8 bytes.
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.serverHandle);
        if (this.stats != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.stats);
        }
        return size;
      }

      @Override
      public SetPresenceStats mergeFrom(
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
              this.serverHandle = input.readInt32();
              break;
            }
            case 18: {
              if (this.stats == null) {
                this.stats = new PresenceStats();
              }
              input.readMessage(this.stats);
              break;
            }
          }
        }
      }

      public static SetPresenceStats parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetPresenceStats(), data);
      }

      public static SetPresenceStats parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new SetPresenceStats().mergeFrom(input);
      }
    }

    /**
     * Carries only a server handle. For the same handle its wire form is byte-for-byte the same as
     * Close, so the field number in AnalyticsApi (4 versus 3) is what tells the two requests
     * apart.
     */
    public static final class SendReport extends MessageNano {
      private static volatile SendReport[] _emptyArray;

      public static SendReport[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SendReport[0];
            }
          }
        }
        return _emptyArray;
      }

      public int serverHandle;

      public SendReport() {
        clear();
      }

      public SendReport clear() {
        serverHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, this.serverHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.serverHandle);
        return size;
      }

      /**
       * readInt32 reads a varint and keeps the low 32 bits, so a handle sent as a larger 64-bit
       * value is truncated rather than rejected.
       */
      @Override
      public SendReport mergeFrom(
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
              this.serverHandle = input.readInt32();
              break;
            }
          }
        }
      }

      public static SendReport parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SendReport(), data);
      }

      public static SendReport parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new SendReport().mergeFrom(input);
      }
    }

    /**
     * Same layout as SendReport; it sits on field 3 of AnalyticsApi.
     */
    public static final class Close extends MessageNano {
      private static volatile Close[] _emptyArray;

      public static Close[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Close[0];
            }
          }
        }
        return _emptyArray;
      }

      public int serverHandle;

      public Close() {
        clear();
      }

      public Close clear() {
        serverHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, this.serverHandle);
        super.writeTo(output);
      }

      /**
       * Example: serverHandle 7 gives 2 bytes, and a default Close also gives 2, since the zero
       * handle is still written.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.serverHandle);
        return size;
      }

      @Override
      public Close mergeFrom(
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
              this.serverHandle = input.readInt32();
              break;
            }
          }
        }
      }

      public static Close parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Close(), data);
      }

      public static Close parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new Close().mergeFrom(input);
      }
    }

    /**
     * Unlike the other requests, every field here is optional on the wire: settings and general
     * are written only when non-null, and serverHandle only when non-zero. A default Open
     * therefore serializes to 0 bytes and parses back to an equal default.
     */
    public static final class Open extends MessageNano {
      private static volatile Open[] _emptyArray;

      public static Open[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Open[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Field 1, tag 10, written as a length-delimited nested message.
       */
      public AnalyticsSettings settings;

      public GeneralStats general;

      public int serverHandle;

      public Open() {
        clear();
      }

      public Open clear() {
        settings = null;
        general = null;
        serverHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        if (this.settings != null) {
          output.writeMessage(1, this.settings);
        }
        if (this.general != null) {
          output.writeMessage(2, this.general);
        }
        // Zero is omitted here, while other classes in this interface write 0 explicitly. A
        // receiver therefore cannot tell an explicit 0 from an unset handle; both read back as 0.
        if (this.serverHandle != 0) {
          output.writeInt32(3, this.serverHandle);
        }
        super.writeTo(output);
      }

      /**
       * Must mirror the three conditions in writeTo exactly. Example: settings null, general null
       * and serverHandle 4 give 2 bytes. If writeTo skipped the handle while this method counted
       * it, the enclosing length prefix would be 2 bytes too long.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.settings != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.settings);
        }
        if (this.general != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.general);
        }
        if (this.serverHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.serverHandle);
        }
        return size;
      }

      /**
       * Tags 10 and 18 are fields 1 and 2, length-delimited; 24 is field 3 as a varint (3<<3 | 0).
       * Field order on the wire doesn't matter, since the switch accepts them in any order.
       */
      @Override
      public Open mergeFrom(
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
              if (this.settings == null) {
                this.settings = new AnalyticsSettings();
              }
              input.readMessage(this.settings);
              break;
            }
            case 18: {
              if (this.general == null) {
                this.general = new GeneralStats();
              }
              input.readMessage(this.general);
              break;
            }
            case 24: {
              this.serverHandle = input.readInt32();
              break;
            }
          }
        }
      }

      public static Open parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Open(), data);
      }

      public static Open parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new Open().mergeFrom(input);
      }
    }

    private static volatile AnalyticsApi[] _emptyArray;

    public static AnalyticsApi[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AnalyticsApi[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Field 2 (tag 18). Each of these seven request fields is null when absent.
     */
    public Open open;

    public Close close;

    public SendReport sendReport;

    public SetPresenceStats setPresenceStats;

    public SetProvisioningStats setProvisioningStats;

    public SetStabilityStats setStabilityStats;

    public Process process;

    public AnalyticsApi() {
      clear();
    }

    /**
     * Nulls all seven request slots; the previous nested objects are dropped, not cleared.
     */
    public AnalyticsApi clear() {
      open = null;
      close = null;
      sendReport = null;
      setPresenceStats = null;
      setProvisioningStats = null;
      setStabilityStats = null;
      process = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes in ascending field number from 2 to 8, matching computeSerializedSize. Each nested
     * request's length prefix uses the size cached during the size pass, so changing a nested
     * request between getSerializedSize and writeTo would produce a wrong prefix.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.open != null) {
        output.writeMessage(2, this.open);
      }
      if (this.close != null) {
        output.writeMessage(3, this.close);
      }
      if (this.sendReport != null) {
        output.writeMessage(4, this.sendReport);
      }
      if (this.setPresenceStats != null) {
        output.writeMessage(5, this.setPresenceStats);
      }
      if (this.setProvisioningStats != null) {
        output.writeMessage(6, this.setProvisioningStats);
      }
      if (this.setStabilityStats != null) {
        output.writeMessage(7, this.setStabilityStats);
      }
      if (this.process != null) {
        output.writeMessage(8, this.process);
      }
      super.writeTo(output);
    }

    /**
     * Example: with only close set, holding serverHandle 7, the total is 1 tag + 1 length + 2 body
     * = 4 bytes. An empty wrapper gives 0.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.open != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.open);
      }
      if (this.close != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.close);
      }
      if (this.sendReport != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.sendReport);
      }
      if (this.setPresenceStats != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.setPresenceStats);
      }
      if (this.setProvisioningStats != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.setProvisioningStats);
      }
      if (this.setStabilityStats != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.setStabilityStats);
      }
      if (this.process != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.process);
      }
      return size;
    }

    /**
     * Tags 18 through 66 step by 8, because each is (field << 3) | 2 for fields 2 to 8. If a
     * message carries several requests, all of them are filled in; if the same request appears
     * twice, the second merges into the first.
     */
    @Override
    public AnalyticsApi mergeFrom(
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
          case 18: {
            if (this.open == null) {
              this.open = new AnalyticsApi.Open();
            }
            input.readMessage(this.open);
            break;
          }
          case 26: {
            if (this.close == null) {
              this.close = new AnalyticsApi.Close();
            }
            input.readMessage(this.close);
            break;
          }
          case 34: {
            if (this.sendReport == null) {
              this.sendReport = new AnalyticsApi.SendReport();
            }
            input.readMessage(this.sendReport);
            break;
          }
          case 42: {
            if (this.setPresenceStats == null) {
              this.setPresenceStats = new AnalyticsApi.SetPresenceStats();
            }
            input.readMessage(this.setPresenceStats);
            break;
          }
          case 50: {
            if (this.setProvisioningStats == null) {
              this.setProvisioningStats = new AnalyticsApi.SetProvisioningStats();
            }
            input.readMessage(this.setProvisioningStats);
            break;
          }
          case 58: {
            if (this.setStabilityStats == null) {
              this.setStabilityStats = new AnalyticsApi.SetStabilityStats();
            }
            input.readMessage(this.setStabilityStats);
            break;
          }
          // 66 is 8 << 3 | 2, the process request.
          case 66: {
            if (this.process == null) {
              this.process = new AnalyticsApi.Process();
            }
            input.readMessage(this.process);
            break;
          }
        }
      }
    }

    /**
     * Decodes a full request buffer. Afterwards, which slots are non-null tells the caller which
     * requests were present.
     */
    public static AnalyticsApi parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AnalyticsApi(), data);
    }

    public static AnalyticsApi parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new AnalyticsApi().mergeFrom(input);
    }
  }

  /**
   * Four strings, all written even when empty, so a default instance is 8 bytes (2 per field).
   */
  public final class AnalyticsSettings extends MessageNano {
    private static volatile AnalyticsSettings[] _emptyArray;

    public static AnalyticsSettings[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AnalyticsSettings[0];
          }
        }
      }
      return _emptyArray;
    }

    public String serverURL;

    public String httpUserName;

    public String httpPassword;

    public String strettoUserName;

    public AnalyticsSettings() {
      clear();
    }

    public AnalyticsSettings clear() {
      serverURL = "";
      httpUserName = "";
      httpPassword = "";
      strettoUserName = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Strings are encoded as UTF-8 with a varint byte-length prefix, so the length counts bytes,
     * not chars. A 3-character ASCII value costs 1 + 1 + 3 = 5 bytes, while a character outside
     * ASCII takes 2 to 4 bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      output.writeString(1, this.serverURL);
      output.writeString(2, this.httpUserName);
      output.writeString(3, this.httpPassword);
      output.writeString(4, this.strettoUserName);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeStringSize(1, this.serverURL);
      size += CodedOutputByteBufferNano.computeStringSize(2, this.httpUserName);
      size += CodedOutputByteBufferNano.computeStringSize(3, this.httpPassword);
      size += CodedOutputByteBufferNano.computeStringSize(4, this.strettoUserName);
      return size;
    }

    /**
     * Tags 10, 18, 26 and 34 are fields 1 to 4, length-delimited. A string field sent with the
     * varint wire type has a different tag (8 instead of 10, for example) and is skipped.
     */
    @Override
    public AnalyticsSettings mergeFrom(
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
            this.serverURL = input.readString();
            break;
          }
          case 18: {
            this.httpUserName = input.readString();
            break;
          }
          case 26: {
            this.httpPassword = input.readString();
            break;
          }
          case 34: {
            this.strettoUserName = input.readString();
            break;
          }
        }
      }
    }

    public static AnalyticsSettings parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AnalyticsSettings(), data);
    }

    public static AnalyticsSettings parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new AnalyticsSettings().mergeFrom(input);
    }
  }

  /**
   * Ten fields describing the client environment, all written unconditionally. A default instance
   * costs 20 bytes: nine empty strings at 2 bytes each plus a zero installationDate at 2.
   */
  public final class GeneralStats extends MessageNano {
    private static volatile GeneralStats[] _emptyArray;

    public static GeneralStats[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GeneralStats[0];
          }
        }
      }
      return _emptyArray;
    }

    public String deviceUUID;

    public String clientVersion;

    /**
     * The only numeric field here: int32 on field 3 (tag 24), stored and sent as a plain number
     * with no conversion in this class.
     */
    public int installationDate;

    public String osType;

    public String osVersion;

    public String hardwareModel;

    public String publicIPAddress;

    /**
     * Kept as a string, not a number; whatever text is assigned is passed through unchanged.
     */
    public String launchTime;

    public String language;

    public String timezone;

    public GeneralStats() {
      clear();
    }

    /**
     * Resets all ten fields. Strings go to empty rather than null, so writeTo always has a value
     * to encode.
     */
    public GeneralStats clear() {
      deviceUUID = "";
      clientVersion = "";
      installationDate = 0;
      osType = "";
      osVersion = "";
      hardwareModel = "";
      publicIPAddress = "";
      launchTime = "";
      language = "";
      timezone = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Field numbers 1 to 10 each fit in a one-byte tag, since tags stay below 128 until field 16.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      output.writeString(1, this.deviceUUID);
      output.writeString(2, this.clientVersion);
      output.writeInt32(3, this.installationDate);
      output.writeString(4, this.osType);
      output.writeString(5, this.osVersion);
      output.writeString(6, this.hardwareModel);
      output.writeString(7, this.publicIPAddress);
      output.writeString(8, this.launchTime);
      output.writeString(9, this.language);
      output.writeString(10, this.timezone);
      super.writeTo(output);
    }

    /**
     * Each string adds 2 bytes plus its UTF-8 length. For example, a 36-character ASCII deviceUUID
     * adds 38 bytes in place of 2.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeStringSize(1, this.deviceUUID);
      size += CodedOutputByteBufferNano.computeStringSize(2, this.clientVersion);
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.installationDate);
      size += CodedOutputByteBufferNano.computeStringSize(4, this.osType);
      size += CodedOutputByteBufferNano.computeStringSize(5, this.osVersion);
      size += CodedOutputByteBufferNano.computeStringSize(6, this.hardwareModel);
      size += CodedOutputByteBufferNano.computeStringSize(7, this.publicIPAddress);
      size += CodedOutputByteBufferNano.computeStringSize(8, this.launchTime);
      size += CodedOutputByteBufferNano.computeStringSize(9, this.language);
      size += CodedOutputByteBufferNano.computeStringSize(10, this.timezone);
      return size;
    }

    /**
     * 82 is 10 << 3 | 2, the timezone field. Every other case follows the same (field << 3) |
     * wireType rule, with 24 as the lone varint.
     */
    @Override
    public GeneralStats mergeFrom(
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
            this.deviceUUID = input.readString();
            break;
          }
          case 18: {
            this.clientVersion = input.readString();
            break;
          }
          case 24: {
            this.installationDate = input.readInt32();
            break;
          }
          case 34: {
            this.osType = input.readString();
            break;
          }
          case 42: {
            this.osVersion = input.readString();
            break;
          }
          case 50: {
            this.hardwareModel = input.readString();
            break;
          }
          case 58: {
            this.publicIPAddress = input.readString();
            break;
          }
          case 66: {
            this.launchTime = input.readString();
            break;
          }
          case 74: {
            this.language = input.readString();
            break;
          }
          case 82: {
            this.timezone = input.readString();
            break;
          }
        }
      }
    }

    public static GeneralStats parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GeneralStats(), data);
    }

    public static GeneralStats parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new GeneralStats().mergeFrom(input);
    }
  }

  /**
   * Two int32 counters. Nothing here checks that numContactsWithPresence stays at or below
   * numContacts, so any pair of values is encoded as given.
   */
  public final class PresenceStats extends MessageNano {
    private static volatile PresenceStats[] _emptyArray;

    public static PresenceStats[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PresenceStats[0];
          }
        }
      }
      return _emptyArray;
    }

    public int numContacts;

    public int numContactsWithPresence;

    public PresenceStats() {
      clear();
    }

    public PresenceStats clear() {
      numContacts = 0;
      numContactsWithPresence = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      output.writeInt32(1, this.numContacts);
      output.writeInt32(2, this.numContactsWithPresence);
      super.writeTo(output);
    }

    /**
     * Example: 10 contacts with 4 having presence gives 2 + 2 = 4 bytes; 200 contacts needs a
     * 2-byte varint, making 5.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.numContacts);
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.numContactsWithPresence);
      return size;
    }

    /**
     * Tags 8 and 16 are fields 1 and 2, both varints.
     */
    @Override
    public PresenceStats mergeFrom(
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
            this.numContacts = input.readInt32();
            break;
          }
          case 16: {
            this.numContactsWithPresence = input.readInt32();
            break;
          }
        }
      }
    }

    public static PresenceStats parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PresenceStats(), data);
    }

    public static PresenceStats parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new PresenceStats().mergeFrom(input);
    }
  }

  /**
   * Counts of successful and failed provision attempts as int32. Negative counts are not rejected,
   * and each one costs 11 bytes on the wire.
   */
  public final class ProvisioningStats extends MessageNano {
    private static volatile ProvisioningStats[] _emptyArray;

    public static ProvisioningStats[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ProvisioningStats[0];
          }
        }
      }
      return _emptyArray;
    }

    public int successfulProvisionAttempts;

    public int failedProvisionAttempts;

    public ProvisioningStats() {
      clear();
    }

    public ProvisioningStats clear() {
      successfulProvisionAttempts = 0;
      failedProvisionAttempts = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      output.writeInt32(1, this.successfulProvisionAttempts);
      output.writeInt32(2, this.failedProvisionAttempts);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.successfulProvisionAttempts);
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.failedProvisionAttempts);
      return size;
    }

    /**
     * A counter missing from the input keeps its previous value, which is 0 for a fresh instance
     * from parseFrom.
     */
    @Override
    public ProvisioningStats mergeFrom(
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
            this.successfulProvisionAttempts = input.readInt32();
            break;
          }
          case 16: {
            this.failedProvisionAttempts = input.readInt32();
            break;
          }
        }
      }
    }

    public static ProvisioningStats parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ProvisioningStats(), data);
    }

    public static ProvisioningStats parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new ProvisioningStats().mergeFrom(input);
    }
  }

  /**
   * A single counter on field 1, and the smallest payload in the interface: 2 bytes for any value
   * from 0 to 127.
   */
  public final class StabilityStats extends MessageNano {
    private static volatile StabilityStats[] _emptyArray;

    public static StabilityStats[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new StabilityStats[0];
          }
        }
      }
      return _emptyArray;
    }

    public int numCrashes;

    public StabilityStats() {
      clear();
    }

    public StabilityStats clear() {
      numCrashes = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      output.writeInt32(1, this.numCrashes);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.numCrashes);
      return size;
    }

    /**
     * If field 1 appears twice, the later numCrashes replaces the earlier one rather than being
     * added to it.
     */
    @Override
    public StabilityStats mergeFrom(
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
            this.numCrashes = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Parses into a fresh instance, so callers never see values left over from an earlier parse.
     */
    public static StabilityStats parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new StabilityStats(), data);
    }

    /**
     * Reads until readTag returns 0 at the end of the input or at its current limit, so it works
     * on a stream already limited to one message.
     */
    public static StabilityStats parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new StabilityStats().mergeFrom(input);
    }
  }
}
