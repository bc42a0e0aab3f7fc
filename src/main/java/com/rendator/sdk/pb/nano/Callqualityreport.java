/*
 * Defines protocol-buffer nano message classes for a call-quality reporting API: a request
 * envelope that carries a phone handle and create, configure, start or stop sub-commands; a
 * reporter configuration message; and an event envelope that carries generated, success or failure
 * events. Every class follows one pattern. The constructor calls clear() to set defaults and reset
 * cachedSize. computeSerializedSize() and writeTo() visit the same fields, with the same numbers
 * and conditions, in ascending field order. mergeFrom() loops over wire tags and fills fields
 * until the input ends. Nothing enforces that only one sub-message is set, so any combination
 * survives a round trip.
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
 * Serves only as a namespace: member classes declared inside an interface are implicitly public
 * and static, so callers write Callqualityreport.CallQualityReportApi and so on.
 */
public interface Callqualityreport {

  /**
   * Request envelope: phoneHandle is wire field 1, and each sub-command is an optional nested
   * message at fields 2 to 5, where null means absent on the wire.
   */
  final class CallQualityReportApi extends MessageNano {

    /**
     * Cached shared zero-length array; volatile so the double-checked locking in emptyArray()
     * publishes the array fully built to other threads.
     */
    private static volatile CallQualityReportApi[] _emptyArray;
    /**
     * Field 1, int32; writeTo emits it even when it is 0, so an envelope with only defaults still
     * serializes to 2 bytes.
     */
    public int phoneHandle;
    public StartCallQualityReporter startCallQualityReporter;
    public StopCallQualityReporter stopCallQualityReporter;
    public ConfigureCallQualityReporter configureCallQualityReporter;
    public CreateCallQualityReporter createCallQualityReporter;

