/*
 * Defines protocol buffer message classes for account requests, results and events. Each class can
 * reset itself, compute its encoded size, write itself to a CodedOutputByteBufferNano and rebuild
 * itself from bytes. VccsAccountApi holds one optional nested request per field, VccsAccountResult
 * carries the reply to the URL request, and VccsAccountEvents carries state-change and error
 * events keyed by handles. When encoding, a parent sizes a nested message before writing it,
 * because writeMessage puts the nested byte length first. Decoding goes from parseFrom into
 * mergeFrom, which reads tags until the input ends.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The interface acts only as a namespace of int constants and nested static classes. Code nested
 * inside it can use the state constants without qualification, which the state-change decoder
 * relies on when it checks decoded values.
 */
public interface Vccsaccount {

  /**
     * enum VccsAccountState
     */
  public static final int VccsAccountState_Unregistered    = 0;
  /**
   * Account states run from 0 to 5 with no gaps. A decoded state is accepted only if it matches
   * one of these six values. Because 0 is also the default that clear gives every int field, a
   * state field that never arrives reads as Unregistered.
   */
  public static final int VccsAccountState_Registering     = 1;
  public static final int VccsAccountState_Registered      = 2;
  public static final int VccsAccountState_Unregistering   = 3;
  public static final int VccsAccountState_WaitingToRegister = 4;
  public static final int VccsAccountState_Suspended       = 5;

  /**
     * VccsAccountSettings
     */
  public static final class VccsAccountSettings extends
      MessageNano {

    /**
         * enum CertVerificationMode
         */
    public static final int CertVerificationMode_None                = 0;
    public static final int CertVerificationMode_Peer                = 1;
    public static final int CertVerificationMode_Fail_If_No_Peer_Cert = 2;
    public static final int CertVerificationMode_Client_Once         = 3;

    /**
     * Fields 1 to 5 of the settings message are plain strings. clear sets each to "", and writeTo
     * always writes them without checking their content. When decoding, a later occurrence of the
     * same field replaces an earlier one.
     */
    public String                               group;
    public String                               userName;
    public String                               password;
    public String                               displayName;
    public String                               xmppUserName;
    /**
     * Field 6 is the only nested message in the settings. It is null after clear, and writeTo and
     * computeSerializedSize both skip it while null, so it is absent on the wire unless a caller
     * sets it.
     */
    public Websocketsettings.WebSocketSettings  wsSettings;

    /**
     * The reference is volatile so that a thread passing the unlocked first check in emptyArray
     * with a non-null value also sees the finished array, not a partly published one.
     */
    private static volatile VccsAccountSettings[] _emptyArray;
    /**
     * Uses double-checked locking. The first null test skips the lock once the array exists. The
     * second test, inside the lock, stops two threads that both passed the first test from each
     * building an array. The lock object is shared across the nano library.
     */
    public static VccsAccountSettings[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VccsAccountSettings[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * The constructor delegates to clear, so a new instance and a cleared one start from the same
     * defaults, including the -1 cached size.
     */
    public VccsAccountSettings() {
      super();
      clear();
    }

    /**
     * clear resets every field to its default and returns this so calls can chain. A caller that
     * reuses an instance must call clear before mergeFrom, because mergeFrom only overwrites the
     * fields present in the new input and keeps the rest.
     */
    public VccsAccountSettings clear() {
      group = "";
      userName = "";
      password = "";
      displayName = "";
      xmppUserName = "";
      wsSettings = null;
      // A cachedSize of -1 marks the encoded size as unknown. The library's getCachedSize
      // recomputes the size only when this value is negative, so resetting it here stops a size
      // cached before clear from being reused for the reset content.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      output.writeString(1, this.group);
      output.writeString(2, this.userName);
      output.writeString(3, this.password);
      output.writeString(4, this.displayName);
      output.writeString(5, this.xmppUserName);
      if (wsSettings != null) {
        // writeMessage puts the nested message's byte length before its bytes. That length comes
        // from the size computed through computeSerializedSize, so this method and
        // computeSerializedSize must stay in step field by field, or the length prefix would not
        // match the bytes written.
        output.writeMessage(6, wsSettings);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeStringSize(1, this.group);
      size += CodedOutputByteBufferNano.computeStringSize(2, this.userName);
      size += CodedOutputByteBufferNano.computeStringSize(3, this.password);
      size += CodedOutputByteBufferNano.computeStringSize(4, this.displayName);
      size += CodedOutputByteBufferNano.computeStringSize(5, this.xmppUserName);
      if (wsSettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, wsSettings);
      }
      return size;
    }

    /**
     * Reads one tag at a time and switches on the whole tag, which is the field number shifted
     * left three bits, ORed with the wire type. For example, field 1 as length-delimited data is
     * 1<<3|2 = 10, and field 6 is 6<<3|2 = 50. The loop ends only through one of its returns.
     */
    public VccsAccountSettings mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
        // readTag returns 0 when the input is used up, so this case is the normal end of a merge
        // and returns the instance filled so far.
        case 0:
          return this;
        default: {
          // Catches tags this class does not know, including a known field number sent with
          // another wire type. parseUnknownField skips the field's bytes. It returns false on an
          // end-group tag, which stops the merge and keeps everything read up to that point.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.group = input.readString();
          break;
        }
        case 18: {
          this.userName = input.readString();
          break;
        }
        case 26: {
          this.password = input.readString();
          break;
        }
        case 34: {
          this.displayName = input.readString();
          break;
        }
        case 42: {
          this.xmppUserName = input.readString();
          break;
        }
        case 50: {
          // An existing wsSettings is kept, and readMessage merges the new bytes into it. Two
          // occurrences of field 6 therefore combine rather than the second replacing the first. A
          // new instance is built only the first time the field appears.
          if (wsSettings == null) {
            wsSettings = new Websocketsettings.WebSocketSettings();
          }
          input.readMessage(wsSettings);
          break;
        }
        }
      }
    }

