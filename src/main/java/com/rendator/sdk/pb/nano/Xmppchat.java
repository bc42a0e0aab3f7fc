/*
 * Defines a chat wire protocol as protobuf nano message classes: integer enum constants, an
 * XmppChatApi container whose nested messages carry handles, addresses and text, and an
 * XmppChatEvents container whose nested messages carry received messages, statuses and results.
 * Callers set the public fields directly. Serialization through the MessageNano base sizes the
 * whole tree with computeSerializedSize and then emits it with writeTo. Parsing goes through
 * parseFrom, which builds a fresh instance and lets mergeFrom dispatch on each tag. Each instance
 * keeps its size in cachedSize, which clear resets to -1, and each class lazily creates one shared
 * empty array under InternalNano.LAZY_INIT_LOCK.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The interface works only as a holder for constants and nested classes, which are implicitly
 * static here. The enums are plain int constants, so any int can be stored in an enum-typed field.
 * Only the mergeFrom methods filter enum values; writeTo sends whatever int the field holds.
 */
public interface Xmppchat {

  /**
   * Protobuf enum {@code XmppMessageType}
   */
  public static final int XmppMessageType_MessageDeliveredNotification = 0;
  /**
   * The message type values run consecutively from 0 to 3, so the zero a Java int field holds by
   * default already equals the first constant.
   */
  public static final int XmppMessageType_MessageDisplayedNotification = 1;
  public static final int XmppMessageType_IsComposingNotification = 2;
  public static final int XmppMessageType_Message = 3;

  /**
   * Protobuf enum {@code XmppMessageDeliveryStatus}
   */
  public static final int XmppMessageDeliveryStatus_Delivered = 1;
  /**
   * Delivery status starts at 1, not 0. A zero read from the wire matches no case in the mergeFrom
   * switches and is dropped, and fields of this type get 1 from clear instead of Java's zero
   * default.
   */
  public static final int XmppMessageDeliveryStatus_Error = 2;

  /**
   * Protobuf enum {@code XmppMessageDisplayStatus}
   */
  public static final int XmppMessageDisplayStatus_Displayed = 1;

  /**
   * Protobuf enum {@code XmppChatType}
   */
  public static final int XmppChatType_Incoming = 1000;
  /**
   * Chat types are 1000 and 1010. NewChatEvent.mergeFrom keeps only these two values, and
   * NewChatEvent.clear starts chatType at 1000.
   */
  public static final int XmppChatType_Outgoing = 1010;

  /**
   * Protobuf enum {@code XmppChatEndReason}
   */
  public static final int XmppChatEndReason_Unknown = 1100;
  /**
   * End reasons run from 1100 to 1130 in steps of 10. ChatEndedEvent.mergeFrom keeps an incoming
   * value only when it equals one of these four.
   */
  public static final int XmppChatEndReason_UserTerminatedLocally = 1110;
  public static final int XmppChatEndReason_UserTerminatedRemotely = 1120;
  public static final int XmppChatEndReason_Rejected = 1130;

  /**
   * Protobuf enum {@code XmppIsComposingMessageState}
   */
  public static final int XmppIsComposingMessageState_Unknown = 0;
  /**
   * Unknown is 0, the same literal that IsComposingMessageEvent.clear writes. A cleared event, an
   * event parsed with state 0 and one parsed with no state field all hold the same value.
   */
  public static final int XmppIsComposingMessageState_Idle = 1;
  public static final int XmppIsComposingMessageState_Active = 2;