    /**
     * Returns one shared zero-length array, created on first use; repeated calls return the same
     * instance.
     */
    public static CallQualityReportApi[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          // Checked again under the lock because another thread may have created the array while
          // this one waited; without it two different arrays could be handed out.
          if (_emptyArray == null) {
            _emptyArray = new CallQualityReportApi[0];
          }
        }
      }
      return _emptyArray;
    }

    public CallQualityReportApi() {
      // Running clear() here means a fresh instance has the same defaults as one that has been
      // reset.
      clear();
    }

    public CallQualityReportApi clear() {
      phoneHandle = 0;
      createCallQualityReporter = null;
      configureCallQualityReporter = null;
      startCallQualityReporter = null;
      stopCallQualityReporter = null;
      // -1 marks the cached serialized size as unknown; clearing changes the fields, so any size
      // computed earlier would be stale.
      cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      // Starts from the base MessageNano size and adds each field's tag-plus-value length;
      // getSerializedSize() caches the total in cachedSize.
      int size = super.computeSerializedSize();
      // Always counted, matching the unconditional write: phoneHandle 5 takes 1 tag byte plus 1
      // varint byte, 300 takes 1 plus 2, and any negative value takes 1 plus 10 because int32 is
      // sign-extended to 64 bits.
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
      // Each null check here must match the one in writeTo; if they differ, the length prefix
      // written by an enclosing message will not match the bytes that follow.
      if (this.createCallQualityReporter != null) {
        // A nested message costs a tag, a varint length and its body; an empty
        // CreateCallQualityReporter therefore adds 2 bytes, 1 for tag 18 and 1 for length 0.
        size += CodedOutputByteBufferNano
            .computeMessageSize(2, this.createCallQualityReporter);
      }
      if (this.configureCallQualityReporter != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(3, this.configureCallQualityReporter);
      }
      if (this.startCallQualityReporter != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(4, this.startCallQualityReporter);
      }
      if (this.stopCallQualityReporter != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(5, this.stopCallQualityReporter);
      }
      return size;
    }

    @Override
    public CallQualityReportApi mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // Reads tags until readTag() returns 0 or an end-group tag stops the unknown-field skipper;
      // fields may arrive in any order.
      while (true) {
        // A tag is the field number shifted left 3 bits, ORed with the wire type; for example,
        // field 2 with length-delimited type 2 gives (2 << 3) | 2 = 18.
        int tag = input.readTag();
        switch (tag) {
          // readTag() gives 0 at the end of the buffer or at the length limit pushed for a nested
          // message, which ends this message.
          case 0:
            return this;
          // Field 1 as varint; if it appears more than once, the last value wins.
          case 8: {
            this.phoneHandle = input.readInt32();
            break;
          }
          // Field 2, length-delimited. An existing instance is reused instead of replaced, so
          // repeated occurrences of the field merge into one message.
          case 18: {
            if (this.createCallQualityReporter == null) {
              this.createCallQualityReporter = new CreateCallQualityReporter();
            }
            // readMessage reads the length, limits the input to that many bytes, runs the nested
            // mergeFrom and then restores the outer limit.
            input.readMessage(this.createCallQualityReporter);
            break;
          }
          case 26: {
            if (this.configureCallQualityReporter == null) {
              this.configureCallQualityReporter = new ConfigureCallQualityReporter();
            }
            input.readMessage(this.configureCallQualityReporter);
            break;
          }
          case 34: {
            if (this.startCallQualityReporter == null) {
              this.startCallQualityReporter = new StartCallQualityReporter();
            }
            input.readMessage(this.startCallQualityReporter);
            break;
          }
          case 42: {
            if (this.stopCallQualityReporter == null) {
              this.stopCallQualityReporter = new StopCallQualityReporter();
            }
            input.readMessage(this.stopCallQualityReporter);
            break;
          }
          // Unknown field numbers, and known numbers with the wrong wire type (for example tag 10
          // for field 1), are skipped and not kept, so writeTo will not emit them again; a false
          // result means an end-group tag was read.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Written in ascending field-number order, the same order computeSerializedSize counts,
      // although the fields are declared in a different order.
      output.writeInt32(1, this.phoneHandle);
      if (this.createCallQualityReporter != null) {
        output.writeMessage(2, this.createCallQualityReporter);
      }
      if (this.configureCallQualityReporter != null) {
        output.writeMessage(3, this.configureCallQualityReporter);
      }
      if (this.startCallQualityReporter != null) {
        output.writeMessage(4, this.startCallQualityReporter);
      }
      if (this.stopCallQualityReporter != null) {
        output.writeMessage(5, this.stopCallQualityReporter);
      }
      // The base-class write comes after this message's own fields.
      super.writeTo(output);
    }

    public static CallQualityReportApi parseFrom(
            byte[] data)
        throws InvalidProtocolBufferNanoException {
      // Parses a complete byte array into a new instance; malformed or truncated bytes raise
      // InvalidProtocolBufferNanoException.
      return MessageNano.mergeFrom(new CallQualityReportApi(), data);
    }

    public static CallQualityReportApi parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // Reads from the stream's current position until its end or its current limit, into a new
      // instance.
      return new CallQualityReportApi().mergeFrom(input);
    }

    /**
     * Has no fields of its own; only whether it is non-null in the envelope carries meaning, and
     * on the wire that is tag 18 with length 0.
     */
    public static final class CreateCallQualityReporter extends MessageNano {

      private static volatile CreateCallQualityReporter[] _emptyArray;

      public static CreateCallQualityReporter[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CreateCallQualityReporter[0];
            }
          }
        }
        return _emptyArray;
      }

      public CreateCallQualityReporter() {
        clear();
      }

      /**
       * With no fields, clearing only invalidates the cached size.
       */
      public CreateCallQualityReporter clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public CreateCallQualityReporter mergeFrom(CodedInputByteBufferNano input)
              throws IOException {
        // Every tag goes to the skipper, so any bytes inside this message are consumed and
        // dropped.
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

      public static CreateCallQualityReporter parseFrom(
              CodedInputByteBufferNano input)
              throws IOException {
        return new CreateCallQualityReporter().mergeFrom(input);
      }

      public static CreateCallQualityReporter parseFrom(
              byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreateCallQualityReporter(), data);
      }

    }

    /**
     * Pairs a reporter handle (field 1) with an optional configuration (field 2), which is
     * serialized as a nested CallQualityReporterConfig.
     */
    public static final class ConfigureCallQualityReporter extends MessageNano {

      private static volatile ConfigureCallQualityReporter[] _emptyArray;
      public int callQualityReporterHandle;
      /**
       * Null until it is set or parsed; a null value is left out of both the size and the output.
       */
      public CallQualityReporterConfig callQualityReporterConfig;

      public static ConfigureCallQualityReporter[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConfigureCallQualityReporter[0];
            }
          }
        }
        return _emptyArray;
      }

      public ConfigureCallQualityReporter() {
        clear();
      }

      public ConfigureCallQualityReporter clear() {
        callQualityReporterHandle = 0;
        callQualityReporterConfig = null;
        cachedSize = -1;
        return this;
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The handle is counted even when it is 0, in step with writeTo.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.callQualityReporterHandle);
        if (this.callQualityReporterConfig != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.callQualityReporterConfig);
        }
        return size;
      }

      @Override
      public ConfigureCallQualityReporter mergeFrom(CodedInputByteBufferNano input)
              throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 8: {
              this.callQualityReporterHandle = input.readInt32();
              break;
            }
            case 18: {
              // Repeated field-2 occurrences merge into the same config, so a later partial config
              // only overwrites the fields it contains.
              if (this.callQualityReporterConfig == null) {
                this.callQualityReporterConfig = new CallQualityReporterConfig();
              }
              input.readMessage(this.callQualityReporterConfig);
              break;
            }
            default: {
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Handle first, then config if present; this is the same order and condition as
        // computeSerializedSize.
        output.writeInt32(1, this.callQualityReporterHandle);
        if (this.callQualityReporterConfig != null) {
          output.writeMessage(2, this.callQualityReporterConfig);
        }
        super.writeTo(output);
      }

      public static ConfigureCallQualityReporter parseFrom(CodedInputByteBufferNano input)
              throws IOException {
        return new ConfigureCallQualityReporter().mergeFrom(input);
      }

      public static ConfigureCallQualityReporter parseFrom(
              byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConfigureCallQualityReporter(), data);
      }
    }

    /**
     * Carries only a reporter handle at field 1; the message's type, chosen by its envelope field
     * 4, says what to do with it.
     */
    public static final class StartCallQualityReporter extends MessageNano {

      private static volatile StartCallQualityReporter[] _emptyArray;
      public int callQualityReporterHandle;

      public static StartCallQualityReporter[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new StartCallQualityReporter[0];
            }
          }
        }
        return _emptyArray;
      }

      public StartCallQualityReporter() {
        clear();
      }

      public StartCallQualityReporter clear() {
        callQualityReporterHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // For example, handle 7 gives 2 bytes, which makes the whole nested message 4 bytes in the
        // envelope (tag 34, length 2, body).
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.callQualityReporterHandle);
        return size;
      }

      @Override
      public StartCallQualityReporter mergeFrom(CodedInputByteBufferNano input)
              throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 8: {
              // As in every scalar case in this file, a later occurrence replaces an earlier one.
              this.callQualityReporterHandle = input.readInt32();
              break;
            }
            default: {
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Always written, so a handle of 0 still appears on the wire rather than being implied by
        // absence.
        output.writeInt32(1, this.callQualityReporterHandle);
        super.writeTo(output);
      }

      public static StartCallQualityReporter parseFrom(CodedInputByteBufferNano input)
              throws IOException {
        return new StartCallQualityReporter().mergeFrom(input);
      }

      public static StartCallQualityReporter parseFrom(
              byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StartCallQualityReporter(), data);
      }
    }

    /**
     * Has the same layout as StartCallQualityReporter; only the envelope field number (5, tag 42)
     * tells the two apart.
     */
    public static final class StopCallQualityReporter extends MessageNano {

      private static volatile StopCallQualityReporter[] _emptyArray;
      public int callQualityReporterHandle;

      public static StopCallQualityReporter[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new StopCallQualityReporter[0];
            }
          }
        }
        return _emptyArray;
      }

      public StopCallQualityReporter() {
        clear();
      }

      public StopCallQualityReporter clear() {
        callQualityReporterHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The size is the same as for Start: 1 tag byte plus the varint length of the handle.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.callQualityReporterHandle);
        return size;
      }

      @Override
      public StopCallQualityReporter mergeFrom(CodedInputByteBufferNano input)
              throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 8: {
              this.callQualityReporterHandle = input.readInt32();
              break;
            }
            default: {
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.callQualityReporterHandle);
        super.writeTo(output);
      }

      public static StopCallQualityReporter parseFrom(CodedInputByteBufferNano input)
              throws IOException {
        return new StopCallQualityReporter().mergeFrom(input);
      }

      public static StopCallQualityReporter parseFrom(
              byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StopCallQualityReporter(), data);
      }
    }

  }

  /**
   * Reporter settings: account handle, reporting SIP URI, interval in seconds and a failure flag,
   * at fields 1 to 4. All four are written unconditionally.
   */
  final class CallQualityReporterConfig extends MessageNano {

    private static volatile CallQualityReporterConfig[] _emptyArray;
    public int accountHandle;
    /**
     * Defaults to an empty string rather than null; since it is always written, an empty value
     * still takes 2 bytes, a tag and a zero length.
     */
    public String reportingServiceSipUri;
    public int reportingIntervalSeconds;
    /**
     * Field 4, bool, encoded as a one-byte varint; with its tag it always costs 2 bytes.
     */
    public boolean ignoreFailures;

    public static CallQualityReporterConfig[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CallQualityReporterConfig[0];
          }
        }
      }
      return _emptyArray;
    }

    public CallQualityReporterConfig() {
      clear();
    }

    public CallQualityReporterConfig clear() {
      accountHandle = 0;
      reportingServiceSipUri = "";
      reportingIntervalSeconds = 0;
      ignoreFailures = false;
      cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: accountHandle 1, a 10-character ASCII URI, interval 60 and false give 2 + (1 + 1
      // + 10) + 2 + 2 = 18 bytes.
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
      size += CodedOutputByteBufferNano.computeStringSize(2, this.reportingServiceSipUri);
      // A negative interval is not rejected here; it costs 11 bytes like any negative int32.
      size += CodedOutputByteBufferNano.computeInt32Size(3,
          this.reportingIntervalSeconds);
      size += CodedOutputByteBufferNano.computeBoolSize(4, this.ignoreFailures);
      return size;
    }

    @Override
    public CallQualityReporterConfig mergeFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            this.accountHandle = input.readInt32();
            break;
          }
          case 18: {
            // Tag 18 is field 2, length-delimited; the decoded UTF-8 string replaces any earlier
            // value.
            this.reportingServiceSipUri = input.readString();
            break;
          }
          case 24: {
            // Tag 24 is field 3 as varint: (3 << 3) | 0.
            this.reportingIntervalSeconds = input.readInt32();
            break;
          }
          case 32: {
            // Tag 32 is field 4 as varint; readBool treats any nonzero varint as true.
            this.ignoreFailures = input.readBool();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Writes all four fields, defaults included, in field-number order.
      output.writeInt32(1, this.accountHandle);
      output.writeString(2, this.reportingServiceSipUri);
      output.writeInt32(3, this.reportingIntervalSeconds);
      output.writeBool(4, this.ignoreFailures);
      super.writeTo(output);
    }

    public static CallQualityReporterConfig parseFrom(
            byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CallQualityReporterConfig(), data);
    }

    public static CallQualityReporterConfig parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new CallQualityReporterConfig().mergeFrom(input);
    }
  }

  /**
   * Event envelope, mirroring the request envelope: phoneHandle at field 1 and optional generated,
   * success and failure events at fields 2 to 4.
   */
  final class CallQualityReportEvents extends MessageNano {

    private static volatile CallQualityReportEvents[] _emptyArray;
    public int phoneHandle;
    public CallQualityReportGeneratedEvent callQualityReportGeneratedEvent;
    public CallQualityReportSuccessEvent callQualityReportSuccessEvent;
    public CallQualityReportFailureEvent callQualityReportFailureEvent;

    public static CallQualityReportEvents[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CallQualityReportEvents[0];
          }
        }
      }
      return _emptyArray;
    }

    // constructor
    public CallQualityReportEvents() {
      clear();
    }

    public CallQualityReportEvents clear() {
      phoneHandle = 0;
      callQualityReportGeneratedEvent = null;
      callQualityReportSuccessEvent = null;
      callQualityReportFailureEvent = null;
      cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Counted even when 0, matching the unconditional write below.
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
      // Null events add nothing; these three checks must match the ones in writeTo.
      if (this.callQualityReportGeneratedEvent != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(2, this.callQualityReportGeneratedEvent);
      }
      if (this.callQualityReportSuccessEvent != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(3, this.callQualityReportSuccessEvent);
      }
      if (this.callQualityReportFailureEvent != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(4, this.callQualityReportFailureEvent);
      }
      return size;
    }

    @Override
    public CallQualityReportEvents mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 8 is field 1 as varint; the last occurrence wins.
          case 8: {
            this.phoneHandle = input.readInt32();
            break;
          }
          case 18: {
            // An existing event instance is reused, so a repeated field 2 merges into it instead
            // of replacing it.
            if (this.callQualityReportGeneratedEvent == null) {
              this.callQualityReportGeneratedEvent = new CallQualityReportGeneratedEvent();
            }
            input.readMessage(this.callQualityReportGeneratedEvent);
            break;
          }
          case 26: {
            if (this.callQualityReportSuccessEvent == null) {
              this.callQualityReportSuccessEvent = new CallQualityReportSuccessEvent();
            }
            input.readMessage(this.callQualityReportSuccessEvent);
            break;
          }
          case 34: {
            if (this.callQualityReportFailureEvent == null) {
              this.callQualityReportFailureEvent = new CallQualityReportFailureEvent();
            }
            input.readMessage(this.callQualityReportFailureEvent);
            break;
          }
          // Unknown or mistyped fields are skipped and dropped; an end-group tag ends parsing
          // early.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Writes phoneHandle, then each non-null event in ascending field order, in step with
      // computeSerializedSize.
      output.writeInt32(1, this.phoneHandle);
      if (this.callQualityReportGeneratedEvent != null) {
        output.writeMessage(2, this.callQualityReportGeneratedEvent);
      }
      if (this.callQualityReportSuccessEvent != null) {
        output.writeMessage(3, this.callQualityReportSuccessEvent);
      }
      if (this.callQualityReportFailureEvent != null) {
        output.writeMessage(4, this.callQualityReportFailureEvent);
      }
      super.writeTo(output);
    }

    public static CallQualityReportEvents parseFrom(
            byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CallQualityReportEvents(), data);
    }

    public static CallQualityReportEvents parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new CallQualityReportEvents().mergeFrom(input);
    }

    /**
     * Carries a reporter handle and the report text; the text is a string field and defaults to
     * empty.
     */
    public static final class CallQualityReportGeneratedEvent extends
        MessageNano {

      private static volatile CallQualityReportGeneratedEvent[] _emptyArray;
      public int callQualityReporterHandle;
      public String callQualityReport;

      public static CallQualityReportGeneratedEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CallQualityReportGeneratedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public CallQualityReportGeneratedEvent() {
        clear();
      }

      public CallQualityReportGeneratedEvent clear() {
        callQualityReporterHandle = 0;
        // The empty default keeps the string non-null, so size computation and writing need no
        // null check.
        callQualityReport = "";
        cachedSize = -1;
        return this;
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.callQualityReporterHandle);
        // The length prefix counts UTF-8 bytes, not characters: a 3-character string with one
        // two-byte character costs 1 tag + 1 length + 4 bytes.
        size += CodedOutputByteBufferNano.computeStringSize(2, this.callQualityReport);
        return size;
      }

      @Override
      public CallQualityReportGeneratedEvent mergeFrom(
          CodedInputByteBufferNano input)
          throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 8: {
              this.callQualityReporterHandle = input.readInt32();
              break;
            }
            case 18: {
              // A later occurrence of field 2 replaces the string instead of appending to it.
              this.callQualityReport = input.readString();
              break;
            }
            default: {
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, this.callQualityReporterHandle);
        // Both fields are always written, so an empty report still produces a tag and a zero
        // length.
        output.writeString(2, this.callQualityReport);
        super.writeTo(output);
      }

      public static CallQualityReportGeneratedEvent parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CallQualityReportGeneratedEvent(), data);
      }

      public static CallQualityReportGeneratedEvent parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new CallQualityReportGeneratedEvent().mergeFrom(input);
      }
    }

    /**
     * Carries only the reporter handle; the event's type, from envelope field 3, signals success.
     */
    public static final class CallQualityReportSuccessEvent extends MessageNano {

      private static volatile CallQualityReportSuccessEvent[] _emptyArray;
      public int callQualityReporterHandle;

      public static CallQualityReportSuccessEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CallQualityReportSuccessEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public CallQualityReportSuccessEvent() {
        clear();
      }

      public CallQualityReportSuccessEvent clear() {
        callQualityReporterHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Handle 0 still costs 2 bytes, because the field is always counted.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.callQualityReporterHandle);
        return size;
      }

      @Override
      public CallQualityReportSuccessEvent mergeFrom(
              CodedInputByteBufferNano input)
              throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 8: {
              this.callQualityReporterHandle = input.readInt32();
              break;
            }
            default: {
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, this.callQualityReporterHandle);
        super.writeTo(output);
      }

      public static CallQualityReportSuccessEvent parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CallQualityReportSuccessEvent(), data);
      }

      public static CallQualityReportSuccessEvent parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new CallQualityReportSuccessEvent().mergeFrom(input);
      }
    }

    /**
     * Failure details: reporter handle (int32), two int64 codes and a text description, at fields
     * 1 to 4.
     */
    public static final class CallQualityReportFailureEvent extends MessageNano {

      private static volatile CallQualityReportFailureEvent[] _emptyArray;
      public int callQualityReporterHandle;
      /**
       * Declared as long and read and written as int64, so a value outside the int range keeps its
       * full 64-bit width.
       */
      public long errorCode;
      public long sipResponseCode;
      public String sipErrorDetails;

      public static CallQualityReportFailureEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CallQualityReportFailureEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public CallQualityReportFailureEvent() {
        clear();
      }

      public CallQualityReportFailureEvent clear() {
        callQualityReporterHandle = 0;
        errorCode = 0L;
        sipResponseCode = 0L;
        sipErrorDetails = "";
        cachedSize = -1;
        return this;
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.callQualityReporterHandle);
        // int64 varints take 1 to 10 bytes: a value of 300 costs 1 tag + 2 bytes, and any negative
        // value costs 1 + 10.
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.errorCode);
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.sipResponseCode);
        size += CodedOutputByteBufferNano.computeStringSize(4, this.sipErrorDetails);
        return size;
      }

      @Override
      public CallQualityReportFailureEvent mergeFrom(
              CodedInputByteBufferNano input)
              throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 8: {
              this.callQualityReporterHandle = input.readInt32();
              break;
            }
            // Tag 16 is field 2 as varint: (2 << 3) | 0.
            case 16: {
              this.errorCode = input.readInt64();
              break;
            }
            // Tag 24 is field 3 as varint; like field 2, it is read as a signed 64-bit value.
            case 24: {
              this.sipResponseCode = input.readInt64();
              break;
            }
            // Tag 34 is field 4, length-delimited, decoded as UTF-8 text.
            case 34: {
              this.sipErrorDetails = input.readString();
              break;
            }
            default: {
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        // All four fields are written even at their defaults, matching the four unconditional
        // terms in computeSerializedSize.
        output.writeInt32(1, this.callQualityReporterHandle);
        output.writeInt64(2, this.errorCode);
        output.writeInt64(3, this.sipResponseCode);
        output.writeString(4, this.sipErrorDetails);
        super.writeTo(output);
      }

      public static CallQualityReportFailureEvent parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        // Fails with InvalidProtocolBufferNanoException on truncated or malformed input, rather
        // than returning a partly filled event.
        return MessageNano.mergeFrom(new CallQualityReportFailureEvent(), data);
      }

      public static CallQualityReportFailureEvent parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new CallQualityReportFailureEvent().mergeFrom(input);
      }
    }

  }

}