    /**
     * Starts from a new instance so that no earlier state leaks into the result.
     * MessageNano.mergeFrom reads the whole array and turns malformed input into
     * InvalidProtocolBufferNanoException.
     */
    public static VccsAccountSettings parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VccsAccountSettings(), data);
    }

    /**
     * Reads from an existing coded input until it reports tag 0. Errors come out as IOException,
     * not the narrower exception thrown by the byte-array form.
     */
    public static VccsAccountSettings parseFrom(
        CodedInputByteBufferNano input) throws IOException {
      return new VccsAccountSettings().mergeFrom(input);
    }
  }

  /**
     * VccsAccountApi
     */
  public static final class VccsAccountApi extends
      MessageNano {
    /**
     * Each request type has its own field, numbered 2 to 10 in declaration order from create to
     * process. Field 1 is not handled here, so a tag for it falls through to skipping. Nothing in
     * this class stops more than one request from being set, and writeTo writes every request that
     * is not null.
     */
    public Create                               create;
    public ConfigureDefaultAccountSettings      configureDefaultAccountSettings;
    public ApplySettings                        applySettings;
    public Destroy                              destroy;
    public Enable                               enable;
    public Disable                              disable;
    public CrackVCCSURL                         crackVCCSURL;
    public SetSuspendable                       setSuspendable;
    public Process                              process;

    /**
     * Each message class keeps its own cached empty array, built with the same double-checked
     * pattern as the settings class.
     */
    private static volatile VccsAccountApi[] _emptyArray;
    public static VccsAccountApi[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VccsAccountApi[0];
          }
        }
      }
      return _emptyArray;
    }

    public VccsAccountApi() {
      super();
      clear();
    }

    /**
     * Sets all nine request fields to null. A new VccsAccountApi therefore adds no bytes of its
     * own when encoded, and only the base class can contribute any.
     */
    public VccsAccountApi clear() {
      create = null;
      configureDefaultAccountSettings = null;
      applySettings = null;
      destroy = null;
      enable = null;
      disable = null;
      crackVCCSURL = null;
      setSuspendable = null;
      process = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (create != null) {
        output.writeMessage(2, create);
      }
      if (configureDefaultAccountSettings != null) {
        output.writeMessage(3, configureDefaultAccountSettings);
      }
      if (applySettings != null) {
        output.writeMessage(4, applySettings);
      }
      if (destroy != null) {
        output.writeMessage(5, destroy);
      }
      if (enable != null) {
        output.writeMessage(6, enable);
      }
      if (disable != null) {
        output.writeMessage(7, disable);
      }
      if (crackVCCSURL != null) {
        output.writeMessage(8, crackVCCSURL);
      }
      if (setSuspendable != null) {
        output.writeMessage(9, setSuspendable);
      }
      if (process != null) {
        output.writeMessage(10, process);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (create != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, create);
      }
      if (configureDefaultAccountSettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, configureDefaultAccountSettings);
      }
      if (applySettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, applySettings);
      }
      if (destroy != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, destroy);
      }
      if (enable != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, enable);
      }
      if (disable != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, disable);
      }
      if (crackVCCSURL != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, crackVCCSURL);
      }
      if (setSuspendable != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, setSuspendable);
      }
      if (process != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, process);
      }
      return size;
    }

    /**
     * Every request is a length-delimited field, so its tag is the field number times 8 plus 2.
     * This gives 18 for create and 82 for process. The cases can appear in any order, because a
     * Java switch matches by value.
     */
    public VccsAccountApi mergeFrom(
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
          // As with the nested settings, a request that repeats merges into the object already
          // decoded instead of replacing it. For an int-only request such as Create, that means
          // the last handle read wins.
          if (create == null) {
            create = new Create();
          }
          input.readMessage(create);
          break;
        }
        case 26: {
          if (configureDefaultAccountSettings == null) {
            configureDefaultAccountSettings = new ConfigureDefaultAccountSettings();
          }
          input.readMessage(configureDefaultAccountSettings);
          break;
        }
        case 34: {
          if (applySettings == null) {
            applySettings = new ApplySettings();
          }
          input.readMessage(applySettings);
          break;
        }
        case 42: {
          if (destroy == null) {
            destroy = new Destroy();
          }
          input.readMessage(destroy);
          break;
        }
        case 50: {
          if (enable == null) {
            enable = new Enable();
          }
          input.readMessage(enable);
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
          if (crackVCCSURL == null) {
            crackVCCSURL = new CrackVCCSURL();
          }
          input.readMessage(crackVCCSURL);
          break;
        }
        case 74: {
          if (setSuspendable == null) {
            setSuspendable = new SetSuspendable();
          }
          input.readMessage(setSuspendable);
          break;
        }
        case 82: {
          if (process == null) {
            process = new Process();
          }
          input.readMessage(process);
          break;
        }
        }
      }
    }

    public static VccsAccountApi parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VccsAccountApi(), data);
    }

    public static VccsAccountApi parseFrom(
        CodedInputByteBufferNano input) throws IOException {
      return new VccsAccountApi().mergeFrom(input);
    }

    /**
     * Create carries only an account handle in field 1. The handle is written even when it is 0,
     * so an encoded Create is never empty: it always takes at least a tag byte and one value byte.
     */
    public static final class Create extends
        MessageNano {
      public int                                  vccsAccountHandle;

      private static volatile Create[] _emptyArray;
      public static Create[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Create[0];
            }
          }
        }
        return _emptyArray;
      }

      public Create() {
        super();
        clear();
      }

      public Create clear() {
        vccsAccountHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // int32 values are written as varints, and negative values are sign-extended to ten bytes.
        // A handle of 5 costs 2 bytes with its tag, while a handle of -1 costs 11.
        output.writeInt32(1, this.vccsAccountHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.vccsAccountHandle);
        return size;
      }

      public Create mergeFrom(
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
          // Tag 8 is field 1 with wire type 0, which is a varint. The value is read as a signed
          // 32-bit int and stored without a range check.
          case 8: {
            this.vccsAccountHandle = input.readInt32();
            break;
          }
          }
        }
      }

      public static Create parseFrom(
          byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Create(), data);
      }

      public static Create parseFrom(
          CodedInputByteBufferNano input) throws IOException {
        return new Create().mergeFrom(input);
      }
    }

    /**
     * Pairs an account handle in field 1 with a nested VccsAccountSettings in field 2. The handle
     * is always written, and the settings are written only when not null.
     */
    public static final class ConfigureDefaultAccountSettings extends
        MessageNano {
      public int                                  vccsAccountHandle;
      public VccsAccountSettings                  vccsAccountSettings;

      private static volatile ConfigureDefaultAccountSettings[] _emptyArray;
      public static ConfigureDefaultAccountSettings[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConfigureDefaultAccountSettings[0];
            }
          }
        }
        return _emptyArray;
      }

      public ConfigureDefaultAccountSettings() {
        super();
        clear();
      }

      public ConfigureDefaultAccountSettings clear() {
        vccsAccountHandle = 0;
        vccsAccountSettings = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.vccsAccountHandle);
        if (vccsAccountSettings != null) {
          output.writeMessage(2, vccsAccountSettings);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.vccsAccountHandle);
        if (vccsAccountSettings != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, vccsAccountSettings);
        }
        return size;
      }

      public ConfigureDefaultAccountSettings mergeFrom(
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
            this.vccsAccountHandle = input.readInt32();
            break;
          }
          case 18: {
            // A second field-2 block merges into the settings decoded first. Its strings replace
            // only the strings that block carries, and its wsSettings merges further into the one
            // already there.
            if (vccsAccountSettings == null) {
              vccsAccountSettings = new VccsAccountSettings();
            }
            input.readMessage(vccsAccountSettings);
            break;
          }
          }
        }
      }

      public static ConfigureDefaultAccountSettings parseFrom(
          byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConfigureDefaultAccountSettings(), data);
      }

      public static ConfigureDefaultAccountSettings parseFrom(
          CodedInputByteBufferNano input) throws IOException {
        return new ConfigureDefaultAccountSettings().mergeFrom(input);
      }
    }

    /**
     * Uses the same layout as Create: one int32 handle in field 1 with tag 8, written on every
     * call, even when it is 0.
     */
    public static final class ApplySettings extends
        MessageNano {
      public int                                  vccsAccountHandle;

      private static volatile ApplySettings[] _emptyArray;
      public static ApplySettings[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ApplySettings[0];
            }
          }
        }
        return _emptyArray;
      }

      public ApplySettings() {
        super();
        clear();
      }

      public ApplySettings clear() {
        vccsAccountHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.vccsAccountHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.vccsAccountHandle);
        return size;
      }

      public ApplySettings mergeFrom(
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
            this.vccsAccountHandle = input.readInt32();
            break;
          }
          }
        }
      }

      public static ApplySettings parseFrom(
          byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ApplySettings(), data);
      }

      public static ApplySettings parseFrom(
          CodedInputByteBufferNano input) throws IOException {
        return new ApplySettings().mergeFrom(input);
      }
    }

    /**
     * Uses the same single-handle layout as Create and ApplySettings. The handle in field 1 is the
     * only field read or written.
     */
    public static final class Destroy extends
        MessageNano {
      public int                                  vccsAccountHandle;

      private static volatile Destroy[] _emptyArray;
      public static Destroy[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Destroy[0];
            }
          }
        }
        return _emptyArray;
      }

      public Destroy() {
        super();
        clear();
      }

      public Destroy clear() {
        vccsAccountHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.vccsAccountHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.vccsAccountHandle);
        return size;
      }

      public Destroy mergeFrom(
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
            this.vccsAccountHandle = input.readInt32();
            break;
          }
          }
        }
      }

      public static Destroy parseFrom(
          byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Destroy(), data);
      }

      public static Destroy parseFrom(
          CodedInputByteBufferNano input) throws IOException {
        return new Destroy().mergeFrom(input);
      }
    }

    /**
     * Also carries only a handle in field 1. Its encoding cannot be told apart from Create,
     * ApplySettings or Destroy, so the field number in VccsAccountApi is what separates them.
     */
    public static final class Enable extends
        MessageNano {
      public int                                  vccsAccountHandle;

      private static volatile Enable[] _emptyArray;
      public static Enable[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Enable[0];
            }
          }
        }
        return _emptyArray;
      }

      public Enable() {
        super();
        clear();
      }

      public Enable clear() {
        vccsAccountHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.vccsAccountHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.vccsAccountHandle);
        return size;
      }

      public Enable mergeFrom(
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
            this.vccsAccountHandle = input.readInt32();
            break;
          }
          }
        }
      }

      public static Enable parseFrom(
          byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Enable(), data);
      }

      public static Enable parseFrom(
          CodedInputByteBufferNano input) throws IOException {
        return new Enable().mergeFrom(input);
      }
    }

    /**
     * Carries a handle in field 1 and a force flag in field 5. Fields 2 to 4 are not handled in
     * this class, so tags for them are skipped when decoding.
     */
    public static final class Disable extends
        MessageNano {
      public int                                  vccsAccountHandle;
      public boolean                              force;

      private static volatile Disable[] _emptyArray;
      public static Disable[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Disable[0];
            }
          }
        }
        return _emptyArray;
      }

      public Disable() {
        super();
        clear();
      }

      public Disable clear() {
        vccsAccountHandle = 0;
        force = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.vccsAccountHandle);
        // The flag is written even when false. It costs 2 bytes: tag 40 and one value byte.
        output.writeBool(5, this.force);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.vccsAccountHandle);
        size += CodedOutputByteBufferNano.computeBoolSize(5, this.force);
        return size;
      }

      public Disable mergeFrom(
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
            this.vccsAccountHandle = input.readInt32();
            break;
          }
          // Tag 40 is 5<<3|0, the force flag sent as a varint. readBool treats any nonzero varint
          // as true.
          case 40: {
            this.force = input.readBool();
            break;
          }
          }
        }
      }

      public static Disable parseFrom(
          byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Disable(), data);
      }

      public static Disable parseFrom(
          CodedInputByteBufferNano input) throws IOException {
        return new Disable().mergeFrom(input);
      }
    }

    /**
     * Holds a URL string in field 1 and a secure-socket flag in field 2, both always written. The
     * matching reply type is the nested Result, which VccsAccountResult carries.
     */
    public static final class CrackVCCSURL extends
        MessageNano {
      public String                               inURL;
      public boolean                              secureWebSocketRequired;

      private static volatile CrackVCCSURL[] _emptyArray;
      public static CrackVCCSURL[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CrackVCCSURL[0];
            }
          }
        }
        return _emptyArray;
      }

      public CrackVCCSURL() {
        super();
        clear();
      }

      public CrackVCCSURL clear() {
        inURL = "";
        secureWebSocketRequired = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, this.inURL);
        output.writeBool(2, this.secureWebSocketRequired);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, this.inURL);
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.secureWebSocketRequired);
        return size;
      }

      public CrackVCCSURL mergeFrom(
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
            this.inURL = input.readString();
            break;
          }
          // Tag 16 is field 2 sent as a varint, so a nonzero value sets secureWebSocketRequired to
          // true.
          case 16: {
            this.secureWebSocketRequired = input.readBool();
            break;
          }
          }
        }
      }

      public static CrackVCCSURL parseFrom(
          byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CrackVCCSURL(), data);
      }

      public static CrackVCCSURL parseFrom(
          CodedInputByteBufferNano input) throws IOException {
        return new CrackVCCSURL().mergeFrom(input);
      }

      /**
       * The reply holds the URL split into five parts: socket URL, server name, port, group and
       * subscription code, in fields 1 to 5. All five are always written, and none is checked
       * after it is read.
       */
      public static final class Result extends
          MessageNano {
        public String                               outWebSocketURL;
        public String                               outServerName;
        public int                                  outPortNumber;
        public String                               outGroupName;
        public String                               outSubscriptionCode;

        private static volatile Result[] _emptyArray;
        public static Result[] emptyArray() {
          // Lazily initializes the empty array
          if (_emptyArray == null) {
            synchronized (
                com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
              if (_emptyArray == null) {
                _emptyArray = new Result[0];
              }
            }
          }
          return _emptyArray;
        }

        public Result() {
          super();
          clear();
        }

        public Result clear() {
          outWebSocketURL = "";
          outServerName = "";
          outPortNumber = 0;
          outGroupName = "";
          outSubscriptionCode = "";
          cachedSize = -1;
          return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
          output.writeString(1, this.outWebSocketURL);
          output.writeString(2, this.outServerName);
          // The port is written as an int32 varint. Any port from 128 to 16383 takes two value
          // bytes, so 8080 costs three bytes with its tag.
          output.writeInt32(3, this.outPortNumber);
          output.writeString(4, this.outGroupName);
          output.writeString(5, this.outSubscriptionCode);
          super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          size += CodedOutputByteBufferNano.computeStringSize(1, this.outWebSocketURL);
          size += CodedOutputByteBufferNano.computeStringSize(2, this.outServerName);
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.outPortNumber);
          size += CodedOutputByteBufferNano.computeStringSize(4, this.outGroupName);
          size += CodedOutputByteBufferNano.computeStringSize(5, this.outSubscriptionCode);
          return size;
        }

        /**
         * Strings use the length-delimited tags 10, 18, 34 and 42, while the port in field 3 uses
         * varint tag 24 (3<<3|0). A repeated field keeps the last value read.
         */
        public Result mergeFrom(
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
              this.outWebSocketURL = input.readString();
              break;
            }
            case 18: {
              this.outServerName = input.readString();
              break;
            }
            case 24: {
              this.outPortNumber = input.readInt32();
              break;
            }
            case 34: {
              this.outGroupName = input.readString();
              break;
            }
            case 42: {
              this.outSubscriptionCode = input.readString();
              break;
            }
            }
          }
        }

        public static Result parseFrom(
            byte[] data) throws InvalidProtocolBufferNanoException {
          return MessageNano.mergeFrom(new Result(), data);
        }

        public static Result parseFrom(
            CodedInputByteBufferNano input) throws IOException {
          return new Result().mergeFrom(input);
        }
      }
    }

    /**
     * Carries a handle in field 1 and a flag in field 2. Both are written on every call, so the
     * smallest encoding is 4 bytes: two tags and two one-byte values.
     */
    public static final class SetSuspendable extends
        MessageNano {
      public int                                  vccsAccountHandle;
      public boolean                              isSuspendable;

      private static volatile SetSuspendable[] _emptyArray;
      public static SetSuspendable[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetSuspendable[0];
            }
          }
        }
        return _emptyArray;
      }

      public SetSuspendable() {
        super();
        clear();
      }

      public SetSuspendable clear() {
        vccsAccountHandle = 0;
        isSuspendable = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.vccsAccountHandle);
        output.writeBool(2, this.isSuspendable);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.vccsAccountHandle);
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.isSuspendable);
        return size;
      }

      public SetSuspendable mergeFrom(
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
            this.vccsAccountHandle = input.readInt32();
            break;
          }
          // Tag 16 is field 2 as a varint. Any nonzero value read here sets isSuspendable to true.
          case 16: {
            this.isSuspendable = input.readBool();
            break;
          }
          }
        }
      }

      public static SetSuspendable parseFrom(
          byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetSuspendable(), data);
      }

      public static SetSuspendable parseFrom(
          CodedInputByteBufferNano input) throws IOException {
        return new SetSuspendable().mergeFrom(input);
      }
    }

    /**
     * Unlike the other requests, Process carries no account handle, only a timeout int32 in field
     * 1. The timeout is always written, including when it is 0.
     */
    public static final class Process extends
        MessageNano {
      public int                                  timeout;

      private static volatile Process[] _emptyArray;
      public static Process[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Process[0];
            }
          }
        }
        return _emptyArray;
      }

      public Process() {
        super();
        clear();
      }

      public Process clear() {
        timeout = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.timeout);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.timeout);
        return size;
      }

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
          byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Process(), data);
      }

      public static Process parseFrom(
          CodedInputByteBufferNano input) throws IOException {
        return new Process().mergeFrom(input);
      }
    }
  }

  /**
     * VccsAccountResult
     */
  public static final class VccsAccountResult extends
      MessageNano {
    /**
     * The reply to the URL request sits in field 1, with tag 10. It is null after clear, and both
     * writeTo and the size skip it while null.
     */
    public VccsAccountApi.CrackVCCSURL.Result   getUrl;

    private static volatile VccsAccountResult[] _emptyArray;
    public static VccsAccountResult[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VccsAccountResult[0];
          }
        }
      }
      return _emptyArray;
    }

    public VccsAccountResult() {
      super();
      clear();
    }

    public VccsAccountResult clear() {
      getUrl = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (getUrl != null) {
        output.writeMessage(1, getUrl);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (getUrl != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, getUrl);
      }
      return size;
    }

    public VccsAccountResult mergeFrom(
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
        // A repeated field 1 merges into the Result already decoded, so strings from a later block
        // replace earlier ones field by field.
        case 10: {
          if (getUrl == null) {
            getUrl = new VccsAccountApi.CrackVCCSURL.Result();
          }
          input.readMessage(getUrl);
          break;
        }
        }
      }
    }

    /**
     * The byte-array form decodes into a new result and throws InvalidProtocolBufferNanoException
     * on malformed input.
     */
    public static VccsAccountResult parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VccsAccountResult(), data);
    }

    public static VccsAccountResult parseFrom(
        CodedInputByteBufferNano input) throws IOException {
      return new VccsAccountResult().mergeFrom(input);
    }
  }

  /**
     * VccsAccountEvents
     */
  public static final class VccsAccountEvents extends
      MessageNano {
    /**
     * phoneHandle in field 1 is always written. The two event kinds sit in fields 2 and 3, each
     * written only when set, so one message may carry both, one, or neither.
     */
    public int                                  phoneHandle;
    public VccsAccountStateChangedEvent         vccsAccountStateChangedEvent;
    public onErrorEvent                         onError;

    private static volatile VccsAccountEvents[] _emptyArray;
    public static VccsAccountEvents[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VccsAccountEvents[0];
          }
        }
      }
      return _emptyArray;
    }

    public VccsAccountEvents() {
      super();
      clear();
    }

    public VccsAccountEvents clear() {
      phoneHandle = 0;
      vccsAccountStateChangedEvent = null;
      onError = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      output.writeInt32(1, this.phoneHandle);
      if (vccsAccountStateChangedEvent != null) {
        output.writeMessage(2, vccsAccountStateChangedEvent);
      }
      if (onError != null) {
        output.writeMessage(3, onError);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
      if (vccsAccountStateChangedEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, vccsAccountStateChangedEvent);
      }
      if (onError != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, onError);
      }
      return size;
    }

    /**
     * Tag 8 reads the phone handle. Tags 18 and 26 build the nested event the first time it is
     * seen and merge into it after that.
     */
    public VccsAccountEvents mergeFrom(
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
          if (vccsAccountStateChangedEvent == null) {
            vccsAccountStateChangedEvent = new VccsAccountStateChangedEvent();
          }
          input.readMessage(vccsAccountStateChangedEvent);
          break;
        }
        case 26: {
          if (onError == null) {
            onError = new onErrorEvent();
          }
          input.readMessage(onError);
          break;
        }
        }
      }
    }

    public static VccsAccountEvents parseFrom(
        byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VccsAccountEvents(), data);
    }

    public static VccsAccountEvents parseFrom(
        CodedInputByteBufferNano input) throws IOException {
      return new VccsAccountEvents().mergeFrom(input);
    }

    /**
     * A state change holds the account handle, the old state and the new state in fields 1 to 3.
     * All three are written on every call, and writeTo does not check the state values.
     */
    public static final class VccsAccountStateChangedEvent extends
        MessageNano {
      public int                                  vccsAccountHandle;
      public int                                  oldState;
      public int                                  newState;

      private static volatile VccsAccountStateChangedEvent[] _emptyArray;
      public static VccsAccountStateChangedEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new VccsAccountStateChangedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public VccsAccountStateChangedEvent() {
        super();
        clear();
      }

      public VccsAccountStateChangedEvent clear() {
        vccsAccountHandle = 0;
        oldState = 0;
        newState = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.vccsAccountHandle);
        output.writeInt32(2, this.oldState);
        output.writeInt32(3, this.newState);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.vccsAccountHandle);
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.oldState);
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.newState);
        return size;
      }

      public VccsAccountStateChangedEvent mergeFrom(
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
            this.vccsAccountHandle = input.readInt32();
            break;
          }
          // Accepts the old state only when it matches one of the six state constants. Any other
          // value is read and then dropped, leaving oldState as it was, which is 0 after clear.
          // For example, a 7 on the wire leaves oldState at 0 and raises no error.
          case 16: {
            int value = input.readInt32();
            switch (value) {
            case VccsAccountState_Unregistered:
            case VccsAccountState_Registering:
            case VccsAccountState_Registered:
            case VccsAccountState_Unregistering:
            case VccsAccountState_WaitingToRegister:
            case VccsAccountState_Suspended: {
              this.oldState = value;
              break;
            }
            }
            break;
          }
          // Checks the new state from tag 24 (3<<3|0) in the same way. An unknown value is
          // consumed from the input, so parsing continues, but newState keeps its earlier value.
          case 24: {
            int value = input.readInt32();
            switch (value) {
            case VccsAccountState_Unregistered:
            case VccsAccountState_Registering:
            case VccsAccountState_Registered:
            case VccsAccountState_Unregistering:
            case VccsAccountState_WaitingToRegister:
            case VccsAccountState_Suspended: {
              this.newState = value;
              break;
            }
            }
            break;
          }
          }
        }
      }

      /**
       * Decoding a new instance means a dropped state value always ends up as 0 rather than as a
       * value left over from an earlier message.
       */
      public static VccsAccountStateChangedEvent parseFrom(
          byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VccsAccountStateChangedEvent(), data);
      }

      public static VccsAccountStateChangedEvent parseFrom(
          CodedInputByteBufferNano input) throws IOException {
        return new VccsAccountStateChangedEvent().mergeFrom(input);
      }
    }

    /**
     * Pairs the account handle in field 1 with an error text in field 2. Both are always written,
     * and the text defaults to "" after clear.
     */
    public static final class onErrorEvent extends
        MessageNano {
      public int                                  vccsAccountHandle;
      public String                               errorText;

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

      public onErrorEvent() {
        super();
        clear();
      }

      public onErrorEvent clear() {
        vccsAccountHandle = 0;
        errorText = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.vccsAccountHandle);
        output.writeString(2, this.errorText);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.vccsAccountHandle);
        size += CodedOutputByteBufferNano.computeStringSize(2, this.errorText);
        return size;
      }

      public onErrorEvent mergeFrom(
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
            this.vccsAccountHandle = input.readInt32();
            break;
          }
          // Tag 18 is field 2 as length-delimited data. A later error text replaces an earlier
          // one.
          case 18: {
            this.errorText = input.readString();
            break;
          }
          }
        }
      }

      public static onErrorEvent parseFrom(
          byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new onErrorEvent(), data);
      }

      public static onErrorEvent parseFrom(
          CodedInputByteBufferNano input) throws IOException {
        return new onErrorEvent().mergeFrom(input);
      }
    }
  }
}