  /**
   * Top-level container for outgoing calls. accountHandle is always written, and each of the
   * fifteen nested messages (fields 3 to 17) is written only when non-null. Several of them can
   * therefore travel in one encoding; nothing in this class limits the count to one, and the
   * receiver sees every non-null field.
   */
  public static final class XmppChatApi extends
      MessageNano {

    /**
     * Volatile so that a thread which reads a non-null reference also sees a fully constructed
     * array, which the double-checked locking in emptyArray depends on.
     */
    private static volatile XmppChatApi[] _emptyArray;
    /**
     * Double-checked locking: the unsynchronized check skips the lock once the array exists, and
     * the second check inside the lock stops two threads that both saw null from each creating an
     * array. Every class in this file locks the same InternalNano.LAZY_INIT_LOCK, so first calls
     * from different classes briefly serialize against each other.
     */
    public static XmppChatApi[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppChatApi[0];
          }
        }
      }
      // The array has length zero, so handing the same instance to every caller cannot leak
      // changes between them.
      return _emptyArray;
    }

    // optional int32 accountHandle = 2;
    public int accountHandle;

    // optional CreateChat createChat = 3;
    public CreateChat createChat;

    // optional AddParticipant addParticipant = 4;
    public AddParticipant addParticipant;

    // optional Start start = 5;
    public Start start;

    // optional End end = 6;
    public End end;

    // optional SendMessage sendMessage = 7;
    public SendMessage sendMessage;

    // optional Accept accept = 8;
    public Accept accept;

    // optional Reject reject = 9;
    public Reject reject;

    // optional NotifyMessageDelivered notifyMessageDelivered = 10;
    public NotifyMessageDelivered notifyMessageDelivered;

    // optional NotifyMessageDisplayed notifyMessageDisplayed = 11;
    public NotifyMessageDisplayed notifyMessageDisplayed;

    // optional SetIsComposingMessage setIsComposingMessage = 12;
    public SetIsComposingMessage setIsComposingMessage;

    // optional GetRemoteSyncFromID getRemoteSyncFromID = 13;
    public GetRemoteSyncFromID getRemoteSyncFromID;

    // optional GetRemoteSyncToID getRemoteSyncToID = 14;
    public GetRemoteSyncToID getRemoteSyncToID;

    // optional GetRemoteSyncConversationID getRemoteSyncConversationID = 15;
    public GetRemoteSyncConversationID getRemoteSyncConversationID;

    // optional GetRemoteSyncUniqueID2 getRemoteSyncUniqueID2 = 16;
    public GetRemoteSyncUniqueID2 getRemoteSyncUniqueID2;

    // optional ValidateChatHandle validateChatHandle = 17;
    public ValidateChatHandle validateChatHandle;

    /**
     * Delegates to clear so that a new instance and a reset one start from identical defaults,
     * including cachedSize of -1.
     */
    public XmppChatApi() {
      clear();
    }

    /**
     * Resets every field in place and returns this for chaining. Because mergeFrom merges into
     * existing values instead of replacing them, call this before reusing an instance for another
     * parse. Nested messages are dropped by nulling the references, not cleared, so any other code
     * holding those objects keeps their contents.
     */
    public XmppChatApi clear() {
      accountHandle = 0;
      createChat = null;
      addParticipant = null;
      start = null;
      end = null;
      sendMessage = null;
      accept = null;
      reject = null;
      notifyMessageDelivered = null;
      notifyMessageDisplayed = null;
      setIsComposingMessage = null;
      getRemoteSyncFromID = null;
      getRemoteSyncToID = null;
      getRemoteSyncConversationID = null;
      getRemoteSyncUniqueID2 = null;
      validateChatHandle = null;
      // A cachedSize of -1 marks the stored size as unknown, so the next size query recounts
      // instead of reusing a figure from the old field values.
      cachedSize = -1;
      return this;
    }

    /**
     * Emits fields in ascending field-number order. Each nested message goes out as tag, length
     * and body, and the length comes from that message's cached size, which is computed if it is
     * still -1. Changing a nested message after it was sized but before this write leaves a length
     * prefix that no longer matches the bytes that follow.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Written even when 0, so the receiver always gets an explicit account handle. A handle of 7
      // costs two bytes (tag 0x10, value 0x07). Any negative handle takes a ten-byte varint,
      // because int32 values are sign-extended to 64 bits on the wire.
      output.writeInt32(2, accountHandle);
      if (createChat != null) {
        // Field 3 uses wire type 2 (length-delimited), giving tag byte 26, which is the value
        // mergeFrom matches for this field.
        output.writeMessage(3, createChat);
      }
      if (addParticipant != null) {
        output.writeMessage(4, addParticipant);
      }
      if (start != null) {
        output.writeMessage(5, start);
      }
      if (end != null) {
        output.writeMessage(6, end);
      }
      if (sendMessage != null) {
        output.writeMessage(7, sendMessage);
      }
      if (accept != null) {
        output.writeMessage(8, accept);
      }
      if (reject != null) {
        output.writeMessage(9, reject);
      }
      if (notifyMessageDelivered != null) {
        output.writeMessage(10, notifyMessageDelivered);
      }
      if (notifyMessageDisplayed != null) {
        output.writeMessage(11, notifyMessageDisplayed);
      }
      if (setIsComposingMessage != null) {
        output.writeMessage(12, setIsComposingMessage);
      }
      if (getRemoteSyncFromID != null) {
        output.writeMessage(13, getRemoteSyncFromID);
      }
      if (getRemoteSyncToID != null) {
        output.writeMessage(14, getRemoteSyncToID);
      }
      if (getRemoteSyncConversationID != null) {
        output.writeMessage(15, getRemoteSyncConversationID);
      }
      if (getRemoteSyncUniqueID2 != null) {
        output.writeMessage(16, getRemoteSyncUniqueID2);
      }
      if (validateChatHandle != null) {
        output.writeMessage(17, validateChatHandle);
      }
      // The base call comes last, so anything the base class writes follows this message's own
      // fields.
      super.writeTo(output);
    }

    /**
     * Must mirror writeTo field for field. If a field is counted here but not written there, or
     * the other way round, the length prefix an enclosing message writes for this one is wrong.
     * Example: accountHandle 7 plus a createChat holding handle 5 gives 2 bytes for field 2, then
     * 1 tag + 1 length + 2 body for field 3, so 6 bytes on top of whatever the base class counts.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Always counted, matching the unconditional write in writeTo; no zero-skipping happens on
      // either side.
      size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
      if (createChat != null) {
        // computeMessageSize covers the nested body, its length varint and this field's tag. The
        // nested message stores its own size in its cachedSize, which writeTo later reuses for the
        // length prefix.
        size += CodedOutputByteBufferNano.computeMessageSize(3, createChat);
      }
      if (addParticipant != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, addParticipant);
      }
      if (start != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, start);
      }
      if (end != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, end);
      }
      if (sendMessage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, sendMessage);
      }
      if (accept != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, accept);
      }
      if (reject != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, reject);
      }
      if (notifyMessageDelivered != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, notifyMessageDelivered);
      }
      if (notifyMessageDisplayed != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, notifyMessageDisplayed);
      }
      if (setIsComposingMessage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, setIsComposingMessage);
      }
      if (getRemoteSyncFromID != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(13, getRemoteSyncFromID);
      }
      if (getRemoteSyncToID != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(14, getRemoteSyncToID);
      }
      if (getRemoteSyncConversationID != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(15, getRemoteSyncConversationID);
      }
      if (getRemoteSyncUniqueID2 != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(16, getRemoteSyncUniqueID2);
      }
      // Fields 16 and 17 need two-byte tags because 130 and 138 exceed 127. A ValidateChatHandle
      // with handle 3 therefore adds 2 tag + 1 length + 2 body = 5 bytes.
      if (validateChatHandle != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(17, validateChatHandle);
      }
      return size;
    }

    /**
     * Reads tags until readTag returns 0 at end of input. Each tag is the field number shifted
     * left by 3 plus the wire type: 16 is field 2 as a varint, and 26 is field 3 as
     * length-delimited. A scalar keeps the last value seen. A nested message is created the first
     * time its tag appears, and later occurrences merge into that same object.
     */
    @Override
    public XmppChatApi mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Listed first, but Java matches it only when no case label fits, so its position does
          // not change which branch runs.
          default: {
            // Unknown fields are skipped instead of failing the parse, so an encoding from a
            // sender with extra fields still loads. A false result, returned for an end-group tag,
            // ends this message's parse at that point.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 16: {
            // Read as a signed 32-bit varint; a longer encoded value is truncated to its low 32
            // bits rather than rejected.
            accountHandle = input.readInt32();
            break;
          }
          case 26: {
            // Reuses an existing createChat instead of replacing it. Parsing into an instance that
            // was not cleared therefore overwrites the old handle only if the new data carries
            // one.
            if (createChat == null) {
              createChat = new CreateChat();
            }
            // readMessage reads the length prefix, limits the input to that many bytes, and calls
            // the nested mergeFrom, so a nested parse cannot run past its own bytes.
            input.readMessage(createChat);
            break;
          }
          case 34: {
            if (addParticipant == null) {
              addParticipant = new AddParticipant();
            }
            input.readMessage(addParticipant);
            break;
          }
          case 42: {
            if (start == null) {
              start = new Start();
            }
            input.readMessage(start);
            break;
          }
          case 50: {
            if (end == null) {
              end = new End();
            }
            input.readMessage(end);
            break;
          }
          case 58: {
            if (sendMessage == null) {
              sendMessage = new SendMessage();
            }
            input.readMessage(sendMessage);
            break;
          }
          case 66: {
            if (accept == null) {
              accept = new Accept();
            }
            input.readMessage(accept);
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
            if (notifyMessageDelivered == null) {
              notifyMessageDelivered = new NotifyMessageDelivered();
            }
            input.readMessage(notifyMessageDelivered);
            break;
          }
          case 90: {
            if (notifyMessageDisplayed == null) {
              notifyMessageDisplayed = new NotifyMessageDisplayed();
            }
            input.readMessage(notifyMessageDisplayed);
            break;
          }
          case 98: {
            if (setIsComposingMessage == null) {
              setIsComposingMessage = new SetIsComposingMessage();
            }
            input.readMessage(setIsComposingMessage);
            break;
          }
          case 106: {
            if (getRemoteSyncFromID == null) {
              getRemoteSyncFromID = new GetRemoteSyncFromID();
            }
            input.readMessage(getRemoteSyncFromID);
            break;
          }
          case 114: {
            if (getRemoteSyncToID == null) {
              getRemoteSyncToID = new GetRemoteSyncToID();
            }
            input.readMessage(getRemoteSyncToID);
            break;
          }
          case 122: {
            if (getRemoteSyncConversationID == null) {
              getRemoteSyncConversationID = new GetRemoteSyncConversationID();
            }
            input.readMessage(getRemoteSyncConversationID);
            break;
          }
          // Field 16 is the first that needs a two-byte tag on the wire; readTag has already
          // combined those bytes into 130 before this switch.
          case 130: {
            if (getRemoteSyncUniqueID2 == null) {
              getRemoteSyncUniqueID2 = new GetRemoteSyncUniqueID2();
            }
            input.readMessage(getRemoteSyncUniqueID2);
            break;
          }
          case 138: {
            if (validateChatHandle == null) {
              validateChatHandle = new ValidateChatHandle();
            }
            input.readMessage(validateChatHandle);
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a fresh instance. MessageNano.mergeFrom also requires the
     * parse to end at end of input, so data that stops at an end-group tag makes this throw
     * InvalidProtocolBufferNanoException, as truncated or malformed bytes do.
     */
    public static XmppChatApi parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppChatApi(), data);
    }

    /**
     * Reads from the stream's current position until end of input or an end-group tag. No last-tag
     * check happens on this path, so an early stop returns the fields read so far instead of
     * throwing.
     */
    public static XmppChatApi parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new XmppChatApi().mergeFrom(input);
    }

    /**
     * Holds one handle at field 1. The handle is written even when it is 0, so the encoding is
     * never empty: handle 0 gives the two bytes 0x08 0x00.
     */
    public static final class CreateChat extends
        MessageNano {

      /**
       * Each nested class keeps its own empty array field but shares the lock with all the others.
       */
      private static volatile CreateChat[] _emptyArray;
      public static CreateChat[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CreateChat[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 xmppAccountHandle = 1;
      public int xmppAccountHandle;

      public CreateChat() {
        clear();
      }

      /**
       * There is only one scalar field to reset; cachedSize goes back to -1 as in every clear
       * here.
       */
      public CreateChat clear() {
        xmppAccountHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, xmppAccountHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // computeInt32Size counts the tag byte plus the varint: handle 300 gives 1 + 2 = 3 bytes,
        // since 300 needs two 7-bit groups.
        size += CodedOutputByteBufferNano.computeInt32Size(1, xmppAccountHandle);
        return size;
      }

      @Override
      public CreateChat mergeFrom(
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
            // Tag 8 is field 1 with wire type 0 (varint). The same tag reads the handle in most
            // nested classes here, because that field is numbered 1 in each.
            case 8: {
              xmppAccountHandle = input.readInt32();
              break;
            }
          }
        }
      }

      public static CreateChat parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        // The fresh instance is already cleared by its constructor, so fields absent from the data
        // keep their defaults.
        return MessageNano.mergeFrom(new CreateChat(), data);
      }

      public static CreateChat parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new CreateChat().mergeFrom(input);
      }
    }

    /**
     * Pairs a handle with an address string. Both are written on every call, the string as UTF-8
     * bytes behind a varint length.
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

      // optional int32 xmppChatHandle = 1;
      public int xmppChatHandle;

      // optional string participantAddress = 2;
      public String participantAddress;

      public AddParticipant() {
        clear();
      }

      public AddParticipant clear() {
        xmppChatHandle = 0;
        // Starts empty rather than null because writeTo and computeSerializedSize pass the string
        // on with no null check; keep the field non-null before serializing.
        participantAddress = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, xmppChatHandle);
        // Written at field 2 with wire type 2, giving the tag 18 that mergeFrom matches below.
        output.writeString(2, participantAddress);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, xmppChatHandle);
        // A string costs its tag, a length varint and its UTF-8 byte count. A 20-character ASCII
        // address costs 1 + 1 + 20 = 22 bytes; characters outside ASCII count as two to four bytes
        // each.
        size += CodedOutputByteBufferNano.computeStringSize(2, participantAddress);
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
              xmppChatHandle = input.readInt32();
              break;
            }
            case 18: {
              // A second field-2 entry replaces the address instead of appending to it.
              participantAddress = input.readString();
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
        // Shares the caller's input object, so on return its position sits past the data this
        // parse consumed.
        return new AddParticipant().mergeFrom(input);
      }
    }

    /**
     * Same single-handle layout as CreateChat, but a separate type, so its bytes differ from
     * CreateChat's only in which container field (5 versus 3) holds them.
     */
    public static final class Start extends
        MessageNano {

      private static volatile Start[] _emptyArray;
      /**
       * Like the other emptyArray methods, the lock is taken only while the array is still null,
       * so repeated calls cost one volatile read.
       */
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

      // optional int32 xmppChatHandle = 1;
      public int xmppChatHandle;

      public Start() {
        clear();
      }

      public Start clear() {
        xmppChatHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        // With handle 12 this writes 0x08 0x0C, and computeSerializedSize reports the same 2
        // bytes.
        output.writeInt32(1, xmppChatHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, xmppChatHandle);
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
            // Reading replaces any handle already held, so merging two encodings keeps the later
            // one.
            case 8: {
              xmppChatHandle = input.readInt32();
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
     * Single-handle layout again, placed at container field 6; its wire form matches Start's, so
     * only the container's field number tells them apart.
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

      // optional int32 xmppChatHandle = 1;
      public int xmppChatHandle;

      public End() {
        clear();
      }

      /**
       * Returns this, so a caller can write instance.clear() inline before refilling fields.
       */
      public End clear() {
        xmppChatHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, xmppChatHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, xmppChatHandle);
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
            // Values outside int range on the wire are cut to their low 32 bits by readInt32, with
            // no error.
            case 8: {
              xmppChatHandle = input.readInt32();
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
     * Handle plus text. The whole text goes in one length-delimited field, so the message size is
     * its UTF-8 byte count plus a few header bytes.
     */
    public static final class SendMessage extends
        MessageNano {

      private static volatile SendMessage[] _emptyArray;
      public static SendMessage[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SendMessage[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 xmppChatHandle = 1;
      public int xmppChatHandle;

      // optional string messageContent = 2;
      public String messageContent;

      public SendMessage() {
        clear();
      }

      public SendMessage clear() {
        xmppChatHandle = 0;
        // The empty default lets a message be serialized with no content set; the field is still
        // written, as a tag and a zero length.
        messageContent = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, xmppChatHandle);
        // Both computeSerializedSize and this write walk the whole string, so very long content is
        // scanned twice per serialization.
        output.writeString(2, messageContent);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, xmppChatHandle);
        // Must agree with the UTF-8 length that writeString produces. For 5 ASCII characters this
        // is 1 tag + 1 length + 5 = 7 bytes; content of 128 bytes or more needs a two-byte length
        // varint.
        size += CodedOutputByteBufferNano.computeStringSize(2, messageContent);
        return size;
      }

      @Override
      public SendMessage mergeFrom(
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
              xmppChatHandle = input.readInt32();
              break;
            }
            case 18: {
              // readString decodes the length-delimited bytes as UTF-8 into a new String.
              messageContent = input.readString();
              break;
            }
          }
        }
      }

      public static SendMessage parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SendMessage(), data);
      }

      public static SendMessage parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new SendMessage().mergeFrom(input);
      }
    }

    /**
     * One handle at field 1; sent inside container field 8.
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

      // optional int32 xmppChatHandle = 1;
      public int xmppChatHandle;

      public Accept() {
        clear();
      }

      public Accept clear() {
        xmppChatHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        // Always emitted, so the receiver never has to tell an absent handle from 0; both arrive
        // as 0.
        output.writeInt32(1, xmppChatHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, xmppChatHandle);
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
            // Only field 1 is known; any other field goes through the default branch and is
            // skipped.
            case 8: {
              xmppChatHandle = input.readInt32();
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
     * Same shape as Accept, sent at container field 9; the two differ on the wire only by that
     * outer field number.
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

      // optional int32 xmppChatHandle = 1;
      public int xmppChatHandle;

      public Reject() {
        clear();
      }

      /**
       * Clearing leaves nothing but the zeroed handle, the same state a parse of empty input
       * produces.
       */
      public Reject clear() {
        xmppChatHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, xmppChatHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, xmppChatHandle);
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
              xmppChatHandle = input.readInt32();
              break;
            }
          }
        }
      }

      /**
       * Empty input parses to a zeroed instance, because readTag returns 0 at once.
       */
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
     * Carries three scalars that are always written. The status holds a delivery-status constant
     * and defaults to Delivered (1) rather than 0.
     */
    public static final class NotifyMessageDelivered extends
        MessageNano {

      private static volatile NotifyMessageDelivered[] _emptyArray;
      public static NotifyMessageDelivered[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NotifyMessageDelivered[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 xmppChatHandle = 1;
      public int xmppChatHandle;

      // optional int32 message = 2;
      public int message;

      // optional XmppMessageDeliveryStatus messageDeliveryStatus = 3 [default = XmppMessageDeliveryStatus_Delivered];
      public int messageDeliveryStatus;

      public NotifyMessageDelivered() {
        clear();
      }

      public NotifyMessageDelivered clear() {
        xmppChatHandle = 0;
        message = 0;
        // Set from the constant, so a cleared instance encodes status 1 even when the caller never
        // touches this field.
        messageDeliveryStatus = Xmppchat.XmppMessageDeliveryStatus_Delivered;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, xmppChatHandle);
        output.writeInt32(2, message);
        // Sent without validation: any int in messageDeliveryStatus goes out as is, while
        // mergeFrom in this class keeps only 1 or 2.
        output.writeInt32(3, messageDeliveryStatus);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, xmppChatHandle);
        size += CodedOutputByteBufferNano.computeInt32Size(2, message);
        // Status 1 or 2 costs 2 bytes with its tag. A negative value placed here would cost 11,
        // and this count would still match what writeTo emits.
        size += CodedOutputByteBufferNano.computeInt32Size(3, messageDeliveryStatus);
        return size;
      }

      @Override
      public NotifyMessageDelivered mergeFrom(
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
              xmppChatHandle = input.readInt32();
              break;
            }
            case 16: {
              message = input.readInt32();
              break;
            }
            // Tag 24 is field 3 as a varint. Values other than 1 and 2 are read and then dropped,
            // leaving the status as it was: parsing 5 into a cleared instance leaves Delivered
            // (1).
            case 24: {
              int value = input.readInt32();
              switch (value) {
                // Both labels fall through to one assignment; adding a status means adding a label
                // here and in the other delivery-status switches.
                case XmppMessageDeliveryStatus_Delivered:
                case XmppMessageDeliveryStatus_Error: {
                  messageDeliveryStatus = value;
                  break;
                }
              }
              break;
            }
          }
        }
      }

      public static NotifyMessageDelivered parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NotifyMessageDelivered(), data);
      }

      public static NotifyMessageDelivered parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new NotifyMessageDelivered().mergeFrom(input);
      }
    }

    /**
     * Same three-field layout as NotifyMessageDelivered, but the status uses the display-status
     * constants, of which only Displayed (1) exists.
     */
    public static final class NotifyMessageDisplayed extends
        MessageNano {

      private static volatile NotifyMessageDisplayed[] _emptyArray;
      public static NotifyMessageDisplayed[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NotifyMessageDisplayed[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 xmppChatHandle = 1;
      public int xmppChatHandle;

      // optional int32 message = 2;
      public int message;

      // optional XmppMessageDisplayStatus messageDisplayStatus = 3 [default = XmppMessageDisplayStatus_Displayed];
      public int messageDisplayStatus;

      public NotifyMessageDisplayed() {
        clear();
      }

      public NotifyMessageDisplayed clear() {
        xmppChatHandle = 0;
        message = 0;
        // Defaults to 1, so a cleared instance always reports Displayed unless a caller stores
        // another int.
        messageDisplayStatus = Xmppchat.XmppMessageDisplayStatus_Displayed;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, xmppChatHandle);
        output.writeInt32(2, message);
        output.writeInt32(3, messageDisplayStatus);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, xmppChatHandle);
        size += CodedOutputByteBufferNano.computeInt32Size(2, message);
        size += CodedOutputByteBufferNano.computeInt32Size(3, messageDisplayStatus);
        return size;
      }

      @Override
      public NotifyMessageDisplayed mergeFrom(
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
              xmppChatHandle = input.readInt32();
              break;
            }
            case 16: {
              message = input.readInt32();
              break;
            }
            case 24: {
              int value = input.readInt32();
              switch (value) {
                // Only 1 is accepted, so after a parse the field holds Displayed or whatever value
                // it held before the merge.
                case XmppMessageDisplayStatus_Displayed: {
                  messageDisplayStatus = value;
                  break;
                }
              }
              break;
            }
          }
        }
      }

      public static NotifyMessageDisplayed parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NotifyMessageDisplayed(), data);
      }

      public static NotifyMessageDisplayed parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new NotifyMessageDisplayed().mergeFrom(input);
      }
    }

    /**
     * Carries a handle and two intervals. All three are always written, and the intervals have
     * non-zero defaults.
     */
    public static final class SetIsComposingMessage extends
        MessageNano {

      private static volatile SetIsComposingMessage[] _emptyArray;
      public static SetIsComposingMessage[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetIsComposingMessage[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 xmppChatHandle = 1;
      public int xmppChatHandle;

      // optional int32 refreshInterval = 2 [default = 90];
      public int refreshInterval;

      // optional int32 idleInterval = 3 [default = 15];
      public int idleInterval;

      public SetIsComposingMessage() {
        clear();
      }

      public SetIsComposingMessage clear() {
        xmppChatHandle = 0;
        // The defaults 90 and 15 come back on every clear and are sent even when untouched, so the
        // receiver gets these numbers explicitly.
        refreshInterval = 90;
        idleInterval = 15;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, xmppChatHandle);
        output.writeInt32(2, refreshInterval);
        // Writes the interval as stored, with no range check; zero and negative values go out
        // unchanged.
        output.writeInt32(3, idleInterval);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, xmppChatHandle);
        size += CodedOutputByteBufferNano.computeInt32Size(2, refreshInterval);
        // The defaults each fit in one varint byte, so a default instance with handle 0 totals 6
        // bytes.
        size += CodedOutputByteBufferNano.computeInt32Size(3, idleInterval);
        return size;
      }

      @Override
      public SetIsComposingMessage mergeFrom(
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
              xmppChatHandle = input.readInt32();
              break;
            }
            case 16: {
              // Parsed values are kept as sent, including zero or negative, because this branch
              // does no checking.
              refreshInterval = input.readInt32();
              break;
            }
            case 24: {
              idleInterval = input.readInt32();
              break;
            }
          }
        }
      }

      public static SetIsComposingMessage parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetIsComposingMessage(), data);
      }

      public static SetIsComposingMessage parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new SetIsComposingMessage().mergeFrom(input);
      }
    }

    /**
     * Handle plus an int at field 2. The layout is identical to GetRemoteSyncToID's, so the two
     * are told apart only by the container field number, 13 versus 14.
     */
    public static final class GetRemoteSyncFromID extends
        MessageNano {

      private static volatile GetRemoteSyncFromID[] _emptyArray;
      public static GetRemoteSyncFromID[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GetRemoteSyncFromID[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 xmppChatHandle = 1;
      public int xmppChatHandle;

      // optional int32 message = 2;
      public int message;

      public GetRemoteSyncFromID() {
        clear();
      }

      public GetRemoteSyncFromID clear() {
        xmppChatHandle = 0;
        // Zeroed with the handle, so both fields encode as 0 unless set.
        message = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, xmppChatHandle);
        // Field 2 is a varint, so mergeFrom reads it under tag 16.
        output.writeInt32(2, message);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, xmppChatHandle);
        size += CodedOutputByteBufferNano.computeInt32Size(2, message);
        return size;
      }

      @Override
      public GetRemoteSyncFromID mergeFrom(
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
              xmppChatHandle = input.readInt32();
              break;
            }
            case 16: {
              // Like the handle, this value is truncated to 32 bits if the wire carries more.
              message = input.readInt32();
              break;
            }
          }
        }
      }

      public static GetRemoteSyncFromID parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRemoteSyncFromID(), data);
      }

      public static GetRemoteSyncFromID parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new GetRemoteSyncFromID().mergeFrom(input);
      }
    }

    /**
     * Same two-int layout as GetRemoteSyncFromID; the container holds it at field 14.
     */
    public static final class GetRemoteSyncToID extends
        MessageNano {

      private static volatile GetRemoteSyncToID[] _emptyArray;
      public static GetRemoteSyncToID[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GetRemoteSyncToID[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 xmppChatHandle = 1;
      public int xmppChatHandle;

      // optional int32 message = 2;
      public int message;

      public GetRemoteSyncToID() {
        clear();
      }

      /**
       * Resets both ints; clearing one instance never touches the other nested messages in the
       * container.
       */
      public GetRemoteSyncToID clear() {
        xmppChatHandle = 0;
        message = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, xmppChatHandle);
        output.writeInt32(2, message);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, xmppChatHandle);
        size += CodedOutputByteBufferNano.computeInt32Size(2, message);
        return size;
      }

      @Override
      public GetRemoteSyncToID mergeFrom(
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
              xmppChatHandle = input.readInt32();
              break;
            }
            case 16: {
              message = input.readInt32();
              break;
            }
          }
        }
      }

      public static GetRemoteSyncToID parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRemoteSyncToID(), data);
      }

      public static GetRemoteSyncToID parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        // Merges into a new instance, so the result never shares state with an earlier parse.
        return new GetRemoteSyncToID().mergeFrom(input);
      }
    }

    /**
     * One handle at field 1, held by the container at field 15, which makes its container tag 122.
     */
    public static final class GetRemoteSyncConversationID extends
        MessageNano {

      private static volatile GetRemoteSyncConversationID[] _emptyArray;
      public static GetRemoteSyncConversationID[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GetRemoteSyncConversationID[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 xmppChatHandle = 1;
      public int xmppChatHandle;

      public GetRemoteSyncConversationID() {
        clear();
      }

      public GetRemoteSyncConversationID clear() {
        // The one field to reset is the handle; afterwards the message encodes as 0x08 0x00.
        xmppChatHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, xmppChatHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, xmppChatHandle);
        return size;
      }

      @Override
      public GetRemoteSyncConversationID mergeFrom(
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
              xmppChatHandle = input.readInt32();
              break;
            }
          }
        }
      }

      public static GetRemoteSyncConversationID parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRemoteSyncConversationID(), data);
      }

      public static GetRemoteSyncConversationID parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new GetRemoteSyncConversationID().mergeFrom(input);
      }
    }

    /**
     * Handle plus two strings at fields 2 and 3 (tags 18 and 26). Both strings are always written,
     * so each costs at least two bytes.
     */
    public static final class GetRemoteSyncUniqueID2 extends
        MessageNano {

      private static volatile GetRemoteSyncUniqueID2[] _emptyArray;
      public static GetRemoteSyncUniqueID2[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GetRemoteSyncUniqueID2[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 xmppChatHandle = 1;
      public int xmppChatHandle;

      // optional string stanzaID = 2;
      public String stanzaID;

      // optional string threadID = 3;
      public String threadID;

      public GetRemoteSyncUniqueID2() {
        clear();
      }

      public GetRemoteSyncUniqueID2 clear() {
        xmppChatHandle = 0;
        // Both strings start empty rather than null, so the unchecked writeString calls below
        // always receive a String.
        stanzaID = "";
        threadID = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, xmppChatHandle);
        output.writeString(2, stanzaID);
        // Written after stanzaID so the output stays in field-number order, the same order
        // computeSerializedSize counts in.
        output.writeString(3, threadID);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, xmppChatHandle);
        size += CodedOutputByteBufferNano.computeStringSize(2, stanzaID);
        // Two strings of 10 and 8 ASCII bytes add 12 and 10 bytes; with handle 4 the total is 2 +
        // 12 + 10 = 24.
        size += CodedOutputByteBufferNano.computeStringSize(3, threadID);
        return size;
      }

      @Override
      public GetRemoteSyncUniqueID2 mergeFrom(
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
              xmppChatHandle = input.readInt32();
              break;
            }
            case 18: {
              stanzaID = input.readString();
              break;
            }
            case 26: {
              // Tag 26 here means field 3 of this class; the same number in XmppChatApi selects
              // createChat, because tags only have meaning within one message type.
              threadID = input.readString();
              break;
            }
          }
        }
      }

      public static GetRemoteSyncUniqueID2 parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRemoteSyncUniqueID2(), data);
      }

      public static GetRemoteSyncUniqueID2 parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new GetRemoteSyncUniqueID2().mergeFrom(input);
      }
    }

    /**
     * One handle at field 1, carried at container field 17, the highest field number in
     * XmppChatApi.
     */
    public static final class ValidateChatHandle extends
        MessageNano {

      private static volatile ValidateChatHandle[] _emptyArray;
      public static ValidateChatHandle[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ValidateChatHandle[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 xmppChatHandle = 1;
      public int xmppChatHandle;

      public ValidateChatHandle() {
        clear();
      }

      public ValidateChatHandle clear() {
        // Clearing gives handle 0, which is still written, so the receiver always gets a handle
        // field even when none was set.
        xmppChatHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, xmppChatHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, xmppChatHandle);
        return size;
      }

      @Override
      public ValidateChatHandle mergeFrom(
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
              xmppChatHandle = input.readInt32();
              break;
            }
          }
        }
      }

      /**
       * Like every parseFrom(byte[]) here, the array must hold exactly one message; trailing bytes
       * are parsed as further fields of it.
       */
      public static ValidateChatHandle parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ValidateChatHandle(), data);
      }

      public static ValidateChatHandle parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new ValidateChatHandle().mergeFrom(input);
      }
    }
  }

  /**
   * Top-level container for incoming events. Three int handles at fields 1 to 3 are always
   * written, followed by thirteen nested messages (fields 4 to 16) that are written only when
   * non-null.
   */
  public static final class XmppChatEvents extends
      MessageNano {

    /**
     * Separate from the API container's array, but created under the same shared lock.
     */
    private static volatile XmppChatEvents[] _emptyArray;
    public static XmppChatEvents[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppChatEvents[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional int32 phoneHandle = 1;
    public int phoneHandle;

    // optional int32 accountHandle = 2;
    public int accountHandle;

    // optional int32 xmppChatHandle = 3;
    public int xmppChatHandle;

    // optional NewChatEvent newChat = 4;
    public NewChatEvent newChat;

    // optional IsComposingMessageEvent isComposingMessage = 5;
    public IsComposingMessageEvent isComposingMessage;

    // optional NewMessageEvent newMessage = 6;
    public NewMessageEvent newMessage;

    // optional MessageDeliveredEvent messageDelivered = 7;
    public MessageDeliveredEvent messageDelivered;

    // optional MessageDisplayedEvent messageDisplayed = 8;
    public MessageDisplayedEvent messageDisplayed;

    // optional SendMessageSuccessEvent sendMessageSuccess = 9;
    public SendMessageSuccessEvent sendMessageSuccess;

    // optional SendMessageFailureEvent sendMessageFailure = 10;
    public SendMessageFailureEvent sendMessageFailure;

    // optional NotifyMessageDeliveredSuccessEvent notifyMessageDeliveredSuccess = 11;
    public NotifyMessageDeliveredSuccessEvent notifyMessageDeliveredSuccess;

    // optional NotifyMessageDisplayedSuccessEvent notifyMessageDisplayedSuccess = 12;
    public NotifyMessageDisplayedSuccessEvent notifyMessageDisplayedSuccess;

    // optional ChatEndedEvent chatEnded = 13;
    public ChatEndedEvent chatEnded;

    // optional ErrorEvent error = 14;
    public ErrorEvent error;

    // optional MessageDeliveryErrorEvent messageDeliveryError = 15;
    public MessageDeliveryErrorEvent messageDeliveryError;

    // optional ValidateChatHandleResultEvent validateChatHandleResult = 16;
    public ValidateChatHandleResultEvent validateChatHandleResult;

    /**
     * Runs clear so the three handles start at 0 and every nested slot at null.
     */
    public XmppChatEvents() {
      clear();
    }

    /**
     * Nulls the nested messages in an order that differs from field order; the order has no
     * effect, because each assignment stands alone.
     */
    public XmppChatEvents clear() {
      phoneHandle = 0;
      accountHandle = 0;
      xmppChatHandle = 0;
      newChat = null;
      isComposingMessage = null;
      newMessage = null;
      messageDelivered = null;
      messageDeliveryError = null;
      messageDisplayed = null;
      sendMessageSuccess = null;
      sendMessageFailure = null;
      notifyMessageDeliveredSuccess = null;
      notifyMessageDisplayedSuccess = null;
      chatEnded = null;
      error = null;
      validateChatHandleResult = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // The three handles are always written. With all three at 0 and no nested message set, the
      // encoding is the six bytes 08 00 10 00 18 00.
      output.writeInt32(1, phoneHandle);
      output.writeInt32(2, accountHandle);
      output.writeInt32(3, xmppChatHandle);
      if (newChat != null) {
        output.writeMessage(4, newChat);
      }
      if (isComposingMessage != null) {
        output.writeMessage(5, isComposingMessage);
      }
      if (newMessage != null) {
        output.writeMessage(6, newMessage);
      }
      if (messageDelivered != null) {
        output.writeMessage(7, messageDelivered);
      }
      if (messageDisplayed != null) {
        output.writeMessage(8, messageDisplayed);
      }
      if (sendMessageSuccess != null) {
        output.writeMessage(9, sendMessageSuccess);
      }
      if (sendMessageFailure != null) {
        output.writeMessage(10, sendMessageFailure);
      }
      if (notifyMessageDeliveredSuccess != null) {
        output.writeMessage(11, notifyMessageDeliveredSuccess);
      }
      if (notifyMessageDisplayedSuccess != null) {
        output.writeMessage(12, notifyMessageDisplayedSuccess);
      }
      if (chatEnded != null) {
        output.writeMessage(13, chatEnded);
      }
      if (error != null) {
        output.writeMessage(14, error);
      }
      // messageDeliveryError at field 15 is written after error at field 14, keeping the output in
      // ascending order to match the sizing pass.
      if (messageDeliveryError != null) {
        output.writeMessage(15, messageDeliveryError);
      }
      if (validateChatHandleResult != null) {
        output.writeMessage(16, validateChatHandleResult);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Adds the three unconditional handles first, then each non-null nested message with its
      // tag, length and body, in the same order as writeTo.
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
      size += CodedOutputByteBufferNano.computeInt32Size(3, xmppChatHandle);
      if (newChat != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, newChat);
      }
      if (isComposingMessage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, isComposingMessage);
      }
      if (newMessage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, newMessage);
      }
      if (messageDelivered != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, messageDelivered);
      }
      if (messageDisplayed != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, messageDisplayed);
      }
      if (sendMessageSuccess != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, sendMessageSuccess);
      }
      if (sendMessageFailure != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, sendMessageFailure);
      }
      if (notifyMessageDeliveredSuccess != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, notifyMessageDeliveredSuccess);
      }
      if (notifyMessageDisplayedSuccess != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, notifyMessageDisplayedSuccess);
      }
      if (chatEnded != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(13, chatEnded);
      }
      if (error != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(14, error);
      }
      if (messageDeliveryError != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(15, messageDeliveryError);
      }
      if (validateChatHandleResult != null) {
        // Field 16 has a two-byte tag, so this message costs 2 + 1 + its body. A
        // ValidateChatHandleResultEvent with true adds 2 + 1 + 2 = 5 bytes.
        size += CodedOutputByteBufferNano.computeMessageSize(16, validateChatHandleResult);
      }
      return size;
    }

    /**
     * Tags 8, 16 and 24 read the three handles as varints. The nested tags run from 34 to 130 in
     * steps of 8, one per field number, all with wire type 2. Nested objects are created lazily
     * and merged into on repeat, as in XmppChatApi.
     */
    @Override
    public XmppChatEvents mergeFrom(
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
            // Later occurrences overwrite earlier ones, so a merged stream keeps the last phone
            // handle it saw.
            phoneHandle = input.readInt32();
            break;
          }
          case 16: {
            accountHandle = input.readInt32();
            break;
          }
          case 24: {
            xmppChatHandle = input.readInt32();
            break;
          }
          case 34: {
            // The nested object is created only when its tag appears, so after a parse a null
            // field means the event kind was absent from the data.
            if (newChat == null) {
              newChat = new NewChatEvent();
            }
            input.readMessage(newChat);
            break;
          }
          case 42: {
            if (isComposingMessage == null) {
              isComposingMessage = new IsComposingMessageEvent();
            }
            input.readMessage(isComposingMessage);
            break;
          }
          case 50: {
            if (newMessage == null) {
              newMessage = new NewMessageEvent();
            }
            input.readMessage(newMessage);
            break;
          }
          case 58: {
            if (messageDelivered == null) {
              messageDelivered = new MessageDeliveredEvent();
            }
            input.readMessage(messageDelivered);
            break;
          }
          case 66: {
            if (messageDisplayed == null) {
              messageDisplayed = new MessageDisplayedEvent();
            }
            input.readMessage(messageDisplayed);
            break;
          }
          case 74: {
            if (sendMessageSuccess == null) {
              sendMessageSuccess = new SendMessageSuccessEvent();
            }
            input.readMessage(sendMessageSuccess);
            break;
          }
          case 82: {
            if (sendMessageFailure == null) {
              sendMessageFailure = new SendMessageFailureEvent();
            }
            input.readMessage(sendMessageFailure);
            break;
          }
          case 90: {
            if (notifyMessageDeliveredSuccess == null) {
              notifyMessageDeliveredSuccess = new NotifyMessageDeliveredSuccessEvent();
            }
            input.readMessage(notifyMessageDeliveredSuccess);
            break;
          }
          case 98: {
            if (notifyMessageDisplayedSuccess == null) {
              notifyMessageDisplayedSuccess = new NotifyMessageDisplayedSuccessEvent();
            }
            input.readMessage(notifyMessageDisplayedSuccess);
            break;
          }
          case 106: {
            if (chatEnded == null) {
              chatEnded = new ChatEndedEvent();
            }
            input.readMessage(chatEnded);
            break;
          }
          case 114: {
            if (error == null) {
              error = new ErrorEvent();
            }
            input.readMessage(error);
            break;
          }
          case 122: {
            if (messageDeliveryError == null) {
              messageDeliveryError = new MessageDeliveryErrorEvent();
            }
            input.readMessage(messageDeliveryError);
            break;
          }
          // Tag 130 spans two bytes on the wire; readTag has already assembled it, so it is
          // matched like any other case.
          case 130: {
            if (validateChatHandleResult == null) {
              validateChatHandleResult = new ValidateChatHandleResultEvent();
            }
            input.readMessage(validateChatHandleResult);
            break;
          }
        }
      }
    }

    /**
     * Data that stops at an end-group tag before its end makes this throw, because
     * MessageNano.mergeFrom checks that the last tag read was 0.
     */
    public static XmppChatEvents parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppChatEvents(), data);
    }

    /**
     * Unlike the byte-array form, this returns whatever was read if parsing stops at an end-group
     * tag.
     */
    public static XmppChatEvents parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new XmppChatEvents().mergeFrom(input);
    }

    /**
     * Carries a chat type, a remote string and an account handle. chatType defaults to Incoming
     * (1000) rather than 0.
     */
    public static final class NewChatEvent extends
        MessageNano {

      private static volatile NewChatEvent[] _emptyArray;
      public static NewChatEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NewChatEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional XmppChatType chatType = 1 [default = XmppChatType_Incoming];
      public int chatType;

      // optional string remote = 2;
      public String remote;

      // optional int32 accountHandle = 3;
      public int accountHandle;

      public NewChatEvent() {
        clear();
      }

      public NewChatEvent clear() {
        // Set to 1000 so that a cleared event matches a value that mergeFrom would accept.
        chatType = Xmppchat.XmppChatType_Incoming;
        remote = "";
        accountHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        // 1000 and 1010 both lie between 128 and 16383, so each needs a two-byte varint, and the
        // field costs three bytes with its tag.
        output.writeInt32(1, chatType);
        output.writeString(2, remote);
        output.writeInt32(3, accountHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, chatType);
        size += CodedOutputByteBufferNano.computeStringSize(2, remote);
        size += CodedOutputByteBufferNano.computeInt32Size(3, accountHandle);
        return size;
      }

      @Override
      public NewChatEvent mergeFrom(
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
            // Only 1000 and 1010 are kept; any other value, including 0, is read and dropped,
            // leaving chatType unchanged.
            case 8: {
              int value = input.readInt32();
              switch (value) {
                case XmppChatType_Incoming:
                case XmppChatType_Outgoing: {
                  chatType = value;
                  break;
                }
              }
              break;
            }
            case 18: {
              remote = input.readString();
              break;
            }
            case 24: {
              // Field 3 is a varint, so its tag is 24, not the 26 that a string at field 3 would
              // use.
              accountHandle = input.readInt32();
              break;
            }
          }
        }
      }

      public static NewChatEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NewChatEvent(), data);
      }

      public static NewChatEvent parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new NewChatEvent().mergeFrom(input);
      }
    }

    /**
     * Holds one composing state at field 1, drawn from the XmppIsComposingMessageState constants.
     */
    public static final class IsComposingMessageEvent extends
        MessageNano {

      private static volatile IsComposingMessageEvent[] _emptyArray;
      public static IsComposingMessageEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new IsComposingMessageEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional XmppIsComposingMessageState state = 1 [default = XmppIsComposingMessageState_Unknown];
      public int state;

      public IsComposingMessageEvent() {
        clear();
      }

      public IsComposingMessageEvent clear() {
        // Written as the literal 0, which equals XmppIsComposingMessageState_Unknown.
        state = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        // A state of 0 is still written, costing two bytes: 0x08 0x00.
        output.writeInt32(1, state);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, state);
        return size;
      }

      @Override
      public IsComposingMessageEvent mergeFrom(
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
            // Accepts 0, 1 and 2; any other value, such as 3, is dropped and the state keeps its
            // previous value.
            case 8: {
              int value = input.readInt32();
              switch (value) {
                case XmppIsComposingMessageState_Unknown:
                case XmppIsComposingMessageState_Idle:
                case XmppIsComposingMessageState_Active: {
                  state = value;
                  break;
                }
              }
              break;
            }
          }
        }
      }

      public static IsComposingMessageEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new IsComposingMessageEvent(), data);
      }

      public static IsComposingMessageEvent parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new IsComposingMessageEvent().mergeFrom(input);
      }
    }

    /**
     * Carries eleven fields, written in field-number order whatever order clear assigns them in.
     * timestamp is the only 64-bit field and isDelayedDelivery the only boolean.
     */
    public static final class NewMessageEvent extends
        MessageNano {

      private static volatile NewMessageEvent[] _emptyArray;
      public static NewMessageEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NewMessageEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 message = 1;
      public int message;

      // optional string from = 2;
      public String from;

      // optional string to = 3;
      public String to;

      // optional string messageContent = 4;
      public String messageContent;

      // optional string htmlText = 5;
      public String htmlText;

      // optional string subject = 6;
      public String subject;

      // optional int64 timestamp = 7;
      public long timestamp;

      // optional string messageId = 8;
      public String messageId;

      // optional string threadId = 9;
      public String threadId;

      // optional int32 millisecond = 10;
      public int millisecond;

      // optional bool isDelayedDelivery = 11;
      public boolean isDelayedDelivery;

      public NewMessageEvent() {
        clear();
      }

      /**
       * Assigns fields in an order that differs from their numbers; this has no effect, since
       * nothing here depends on the order.
       */
      public NewMessageEvent clear() {
        message = 0;
        messageId = "";
        threadId = "";
        from = "";
        to = "";
        messageContent = "";
        htmlText = "";
        subject = "";
        // The long literal matches the int64 field; a 0 timestamp is still written, as two bytes.
        timestamp = 0L;
        millisecond = 0;
        isDelayedDelivery = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        // All eleven writes are unconditional, so every encoding of this event carries every
        // field, with six strings adding at least two bytes each.
        output.writeInt32(1, message);
        output.writeString(2, from);
        output.writeString(3, to);
        output.writeString(4, messageContent);
        output.writeString(5, htmlText);
        output.writeString(6, subject);
        // An int64 varint uses up to ten bytes, and any negative timestamp always takes ten.
        output.writeInt64(7, timestamp);
        output.writeString(8, messageId);
        output.writeString(9, threadId);
        output.writeInt32(10, millisecond);
        // A boolean costs two bytes with its tag whether it is true or false, since it is always
        // written.
        output.writeBool(11, isDelayedDelivery);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, message);
        size += CodedOutputByteBufferNano.computeStringSize(2, from);
        size += CodedOutputByteBufferNano.computeStringSize(3, to);
        size += CodedOutputByteBufferNano.computeStringSize(4, messageContent);
        size += CodedOutputByteBufferNano.computeStringSize(5, htmlText);
        size += CodedOutputByteBufferNano.computeStringSize(6, subject);
        // Has to match writeInt64: a timestamp above 2^35 needs six or more varint bytes.
        size += CodedOutputByteBufferNano.computeInt64Size(7, timestamp);
        size += CodedOutputByteBufferNano.computeStringSize(8, messageId);
        size += CodedOutputByteBufferNano.computeStringSize(9, threadId);
        size += CodedOutputByteBufferNano.computeInt32Size(10, millisecond);
        // The total follows the eleven writes in writeTo; a default instance adds 2 bytes per
        // field, 22 in all.
        size += CodedOutputByteBufferNano.computeBoolSize(11, isDelayedDelivery);
        return size;
      }

      @Override
      public NewMessageEvent mergeFrom(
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
              message = input.readInt32();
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
            case 34: {
              messageContent = input.readString();
              break;
            }
            case 42: {
              htmlText = input.readString();
              break;
            }
            case 50: {
              subject = input.readString();
              break;
            }
            // Tag 56 is field 7 as a varint; readInt64 keeps all 64 bits, unlike the int32 reads
            // used elsewhere.
            case 56: {
              timestamp = input.readInt64();
              break;
            }
            case 66: {
              messageId = input.readString();
              break;
            }
            case 74: {
              threadId = input.readString();
              break;
            }
            case 80: {
              millisecond = input.readInt32();
              break;
            }
            // readBool treats any non-zero varint as true.
            case 88: {
              isDelayedDelivery = input.readBool();
              break;
            }
          }
        }
      }

      public static NewMessageEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NewMessageEvent(), data);
      }

      public static NewMessageEvent parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new NewMessageEvent().mergeFrom(input);
      }
    }

    /**
     * Pairs a message number with a delivery status and a sender string; the status defaults to
     * Delivered (1).
     */
    public static final class MessageDeliveredEvent extends
        MessageNano {

      private static volatile MessageDeliveredEvent[] _emptyArray;
      public static MessageDeliveredEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MessageDeliveredEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 message = 1;
      public int message;

      // optional XmppMessageDeliveryStatus messageDeliveryStatus = 2 [default = XmppMessageDeliveryStatus_Delivered];
      public int messageDeliveryStatus;

      // optional string from = 3;
      public String from;

      public MessageDeliveredEvent() {
        clear();
      }

      public MessageDeliveredEvent clear() {
        message = 0;
        // Uses the constant, so status 1 is written unless the caller changes it.
        messageDeliveryStatus = Xmppchat.XmppMessageDeliveryStatus_Delivered;
        from = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, message);
        // Writes whatever int the field holds; only the reading side limits it to the two known
        // statuses.
        output.writeInt32(2, messageDeliveryStatus);
        output.writeString(3, from);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, message);
        size += CodedOutputByteBufferNano.computeInt32Size(2, messageDeliveryStatus);
        size += CodedOutputByteBufferNano.computeStringSize(3, from);
        return size;
      }

      @Override
      public MessageDeliveredEvent mergeFrom(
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
              message = input.readInt32();
              break;
            }
            // Tag 16 is field 2 here, because this class numbers the status 2, not 3 as in
            // NotifyMessageDelivered; the filter keeps only 1 and 2.
            case 16: {
              int value = input.readInt32();
              switch (value) {
                case XmppMessageDeliveryStatus_Delivered:
                case XmppMessageDeliveryStatus_Error: {
                  messageDeliveryStatus = value;
                  break;
                }
              }
              break;
            }
            case 26: {
              // Tag 26 reads the string at field 3, which is always present in encodings made by
              // writeTo.
              from = input.readString();
              break;
            }
          }
        }
      }

      public static MessageDeliveredEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MessageDeliveredEvent(), data);
      }

      public static MessageDeliveredEvent parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new MessageDeliveredEvent().mergeFrom(input);
      }
    }

    /**
     * Same three-field layout as MessageDeliveredEvent, but the status uses the display-status
     * constants.
     */
    public static final class MessageDisplayedEvent extends
        MessageNano {

      private static volatile MessageDisplayedEvent[] _emptyArray;
      public static MessageDisplayedEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MessageDisplayedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 message = 1;
      public int message;

      // optional XmppMessageDisplayStatus messageDisplayStatus = 2 [default = XmppMessageDisplayStatus_Displayed];
      public int messageDisplayStatus;

      // optional string from = 3;
      public String from;

      public MessageDisplayedEvent() {
        clear();
      }

      public MessageDisplayedEvent clear() {
        message = 0;
        // Defaults to Displayed (1), the only display-status constant.
        messageDisplayStatus = Xmppchat.XmppMessageDisplayStatus_Displayed;
        from = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, message);
        // The status costs two bytes for the value 1; the field is written even if nothing set it.
        output.writeInt32(2, messageDisplayStatus);
        output.writeString(3, from);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, message);
        size += CodedOutputByteBufferNano.computeInt32Size(2, messageDisplayStatus);
        size += CodedOutputByteBufferNano.computeStringSize(3, from);
        return size;
      }

      @Override
      public MessageDisplayedEvent mergeFrom(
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
              message = input.readInt32();
              break;
            }
            case 16: {
              int value = input.readInt32();
              switch (value) {
                // A single accepted value; an incoming 0 or 2 is dropped, leaving the earlier
                // value in place.
                case XmppMessageDisplayStatus_Displayed: {
                  messageDisplayStatus = value;
                  break;
                }
              }
              break;
            }
            case 26: {
              from = input.readString();
              break;
            }
          }
        }
      }

      public static MessageDisplayedEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MessageDisplayedEvent(), data);
      }

      public static MessageDisplayedEvent parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new MessageDisplayedEvent().mergeFrom(input);
      }
    }

    /**
     * A message number plus two strings at fields 2 and 3, all always written.
     */
    public static final class SendMessageSuccessEvent extends
        MessageNano {

      private static volatile SendMessageSuccessEvent[] _emptyArray;
      public static SendMessageSuccessEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SendMessageSuccessEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 message = 1;
      public int message;

      // optional string messageId = 2;
      public String messageId;

      // optional string threadId = 3;
      public String threadId;

      public SendMessageSuccessEvent() {
        clear();
      }

      public SendMessageSuccessEvent clear() {
        message = 0;
        // Both strings start empty rather than null, because the writes below do not check for
        // null.
        messageId = "";
        threadId = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, message);
        output.writeString(2, messageId);
        // Written last to keep field order; its size term is the last one computeSerializedSize
        // adds.
        output.writeString(3, threadId);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, message);
        size += CodedOutputByteBufferNano.computeStringSize(2, messageId);
        size += CodedOutputByteBufferNano.computeStringSize(3, threadId);
        return size;
      }

      @Override
      public SendMessageSuccessEvent mergeFrom(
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
              message = input.readInt32();
              break;
            }
            case 18: {
              // A second field-2 entry replaces the string instead of appending to it.
              messageId = input.readString();
              break;
            }
            case 26: {
              threadId = input.readString();
              break;
            }
          }
        }
      }

      public static SendMessageSuccessEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SendMessageSuccessEvent(), data);
      }

      public static SendMessageSuccessEvent parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new SendMessageSuccessEvent().mergeFrom(input);
      }
    }

    /**
     * Holds only a message number at field 1; no reason or text field is defined.
     */
    public static final class SendMessageFailureEvent extends
        MessageNano {

      private static volatile SendMessageFailureEvent[] _emptyArray;
      public static SendMessageFailureEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SendMessageFailureEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 message = 1;
      public int message;

      public SendMessageFailureEvent() {
        clear();
      }

      public SendMessageFailureEvent clear() {
        // After clear the message encodes as exactly 0x08 0x00.
        message = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        // Always written, so even a failure for message 0 produces two bytes.
        output.writeInt32(1, message);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, message);
        return size;
      }

      @Override
      public SendMessageFailureEvent mergeFrom(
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
              message = input.readInt32();
              break;
            }
          }
        }
      }

      public static SendMessageFailureEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SendMessageFailureEvent(), data);
      }

      public static SendMessageFailureEvent parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new SendMessageFailureEvent().mergeFrom(input);
      }
    }

    /**
     * Two ints at fields 1 and 2. The layout is shared with NotifyMessageDisplayedSuccessEvent;
     * only the container field number (11 versus 12) tells them apart.
     */
    public static final class NotifyMessageDeliveredSuccessEvent extends
        MessageNano {

      private static volatile NotifyMessageDeliveredSuccessEvent[] _emptyArray;
      public static NotifyMessageDeliveredSuccessEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NotifyMessageDeliveredSuccessEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 notification = 1;
      public int notification;

      // optional int32 message = 2;
      public int message;

      public NotifyMessageDeliveredSuccessEvent() {
        clear();
      }

      public NotifyMessageDeliveredSuccessEvent clear() {
        // Both ints return to 0, the value an encoding without these fields would also produce.
        notification = 0;
        message = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        // The first field here is notification, not a handle, so tag 8 carries a different meaning
        // from most classes in this file.
        output.writeInt32(1, notification);
        output.writeInt32(2, message);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, notification);
        size += CodedOutputByteBufferNano.computeInt32Size(2, message);
        return size;
      }

      @Override
      public NotifyMessageDeliveredSuccessEvent mergeFrom(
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
              notification = input.readInt32();
              break;
            }
            case 16: {
              // Field 2 as a varint; as with every int32 field, extra high bits are discarded.
              message = input.readInt32();
              break;
            }
          }
        }
      }

      public static NotifyMessageDeliveredSuccessEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NotifyMessageDeliveredSuccessEvent(), data);
      }

      public static NotifyMessageDeliveredSuccessEvent parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new NotifyMessageDeliveredSuccessEvent().mergeFrom(input);
      }
    }

    /**
     * Same two-int layout as NotifyMessageDeliveredSuccessEvent, carried at container field 12.
     */
    public static final class NotifyMessageDisplayedSuccessEvent extends
        MessageNano {

      private static volatile NotifyMessageDisplayedSuccessEvent[] _emptyArray;
      public static NotifyMessageDisplayedSuccessEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NotifyMessageDisplayedSuccessEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 notification = 1;
      public int notification;

      // optional int32 message = 2;
      public int message;

      public NotifyMessageDisplayedSuccessEvent() {
        clear();
      }

      public NotifyMessageDisplayedSuccessEvent clear() {
        notification = 0;
        message = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        // A default instance encodes as 08 00 10 00, four bytes.
        output.writeInt32(1, notification);
        output.writeInt32(2, message);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, notification);
        size += CodedOutputByteBufferNano.computeInt32Size(2, message);
        return size;
      }

      @Override
      public NotifyMessageDisplayedSuccessEvent mergeFrom(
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
              notification = input.readInt32();
              break;
            }
            case 16: {
              message = input.readInt32();
              break;
            }
          }
        }
      }

      public static NotifyMessageDisplayedSuccessEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NotifyMessageDisplayedSuccessEvent(), data);
      }

      public static NotifyMessageDisplayedSuccessEvent parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new NotifyMessageDisplayedSuccessEvent().mergeFrom(input);
      }
    }

    /**
     * A handle plus an end reason; the reason defaults to Unknown (1100).
     */
    public static final class ChatEndedEvent extends
        MessageNano {

      private static volatile ChatEndedEvent[] _emptyArray;
      public static ChatEndedEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ChatEndedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 xmppChatHandle = 1;
      public int xmppChatHandle;

      // optional XmppChatEndReason endReason = 2 [default = XmppChatEndReason_Unknown];
      public int endReason;

      public ChatEndedEvent() {
        clear();
      }

      public ChatEndedEvent clear() {
        xmppChatHandle = 0;
        // Starts at 1100 so that a cleared event holds a value that mergeFrom would also accept.
        endReason = Xmppchat.XmppChatEndReason_Unknown;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, xmppChatHandle);
        // 1100 to 1130 each fit in a two-byte varint, so the reason field costs three bytes with
        // its tag.
        output.writeInt32(2, endReason);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, xmppChatHandle);
        size += CodedOutputByteBufferNano.computeInt32Size(2, endReason);
        return size;
      }

      @Override
      public ChatEndedEvent mergeFrom(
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
              xmppChatHandle = input.readInt32();
              break;
            }
            // Keeps only the four defined reasons; a value such as 1105 is dropped, leaving the
            // earlier reason in place.
            case 16: {
              int value = input.readInt32();
              switch (value) {
                // All four labels fall through to one assignment; a new reason constant must be
                // added here to survive parsing.
                case XmppChatEndReason_Unknown:
                case XmppChatEndReason_UserTerminatedLocally:
                case XmppChatEndReason_UserTerminatedRemotely:
                case XmppChatEndReason_Rejected: {
                  endReason = value;
                  break;
                }
              }
              break;
            }
          }
        }
      }

      public static ChatEndedEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ChatEndedEvent(), data);
      }

      public static ChatEndedEvent parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new ChatEndedEvent().mergeFrom(input);
      }
    }

    /**
     * Holds a single string at field 1.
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
        // Starts empty rather than null, so writeTo can encode it without a null check.
        errorText = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        // Always written, so an event with no text still carries a zero-length string field.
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
            // Tag 10 is field 1 with wire type 2. Because the first field is a string, the tag-8
            // case that reads a varint in other classes is absent here.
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

    /**
     * Same layout and status filter as MessageDeliveredEvent, held at container field 15.
     */
    public static final class MessageDeliveryErrorEvent extends
        MessageNano {

      private static volatile MessageDeliveryErrorEvent[] _emptyArray;
      public static MessageDeliveryErrorEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MessageDeliveryErrorEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 message = 1;
      public int message;

      // optional XmppMessageDeliveryStatus messageDeliveryStatus = 2;
      public int messageDeliveryStatus;

      // optional string from = 3;
      public String from;

      public MessageDeliveryErrorEvent() {
        clear();
      }

      public MessageDeliveryErrorEvent clear() {
        message = 0;
        // Set to Delivered (1) by clear, even though this class receives delivery errors; only a
        // caller or a parsed value of 2 sets the error status.
        messageDeliveryStatus = Xmppchat.XmppMessageDeliveryStatus_Delivered;
        from = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, message);
        // Written without checking, like the other status fields; mergeFrom keeps only 1 or 2.
        output.writeInt32(2, messageDeliveryStatus);
        output.writeString(3, from);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, message);
        size += CodedOutputByteBufferNano.computeInt32Size(2, messageDeliveryStatus);
        size += CodedOutputByteBufferNano.computeStringSize(3, from);
        return size;
      }

      @Override
      public MessageDeliveryErrorEvent mergeFrom(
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
              message = input.readInt32();
              break;
            }
            case 16: {
              // An unknown status leaves the field at its prior value, which after clear is
              // Delivered (1).
              int value = input.readInt32();
              switch (value) {
                case XmppMessageDeliveryStatus_Delivered:
                case XmppMessageDeliveryStatus_Error: {
                  messageDeliveryStatus = value;
                  break;
                }
              }
              break;
            }
            case 26: {
              from = input.readString();
              break;
            }
          }
        }
      }

      public static MessageDeliveryErrorEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MessageDeliveryErrorEvent(), data);
      }

      public static MessageDeliveryErrorEvent parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new MessageDeliveryErrorEvent().mergeFrom(input);
      }
    }

    /**
     * Holds one boolean at field 1.
     */
    public static final class ValidateChatHandleResultEvent extends
        MessageNano {

      private static volatile ValidateChatHandleResultEvent[] _emptyArray;
      public static ValidateChatHandleResultEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ValidateChatHandleResultEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional bool chatHandleValid = 1;
      public boolean chatHandleValid;

      public ValidateChatHandleResultEvent() {
        clear();
      }

      public ValidateChatHandleResultEvent clear() {
        // False is the Java default as well, but it is set here so that clear also resets a reused
        // instance.
        chatHandleValid = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        // Always written, so false still costs two bytes: 0x08 0x00.
        output.writeBool(1, chatHandleValid);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBoolSize(1, chatHandleValid);
        return size;
      }

      @Override
      public ValidateChatHandleResultEvent mergeFrom(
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
              // Any non-zero varint reads as true, so a sender's 2 or -1 arrives as true.
              chatHandleValid = input.readBool();
              break;
            }
          }
        }
      }

      public static ValidateChatHandleResultEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ValidateChatHandleResultEvent(), data);
      }

      public static ValidateChatHandleResultEvent parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        // As with every parseFrom(CodedInputByteBufferNano) here, the stream must be positioned at
        // the start of this message.
        return new ValidateChatHandleResultEvent().mergeFrom(input);
      }
    }
  }
}
