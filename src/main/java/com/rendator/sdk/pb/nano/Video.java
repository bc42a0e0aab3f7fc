/*
 * Defines the video messages carried as protobuf nano bytes: integer constants for orientations
 * and capture resolutions, device and codec descriptions, an event envelope carrying updated
 * device and codec lists, and a request envelope whose optional nested messages each hold one
 * video command. Each class follows one cycle: the constructor calls clear for defaults,
 * computeSerializedSize counts the bytes writeTo will emit, writeTo emits fields in ascending
 * field number, and mergeFrom reads tags until tag 0 or an end-group tag. Size and write must
 * agree field for field, because a nested message's length prefix comes from its reported size.
 * Enum-typed fields drop unlisted values on parse.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Holds shared constants and the message classes. Members of an interface are implicitly public,
 * the constants static final and the nested classes static, so callers use them as Video.VideoApi
 * and the like without any instance.
 */
public interface Video {
  /**
   * Orientation constants equal the number in their names. VideoDeviceInfo and
   * SetCaptureDeviceOrientation keep only these four on parse, and since VideoOrientation_0 is 0
   * it coincides with those fields' int default.
   */
  public static final int VideoOrientation_0 = 0;
  public static final int VideoOrientation_90 = 90;
  public static final int VideoOrientation_180 = 180;
  public static final int VideoOrientation_270 = 270;
  /**
   * Image orientation constants start at 1, so the int default 0 is not among them;
   * SetCaptureImageOrientation.clear therefore sets VideoImageOrientation_Default explicitly, and
   * its parser keeps only 1, 2 or 3.
   */
  public static final int VideoImageOrientation_Default = 1;
  public static final int VideoImageOrientation_Portrait = 2;
  public static final int VideoImageOrientation_Landscape = 3;
  /**
   * Capture resolution constants run 1 to 6 with no zero member. Both fields that take them start
   * at VideoCaptureResolution_Low and ignore any other value on parse, so a read of 0 or 7 leaves
   * the field as it was.
   */
  public static final int VideoCaptureResolution_Low = 1;
  public static final int VideoCaptureResolution_Standard = 2;
  public static final int VideoCaptureResolution_High = 3;
  public static final int VideoCaptureResolution_HD_1280x720p = 4;
  public static final int VideoCaptureResolution_HD_1920x1080p = 5;
  public static final int VideoCaptureResolution_MaxSupported = 6;

  /**
   * Describes one device by id, display name, orientation and camera index;
   * VideoDeviceListUpdatedEvent holds an array of these as its repeated field 1.
   */
  public static final class VideoDeviceInfo extends
      MessageNano {
    /**
     * Zero-length array shared by every caller of emptyArray; volatile so that a thread seeing it
     * non-null also sees the finished array.
     */
    private static volatile VideoDeviceInfo[] _emptyArray;
    /**
     * Field 1, the only field of this message that writeTo sends even at its default value.
     */
    public int id;
    public String friendlyName;
    public int orientation;
    public int cameraIndex;

    /**
     * Returns one shared zero-length array using double-checked locking: the outer test skips the
     * lock once the array exists, and the inner test, run under InternalNano.LAZY_INIT_LOCK, stops
     * two racing threads from each installing a different array. The same lock serves every class
     * in this file. VideoDeviceListUpdatedEvent.clear uses the result as its empty device list.
     */
    public static VideoDeviceInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VideoDeviceInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Delegates to clear so a new instance starts in exactly the state a reset produces.
     */
    public VideoDeviceInfo() {
      clear();
    }

    /**
     * Resets every field to its default and returns this for chaining. friendlyName becomes an
     * empty string rather than null because writeTo and computeSerializedSize call equals on it.
     */
    public VideoDeviceInfo clear() {
      id = 0;
      friendlyName = "";
      orientation = 0;
      cameraIndex = 0;
      // A cached size of -1 means not yet computed, so the count left from before the reset is
      // never reused.
      cachedSize = -1;
      return this;
    }

    /**
     * Writes field 1 even when id is 0, but fields 2 to 4 only when they differ from their
     * defaults. A reader that sees none of fields 2 to 4 ends with the same empty name and zeros
     * that clear sets, so the omitted values are not lost. super.writeTo runs last, after the
     * known fields.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeInt32(1, this.id);
      // Requires friendlyName to be non-null, since equals is called on it; clear and mergeFrom
      // both leave a string here.
      if (!this.friendlyName.equals("")) {
        output.writeString(2, this.friendlyName);
      }
      // VideoOrientation_0 is 0, so a device at that orientation sends no field 3 and the reader
      // recovers it from the default.
      if (this.orientation != 0) {
        output.writeInt32(3, this.orientation);
      }
      if (this.cameraIndex != 0) {
        output.writeInt32(4, this.cameraIndex);
      }
      super.writeTo(output);
    }

    /**
     * Counts exactly what writeTo emits, with the same conditions in the same order; writeMessage
     * prefixes a nested message with this count, so a mismatch would corrupt the enclosing
     * message. Example: id 5 and all else default gives a one-byte tag and a one-byte varint, 2
     * bytes; a negative id is sign-extended to a ten-byte varint, giving 11.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.id);
      if (!this.friendlyName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.friendlyName);
      }
      if (this.orientation != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.orientation);
      }
      if (this.cameraIndex != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.cameraIndex);
      }
      return size;
    }

    /**
     * Reads tags until tag 0, the end of input, and assigns by tag. A tag is the field number
     * shifted left three bits plus the wire type: 8 is field 1 as a varint, 18 field 2
     * length-delimited, 24 field 3 and 32 field 4. Fields absent from the input keep their current
     * values, so merging layers the input over the existing state rather than resetting it.
     */
    @Override
    public VideoDeviceInfo mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Although listed first, this branch matches only tags no case names. parseUnknownField
          // skips the field's bytes; it returns false for an end-group tag, which ends this
          // message's read.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.id = input.readInt32();
            break;
          }
          case 18: {
            this.friendlyName = input.readString();
            break;
          }
          // The varint is consumed whatever its value, but only the four orientation constants are
          // stored. Example: a wire value of 45 is read and dropped, so orientation stays 0 on a
          // fresh instance or keeps whatever it held before the merge.
          case 24: {
            int value = input.readInt32();
            switch (value) {
              case VideoOrientation_0:
              case VideoOrientation_90:
              case VideoOrientation_180:
              case VideoOrientation_270:
                this.orientation = value;
                break;
            }
            break;
          }
          case 32: {
            this.cameraIndex = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Parses a whole buffer into a new, cleared instance; malformed bytes surface as
     * InvalidProtocolBufferNanoException.
     */
    public static VideoDeviceInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VideoDeviceInfo(), data);
    }

    /**
     * Reads from the stream's current position into a new instance and stops at tag 0 or an
     * end-group tag; checking which of these ended the read is left to the caller.
     */
    public static VideoDeviceInfo parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new VideoDeviceInfo().mergeFrom(input);
    }
  }

  /**
   * Describes one codec: id, name, enabled flag, bandwidth bounds, priority and payload type.
   * VideoCodecListUpdatedEvent carries an array of these as its repeated field 1.
   */
  public static final class VideoCodecInfo extends
      MessageNano {
    private static volatile VideoCodecInfo[] _emptyArray;
    public int id;
    public String codecName;
    public boolean enabled;
    public int minBandwidth;
    public int maxBandwidth;
    public int priority;
    /**
     * Field 7; like id it is always written, so a value of 0 travels explicitly.
     */
    public int payloadType;

    /**
     * Same double-checked lazy pattern as VideoDeviceInfo.emptyArray, guarded by the shared lock;
     * VideoCodecListUpdatedEvent.clear uses the result as its empty codec list.
     */
    public static VideoCodecInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VideoCodecInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public VideoCodecInfo() {
      clear();
    }

    /**
     * Sets codecName to an empty string, not null, for the equals checks in writeTo and
     * computeSerializedSize; the flag becomes false and every integer 0.
     */
    public VideoCodecInfo clear() {
      id = 0;
      codecName = "";
      enabled = false;
      minBandwidth = 0;
      maxBandwidth = 0;
      priority = 0;
      payloadType = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Fields 1 and 7 go out even at 0, while fields 2 to 6 are sent only when they differ from
     * their defaults. So a payload type of 0 is stated explicitly on the wire, whereas a disabled
     * codec is signalled only by the absence of field 3.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeInt32(1, this.id);
      // codecName must be non-null here, since equals is called on it.
      if (!this.codecName.equals("")) {
        output.writeString(2, this.codecName);
      }
      if (this.enabled != false) {
        output.writeBool(3, this.enabled);
      }
      if (this.minBandwidth != 0) {
        output.writeInt32(4, this.minBandwidth);
      }
      if (this.maxBandwidth != 0) {
        output.writeInt32(5, this.maxBandwidth);
      }
      if (this.priority != 0) {
        output.writeInt32(6, this.priority);
      }
      output.writeInt32(7, this.payloadType);
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo condition for condition. Example: id 1, empty name, enabled true, zero
     * bandwidths and priority, payload type 96: field 1 costs a tag byte and a value byte, field 3
     * the same, field 7 the same, for 6 bytes in all.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.id);
      if (!this.codecName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.codecName);
      }
      if (this.enabled != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, this.enabled);
      }
      if (this.minBandwidth != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.minBandwidth);
      }
      if (this.maxBandwidth != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.maxBandwidth);
      }
      if (this.priority != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.priority);
      }
      size += CodedOutputByteBufferNano.computeInt32Size(7, this.payloadType);
      return size;
    }

    /**
     * The tags step by 8 from 8 to 56 because every field is a varint except field 2, which is
     * length-delimited and so appears as 18 rather than 16. No value is range-checked, so any
     * int32 or bool read is stored as is.
     */
    @Override
    public VideoCodecInfo mergeFrom(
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
            this.id = input.readInt32();
            break;
          }
          case 18: {
            this.codecName = input.readString();
            break;
          }
          // readBool treats any nonzero varint as true.
          case 24: {
            this.enabled = input.readBool();
            break;
          }
          case 32: {
            this.minBandwidth = input.readInt32();
            break;
          }
          case 40: {
            this.maxBandwidth = input.readInt32();
            break;
          }
          case 48: {
            this.priority = input.readInt32();
            break;
          }
          case 56: {
            this.payloadType = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Parses a complete buffer; an empty array yields a message equal to a freshly cleared one.
     */
    public static VideoCodecInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VideoCodecInfo(), data);
    }

    /**
     * Continues from the stream's current position until tag 0 or an end-group tag.
     */
    public static VideoCodecInfo parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new VideoCodecInfo().mergeFrom(input);
    }
  }

  /**
   * Carries one boolean codec setting; SetCodecConfig nests it as field 1.
   */
  public static final class H264Config extends
      MessageNano {
    private static volatile H264Config[] _emptyArray;
    public boolean enableNonInterleavedMode;

    /**
     * Lazily builds one shared zero-length array under InternalNano.LAZY_INIT_LOCK, checking again
     * inside the lock so only one array is ever installed.
     */
    public static H264Config[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new H264Config[0];
          }
        }
      }
      return _emptyArray;
    }

    public H264Config() {
      clear();
    }

    /**
     * The flag defaults to true, unlike every other boolean in this file, so a parse that meets no
     * field 1 reports true; only an explicit false on the wire turns it off.
     */
    public H264Config clear() {
      enableNonInterleavedMode = true;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes the flag whether true or false, so a reader always gets an explicit value and never
     * has to rely on its own default agreeing with this one.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeBool(1, this.enableNonInterleavedMode);
      super.writeTo(output);
    }

    /**
     * Always 2 bytes beyond the base count: one tag byte for field 1 and one value byte for the
     * bool.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeBoolSize(1, this.enableNonInterleavedMode);
      return size;
    }

    /**
     * Only tag 8, field 1 as a varint, is recognised; every other field is skipped.
     */
    @Override
    public H264Config mergeFrom(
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
            this.enableNonInterleavedMode = input.readBool();
            break;
          }
        }
      }
    }

    /**
     * An empty buffer gives enableNonInterleavedMode true, the value clear sets.
     */
    public static H264Config parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new H264Config(), data);
    }

    public static H264Config parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new H264Config().mergeFrom(input);
    }
  }

  /**
   * Event envelope: a phone handle plus an optional device-list update as field 2 and an optional
   * codec-list update as field 3, each null when absent.
   */
  public static final class VideoEvents extends
      MessageNano {
    private static volatile VideoEvents[] _emptyArray;
    /**
     * Written on every encode, even when 0.
     */
    public int phoneHandle;
    public VideoDeviceListUpdatedEvent videoDeviceListUpdated;
    public VideoCodecListUpdatedEvent videoCodecListUpdated;

    /**
     * Same lazy zero-length array pattern, under the lock every class here shares.
     */
    public static VideoEvents[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VideoEvents[0];
          }
        }
      }
      return _emptyArray;
    }

    public VideoEvents() {
      clear();
    }

    /**
     * Sets both nested events to null rather than to empty instances; null is how writeTo and
     * computeSerializedSize recognise an absent event.
     */
    public VideoEvents clear() {
      phoneHandle = 0;
      videoDeviceListUpdated = null;
      videoCodecListUpdated = null;
      cachedSize = -1;
      return this;
    }

    /**
     * phoneHandle is written even at 0. Each non-null nested event is written as a
     * length-delimited message whose length prefix comes from that event's own size computation,
     * so a nested event's writeTo and computeSerializedSize must agree too.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeInt32(1, this.phoneHandle);
      if (this.videoDeviceListUpdated != null) {
        output.writeMessage(2, this.videoDeviceListUpdated);
      }
      if (this.videoCodecListUpdated != null) {
        output.writeMessage(3, this.videoCodecListUpdated);
      }
      super.writeTo(output);
    }

    /**
     * computeMessageSize adds the tag, the length prefix and the nested bytes. Example: handle 0
     * and no events gives 2 bytes; adding an empty device-list event adds a tag byte and a zero
     * length byte, 4 in all.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
      if (this.videoDeviceListUpdated != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.videoDeviceListUpdated);
      }
      if (this.videoCodecListUpdated != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.videoCodecListUpdated);
      }
      return size;
    }

    /**
     * Tag 8 is field 1 as a varint; 18 and 26 are fields 2 and 3 as length-delimited messages. A
     * nested event is created on first sight and reused afterwards, so if field 2 appears twice
     * the two payloads merge into one object and their device arrays are concatenated, not
     * replaced.
     */
    @Override
    public VideoEvents mergeFrom(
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
          case 18: {
            if (this.videoDeviceListUpdated == null) {
              this.videoDeviceListUpdated = new VideoDeviceListUpdatedEvent();
            }
            // readMessage confines the nested parse to the declared length, so the event's tag-0
            // exit fires at the end of its own bytes and the outer loop resumes after them.
            input.readMessage(this.videoDeviceListUpdated);
            break;
          }
          case 26: {
            if (this.videoCodecListUpdated == null) {
              this.videoCodecListUpdated = new VideoCodecListUpdatedEvent();
            }
            input.readMessage(this.videoCodecListUpdated);
            break;
          }
        }
      }
    }

    public static VideoEvents parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VideoEvents(), data);
    }

    public static VideoEvents parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new VideoEvents().mergeFrom(input);
    }

    /**
     * Carries a device list as repeated field 1, one length-delimited VideoDeviceInfo per
     * occurrence.
     */
    public static final class VideoDeviceListUpdatedEvent extends
        MessageNano {
      private static volatile VideoDeviceListUpdatedEvent[] _emptyArray;
      /**
       * Treated as empty when null or zero-length; after clear it is the shared array from
       * VideoDeviceInfo.emptyArray, and parsing replaces it with a new array instead of writing
       * into it.
       */
      public VideoDeviceInfo[] deviceInfo;

      /**
       * Lazy shared zero-length array of this event type, same locking pattern as the other
       * classes.
       */
      public static VideoDeviceListUpdatedEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new VideoDeviceListUpdatedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public VideoDeviceListUpdatedEvent() {
        clear();
      }

      /**
       * Points deviceInfo at the shared zero-length array, so clearing allocates nothing; a
       * zero-length array has no slots, so sharing it lets no instance affect another.
       */
      public VideoDeviceListUpdatedEvent clear() {
        deviceInfo = VideoDeviceInfo.emptyArray();
        cachedSize = -1;
        return this;
      }

      /**
       * Writes each non-null element as its own occurrence of field 1, in array order. Null slots
       * are skipped, so they do not survive a round trip: [a, null, b] is written as two
       * occurrences and parses back as [a, b].
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (this.deviceInfo != null && this.deviceInfo.length > 0) {
          for (int i = 0; i < this.deviceInfo.length; i++) {
            VideoDeviceInfo element = this.deviceInfo[i];
            if (element != null) {
              output.writeMessage(1, element);
            }
          }
        }
        super.writeTo(output);
      }

      /**
       * Skips the same nulls as writeTo. Each element costs a tag byte, a length prefix and its
       * body; an element with id 0 and nothing else set has a 2-byte body, so it costs 4.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.deviceInfo != null && this.deviceInfo.length > 0) {
          for (int i = 0; i < this.deviceInfo.length; i++) {
            VideoDeviceInfo element = this.deviceInfo[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(1, element);
            }
          }
        }
        return size;
      }

      /**
       * Tag 10 is field 1 with the length-delimited wire type. Each run of consecutive tag-10
       * occurrences is read in one batch into a single enlarged array.
       */
      @Override
      public VideoDeviceListUpdatedEvent mergeFrom(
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
              // Counts the consecutive field 1 occurrences starting at the one just tagged, this
              // one included, then rewinds the input, so no bytes are consumed by the count.
              int arrayLength = WireFormatNano
                  .getRepeatedFieldArrayLength(input, 10);
              // New elements go after any already held, so repeated merges accumulate devices.
              // Example: 2 existing elements and a run of 3 give a new array of length 5, with
              // indices 2 to 4 parsed from the wire.
              int i = this.deviceInfo == null ? 0 : this.deviceInfo.length;
              VideoDeviceInfo[] newArray =
                  new VideoDeviceInfo[i + arrayLength];
              if (i != 0) {
                // Copies references, so existing elements are shared with the old array rather
                // than duplicated.
                java.lang.System.arraycopy(this.deviceInfo, 0, newArray, 0, i);
              }
              // Each element but the last is followed by another tag 10, which readTag consumes so
              // the next readMessage starts on a length prefix. In the example, indices 2 and 3
              // each read a message and then a tag.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new VideoDeviceInfo();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = new VideoDeviceInfo();
              // The tag after the run stays unread, so the outer loop's readTag sees whatever
              // follows; in the example, index 4 is read here.
              input.readMessage(newArray[i]);
              // The field is replaced only after every element has parsed, so if a readMessage
              // throws, deviceInfo still holds its earlier contents.
              this.deviceInfo = newArray;
              break;
            }
          }
        }
      }

      /**
       * Parses a whole buffer; bytes with no field 1 leave deviceInfo as the shared empty array.
       */
      public static VideoDeviceListUpdatedEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VideoDeviceListUpdatedEvent(), data);
      }

      public static VideoDeviceListUpdatedEvent parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new VideoDeviceListUpdatedEvent().mergeFrom(input);
      }
    }

    /**
     * Carries a codec list as repeated field 1, one length-delimited VideoCodecInfo per
     * occurrence; it mirrors the device-list event step for step.
     */
    public static final class VideoCodecListUpdatedEvent extends
        MessageNano {
      private static volatile VideoCodecListUpdatedEvent[] _emptyArray;
      /**
       * Treated as empty when null or zero-length; starts as the shared array from
       * VideoCodecInfo.emptyArray and is replaced, never written into, by parsing.
       */
      public VideoCodecInfo[] codecInfo;

      public static VideoCodecListUpdatedEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new VideoCodecListUpdatedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public VideoCodecListUpdatedEvent() {
        clear();
      }

      /**
       * Points codecInfo at the shared zero-length array rather than null, so readers can take its
       * length without a null test after a clear.
       */
      public VideoCodecListUpdatedEvent clear() {
        codecInfo = VideoCodecInfo.emptyArray();
        cachedSize = -1;
        return this;
      }

      /**
       * Writes non-null elements in order, one field 1 occurrence each; null slots are dropped, so
       * the parsed array can be shorter than the written one.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (this.codecInfo != null && this.codecInfo.length > 0) {
          for (int i = 0; i < this.codecInfo.length; i++) {
            VideoCodecInfo element = this.codecInfo[i];
            if (element != null) {
              output.writeMessage(1, element);
            }
          }
        }
        super.writeTo(output);
      }

      /**
       * Mirrors writeTo's null checks. A codec with only id 0 and payload type 0 has a 4-byte
       * body, since both fields are always written, so it costs 6 bytes here.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.codecInfo != null && this.codecInfo.length > 0) {
          for (int i = 0; i < this.codecInfo.length; i++) {
            VideoCodecInfo element = this.codecInfo[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(1, element);
            }
          }
        }
        return size;
      }

      /**
       * Tag 10 is field 1, length-delimited; each consecutive run is read in one batch.
       */
      @Override
      public VideoCodecListUpdatedEvent mergeFrom(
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
              // Counts the run of consecutive field 1 occurrences, the current one included, and
              // rewinds so the input position is unchanged.
              int arrayLength = WireFormatNano
                  .getRepeatedFieldArrayLength(input, 10);
              // Appends after existing elements. Example: 0 held and a run of 1 give an array of
              // length 1, so the loop below runs no times and the lone element is read after it.
              int i = this.codecInfo == null ? 0 : this.codecInfo.length;
              VideoCodecInfo[] newArray =
                  new VideoCodecInfo[i + arrayLength];
              if (i != 0) {
                java.lang.System.arraycopy(this.codecInfo, 0, newArray, 0, i);
              }
              // Between elements the next tag is known to be 10, so it is read and discarded here
              // before the following length prefix.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new VideoCodecInfo();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = new VideoCodecInfo();
              // The tag after the run stays unread so the outer readTag can dispatch it.
              input.readMessage(newArray[i]);
              // Assigned only after the whole run parsed; a throw part way leaves codecInfo
              // unchanged.
              this.codecInfo = newArray;
              break;
            }
          }
        }
      }

      /**
       * Parses a whole buffer; bytes with no field 1 leave codecInfo as the shared empty array.
       */
      public static VideoCodecListUpdatedEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VideoCodecListUpdatedEvent(), data);
      }

      public static VideoCodecListUpdatedEvent parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new VideoCodecListUpdatedEvent().mergeFrom(input);
      }
    }
  }

  /**
   * Request envelope: each field holds one optional command message, null when not requested.
   * Field numbers run 2 to 24 with none at 1, and nothing here restricts a message to a single
   * command, so every non-null field is written.
   */
  public static final class VideoApi extends
      MessageNano {
    private static volatile VideoApi[] _emptyArray;
    public QueryDeviceList queryDeviceList;
    public SetIncomingVideoRenderTarget setIncomingVideoRenderTarget;
    public SetLocalVideoRenderTarget setLocalVideoRenderTarget;
    /**
     * Declared fourth but numbered 15, so writeTo and computeSerializedSize handle it between
     * setVideoDscp (14) and setCodecEncodingHardwareAccelerationEnabled (16), not where it is
     * declared.
     */
    public SetLocalVideoPreviewResolution setLocalVideoPreviewResolution;
    public StartCapture startCapture;
    public StopCapture stopCapture;
    public SetCaptureDevice setCaptureDevice;
    public SetCaptureDeviceOrientation setCaptureDeviceOrientation;
    public SetPreferredResolution setPreferredResolution;
    public QueryCodecList queryCodecList;
    public SetCodecEnabled setCodecEnabled;
    public SetCodecPriority setCodecPriority;
    public SetVideoApiEnabled setVideoApiEnabled;
    public SetVideoDscp setVideoDscp;
    public SetCodecEncodingHardwareAccelerationEnabled setCodecEncodingHardwareAccelerationEnabled;
    /**
     * Numbered 20, so it is written after setCodecPayloadType (19), not beside the encoding
     * variant at 16.
     */
    public SetCodecDecodingHardwareAccelerationEnabled setCodecDecodingHardwareAccelerationEnabled;
    public SetVideoMute setVideoMute;
    public SetCaptureImageOrientation setCaptureImageOrientation;
    public SetCodecPayloadType setCodecPayloadType;
    public SetCodecConfig setCodecConfig;
    public ConnectVideoStreams connectVideoStreams;
    public DisconnectVideoStreams disconnectVideoStreams;
    public RequestKeyFrame requestKeyFrame;

    /**
     * Same shared lazy zero-length array pattern as the other classes.
     */
    public static VideoApi[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VideoApi[0];
          }
        }
      }
      return _emptyArray;
    }

    public VideoApi() {
      clear();
    }

    /**
     * Nulls every command, since null is how absence is represented. A command with no fields,
     * such as StartCapture, is requested by setting a non-null instance; leaving it null sends
     * nothing.
     */
    public VideoApi clear() {
      queryDeviceList = null;
      setIncomingVideoRenderTarget = null;
      setLocalVideoRenderTarget = null;
      setLocalVideoPreviewResolution = null;
      startCapture = null;
      stopCapture = null;
      setCaptureDevice = null;
      setCaptureDeviceOrientation = null;
      setPreferredResolution = null;
      queryCodecList = null;
      setCodecEnabled = null;
      setCodecPriority = null;
      setVideoApiEnabled = null;
      setVideoDscp = null;
      setCodecEncodingHardwareAccelerationEnabled = null;
      setCodecDecodingHardwareAccelerationEnabled = null;
      setVideoMute = null;
      setCaptureImageOrientation = null;
      setCodecPayloadType = null;
      setCodecConfig = null;
      connectVideoStreams = null;
      disconnectVideoStreams = null;
      requestKeyFrame = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Walks the commands in ascending field number, writing each non-null one as a
     * length-delimited nested message. A fieldless command still costs its tag and a zero length
     * byte, which is how QueryDeviceList or StopCapture appear on the wire.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.queryDeviceList != null) {
        output.writeMessage(2, this.queryDeviceList);
      }
      if (this.setIncomingVideoRenderTarget != null) {
        output.writeMessage(3, this.setIncomingVideoRenderTarget);
      }
      if (this.setLocalVideoRenderTarget != null) {
        output.writeMessage(4, this.setLocalVideoRenderTarget);
      }
      if (this.startCapture != null) {
        output.writeMessage(5, this.startCapture);
      }
      if (this.stopCapture != null) {
        output.writeMessage(6, this.stopCapture);
      }
      if (this.setCaptureDevice != null) {
        output.writeMessage(7, this.setCaptureDevice);
      }
      if (this.setCaptureDeviceOrientation != null) {
        output.writeMessage(8, this.setCaptureDeviceOrientation);
      }
      if (this.setPreferredResolution != null) {
        output.writeMessage(9, this.setPreferredResolution);
      }
      if (this.queryCodecList != null) {
        output.writeMessage(10, this.queryCodecList);
      }
      if (this.setCodecEnabled != null) {
        output.writeMessage(11, this.setCodecEnabled);
      }
      if (this.setCodecPriority != null) {
        output.writeMessage(12, this.setCodecPriority);
      }
      if (this.setVideoApiEnabled != null) {
        output.writeMessage(13, this.setVideoApiEnabled);
      }
      if (this.setVideoDscp != null) {
        output.writeMessage(14, this.setVideoDscp);
      }
      if (this.setLocalVideoPreviewResolution != null) {
        output.writeMessage(15, this.setLocalVideoPreviewResolution);
      }
      if (this.setCodecEncodingHardwareAccelerationEnabled != null) {
        output.writeMessage(16, this.setCodecEncodingHardwareAccelerationEnabled);
      }
      if (this.setVideoMute != null) {
        output.writeMessage(17, this.setVideoMute);
      }
      if (this.setCaptureImageOrientation != null) {
        output.writeMessage(18, this.setCaptureImageOrientation);
      }
      if (this.setCodecPayloadType != null) {
        output.writeMessage(19, this.setCodecPayloadType);
      }
      if (this.setCodecDecodingHardwareAccelerationEnabled != null) {
        output.writeMessage(20, this.setCodecDecodingHardwareAccelerationEnabled);
      }
      if (this.setCodecConfig != null) {
        output.writeMessage(21, this.setCodecConfig);
      }
      if (this.connectVideoStreams != null) {
        output.writeMessage(22, this.connectVideoStreams);
      }
      if (this.disconnectVideoStreams != null) {
        output.writeMessage(23, this.disconnectVideoStreams);
      }
      if (this.requestKeyFrame != null) {
        output.writeMessage(24, this.requestKeyFrame);
      }
      super.writeTo(output);
    }

    /**
     * Same order and null checks as writeTo. Tags for fields 2 to 15 fit one byte and fields 16 to
     * 24 need two. Example: a RequestKeyFrame with stream id 0 has a 2-byte body, so field 24
     * costs 2 tag bytes, 1 length byte and 2 body bytes, 5 in all.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.queryDeviceList != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.queryDeviceList);
      }
      if (this.setIncomingVideoRenderTarget != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.setIncomingVideoRenderTarget);
      }
      if (this.setLocalVideoRenderTarget != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.setLocalVideoRenderTarget);
      }
      if (this.startCapture != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.startCapture);
      }
      if (this.stopCapture != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.stopCapture);
      }
      if (this.setCaptureDevice != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.setCaptureDevice);
      }
      if (this.setCaptureDeviceOrientation != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.setCaptureDeviceOrientation);
      }
      if (this.setPreferredResolution != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.setPreferredResolution);
      }
      if (this.queryCodecList != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.queryCodecList);
      }
      if (this.setCodecEnabled != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, this.setCodecEnabled);
      }
      if (this.setCodecPriority != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, this.setCodecPriority);
      }
      if (this.setVideoApiEnabled != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(13, this.setVideoApiEnabled);
      }
      if (this.setVideoDscp != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(14, this.setVideoDscp);
      }
      if (this.setLocalVideoPreviewResolution != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(15, this.setLocalVideoPreviewResolution);
      }
      if (this.setCodecEncodingHardwareAccelerationEnabled != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(16, this.setCodecEncodingHardwareAccelerationEnabled);
      }
      if (this.setVideoMute != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(17, this.setVideoMute);
      }
      if (this.setCaptureImageOrientation != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(18, this.setCaptureImageOrientation);
      }
      if (this.setCodecPayloadType != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(19, this.setCodecPayloadType);
      }
      if (this.setCodecDecodingHardwareAccelerationEnabled != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(20, this.setCodecDecodingHardwareAccelerationEnabled);
      }
      if (this.setCodecConfig != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(21, this.setCodecConfig);
      }
      if (this.connectVideoStreams != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(22, this.connectVideoStreams);
      }
      if (this.disconnectVideoStreams != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(23, this.disconnectVideoStreams);
      }
      if (this.requestKeyFrame != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(24, this.requestKeyFrame);
      }
      return size;
    }

    /**
     * Each case is the field number times eight plus 2, the length-delimited wire type: 18 is
     * field 2 and 194 is field 24. As in VideoEvents, an existing command object is reused when
     * its field reappears, and a command already set but absent from the input keeps its value.
     */
    @Override
    public VideoApi mergeFrom(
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
          // Field 2; a QueryDeviceList body holds no known fields, so readMessage merely skips
          // whatever bytes it contains.
          case 18: {
            if (this.queryDeviceList == null) {
              this.queryDeviceList = new QueryDeviceList();
            }
            input.readMessage(this.queryDeviceList);
            break;
          }
          case 26: {
            if (this.setIncomingVideoRenderTarget == null) {
              this.setIncomingVideoRenderTarget = new SetIncomingVideoRenderTarget();
            }
            input.readMessage(this.setIncomingVideoRenderTarget);
            break;
          }
          case 34: {
            if (this.setLocalVideoRenderTarget == null) {
              this.setLocalVideoRenderTarget = new SetLocalVideoRenderTarget();
            }
            input.readMessage(this.setLocalVideoRenderTarget);
            break;
          }
          case 42: {
            if (this.startCapture == null) {
              this.startCapture = new StartCapture();
            }
            input.readMessage(this.startCapture);
            break;
          }
          case 50: {
            if (this.stopCapture == null) {
              this.stopCapture = new StopCapture();
            }
            input.readMessage(this.stopCapture);
            break;
          }
          case 58: {
            if (this.setCaptureDevice == null) {
              this.setCaptureDevice = new SetCaptureDevice();
            }
            input.readMessage(this.setCaptureDevice);
            break;
          }
          case 66: {
            if (this.setCaptureDeviceOrientation == null) {
              this.setCaptureDeviceOrientation = new SetCaptureDeviceOrientation();
            }
            input.readMessage(this.setCaptureDeviceOrientation);
            break;
          }
          case 74: {
            if (this.setPreferredResolution == null) {
              this.setPreferredResolution = new SetPreferredResolution();
            }
            input.readMessage(this.setPreferredResolution);
            break;
          }
          case 82: {
            if (this.queryCodecList == null) {
              this.queryCodecList = new QueryCodecList();
            }
            input.readMessage(this.queryCodecList);
            break;
          }
          case 90: {
            if (this.setCodecEnabled == null) {
              this.setCodecEnabled = new SetCodecEnabled();
            }
            input.readMessage(this.setCodecEnabled);
            break;
          }
          case 98: {
            if (this.setCodecPriority == null) {
              this.setCodecPriority = new SetCodecPriority();
            }
            input.readMessage(this.setCodecPriority);
            break;
          }
          case 106: {
            if (this.setVideoApiEnabled == null) {
              this.setVideoApiEnabled = new SetVideoApiEnabled();
            }
            input.readMessage(this.setVideoApiEnabled);
            break;
          }
          case 114: {
            if (this.setVideoDscp == null) {
              this.setVideoDscp = new SetVideoDscp();
            }
            input.readMessage(this.setVideoDscp);
            break;
          }
          // 122 is field 15, the last tag here that fits in a single byte.
          case 122: {
            if (this.setLocalVideoPreviewResolution == null) {
              this.setLocalVideoPreviewResolution = new SetLocalVideoPreviewResolution();
            }
            input.readMessage(this.setLocalVideoPreviewResolution);
            break;
          }
          // 130 is field 16. From here on the tags take two bytes on the wire, but readTag returns
          // the whole value, so the labels are plain integers.
          case 130: {
            if (this.setCodecEncodingHardwareAccelerationEnabled == null) {
              this.setCodecEncodingHardwareAccelerationEnabled = new SetCodecEncodingHardwareAccelerationEnabled();
            }
            input.readMessage(this.setCodecEncodingHardwareAccelerationEnabled);
            break;
          }
          case 138: {
            if (this.setVideoMute == null) {
              this.setVideoMute = new SetVideoMute();
            }
            input.readMessage(this.setVideoMute);
            break;
          }
          case 146: {
            if (this.setCaptureImageOrientation == null) {
              this.setCaptureImageOrientation = new SetCaptureImageOrientation();
            }
            input.readMessage(this.setCaptureImageOrientation);
            break;
          }
          case 154: {
            if (this.setCodecPayloadType == null) {
              this.setCodecPayloadType = new SetCodecPayloadType();
            }
            input.readMessage(this.setCodecPayloadType);
            break;
          }
          case 162: {
            if (this.setCodecDecodingHardwareAccelerationEnabled == null) {
              this.setCodecDecodingHardwareAccelerationEnabled = new SetCodecDecodingHardwareAccelerationEnabled();
            }
            input.readMessage(this.setCodecDecodingHardwareAccelerationEnabled);
            break;
          }
          case 170: {
            if (this.setCodecConfig == null) {
              this.setCodecConfig = new SetCodecConfig();
            }
            input.readMessage(this.setCodecConfig);
            break;
          }
          case 178: {
            if (this.connectVideoStreams == null) {
              this.connectVideoStreams = new ConnectVideoStreams();
            }
            input.readMessage(this.connectVideoStreams);
            break;
          }
          case 186: {
            if (this.disconnectVideoStreams == null) {
              this.disconnectVideoStreams = new DisconnectVideoStreams();
            }
            input.readMessage(this.disconnectVideoStreams);
            break;
          }
          // 194 is field 24, the highest field number in this envelope.
          case 194: {
            if (this.requestKeyFrame == null) {
              this.requestKeyFrame = new RequestKeyFrame();
            }
            input.readMessage(this.requestKeyFrame);
            break;
          }
        }
      }
    }

    /**
     * Parses a whole buffer; an empty one gives an envelope with every command null.
     */
    public static VideoApi parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VideoApi(), data);
    }

    public static VideoApi parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new VideoApi().mergeFrom(input);
    }

    /**
     * Command with no fields of its own, so its presence in VideoApi is the whole request. It
     * inherits writeTo and computeSerializedSize unchanged.
     */
    public static final class QueryDeviceList extends
        MessageNano {
      private static volatile QueryDeviceList[] _emptyArray;

      public static QueryDeviceList[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new QueryDeviceList[0];
            }
          }
        }
        return _emptyArray;
      }

      public QueryDeviceList() {
        clear();
      }

      /**
       * Only resets the cached size, as there is no field to reset.
       */
      public QueryDeviceList clear() {
        cachedSize = -1;
        return this;
      }

      /**
       * Skips every field it meets, so a body with fields this class does not know still parses;
       * the loop ends at tag 0, which readMessage produces at the end of the nested bytes, or at
       * an end-group tag.
       */
      @Override
      public QueryDeviceList mergeFrom(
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

      /**
       * An empty buffer is the normal encoding of this command.
       */
      public static QueryDeviceList parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryDeviceList(), data);
      }

      public static QueryDeviceList parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new QueryDeviceList().mergeFrom(input);
      }
    }

    /**
     * Passes an integer surface handle for incoming video as field 1.
     */
    public static final class SetIncomingVideoRenderTarget extends
        MessageNano {
      private static volatile SetIncomingVideoRenderTarget[] _emptyArray;
      public int surfaceHandle;

      public static SetIncomingVideoRenderTarget[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetIncomingVideoRenderTarget[0];
            }
          }
        }
        return _emptyArray;
      }

      public SetIncomingVideoRenderTarget() {
        clear();
      }

      /**
       * Resets the handle to 0 and invalidates the cached size.
       */
      public SetIncomingVideoRenderTarget clear() {
        surfaceHandle = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes the handle even when 0, so a zero handle reaches the reader as an explicit field
       * rather than as a default.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.surfaceHandle);
        super.writeTo(output);
      }

      /**
       * Always one tag byte plus the varint of the handle. Example: handle 300 needs a two-byte
       * varint, so the size is 3; a negative handle takes ten varint bytes, so 11.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.surfaceHandle);
        return size;
      }

      /**
       * Tag 8 is field 1 as a varint; the value is stored without any range check.
       */
      @Override
      public SetIncomingVideoRenderTarget mergeFrom(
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
              this.surfaceHandle = input.readInt32();
              break;
            }
          }
        }
      }

      /**
       * Parses a complete buffer; a buffer without field 1 leaves surfaceHandle 0.
       */
      public static SetIncomingVideoRenderTarget parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetIncomingVideoRenderTarget(), data);
      }

      public static SetIncomingVideoRenderTarget parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new SetIncomingVideoRenderTarget().mergeFrom(input);
      }
    }

    /**
     * Same shape as SetIncomingVideoRenderTarget, carrying the local video surface handle as field
     * 1.
     */
    public static final class SetLocalVideoRenderTarget extends
        MessageNano {
      private static volatile SetLocalVideoRenderTarget[] _emptyArray;
      public int surfaceHandle;

      public static SetLocalVideoRenderTarget[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetLocalVideoRenderTarget[0];
            }
          }
        }
        return _emptyArray;
      }

      public SetLocalVideoRenderTarget() {
        clear();
      }

      /**
       * Resets the handle to 0; since writeTo always sends it, a cleared instance still encodes to
       * 2 bytes.
       */
      public SetLocalVideoRenderTarget clear() {
        surfaceHandle = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes the handle unconditionally, including 0.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.surfaceHandle);
        super.writeTo(output);
      }

      /**
       * Matches writeTo: the tag byte plus the handle's varint, e.g. 2 bytes for handle 1.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.surfaceHandle);
        return size;
      }

      /**
       * Reads field 1 as a varint into surfaceHandle and skips anything else.
       */
      @Override
      public SetLocalVideoRenderTarget mergeFrom(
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
              this.surfaceHandle = input.readInt32();
              break;
            }
          }
        }
      }

      public static SetLocalVideoRenderTarget parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetLocalVideoRenderTarget(), data);
      }

      public static SetLocalVideoRenderTarget parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new SetLocalVideoRenderTarget().mergeFrom(input);
      }
    }

    /**
     * Fieldless command; setting VideoApi.startCapture to any instance is the request, and its
     * body is empty.
     */
    public static final class StartCapture extends
        MessageNano {
      private static volatile StartCapture[] _emptyArray;

      public static StartCapture[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new StartCapture[0];
            }
          }
        }
        return _emptyArray;
      }

      public StartCapture() {
        clear();
      }

      /**
       * No fields, so only the cached size is reset.
       */
      public StartCapture clear() {
        cachedSize = -1;
        return this;
      }

      /**
       * Skips every field until tag 0 or an end-group tag.
       */
      @Override
      public StartCapture mergeFrom(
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

      public static StartCapture parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StartCapture(), data);
      }

      public static StartCapture parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new StartCapture().mergeFrom(input);
      }
    }

    /**
     * Fieldless command, the counterpart of StartCapture; it inherits writing and sizing from
     * MessageNano unchanged, so its body is always empty.
     */
    public static final class StopCapture extends
        MessageNano {
      private static volatile StopCapture[] _emptyArray;

      public static StopCapture[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new StopCapture[0];
            }
          }
        }
        return _emptyArray;
      }

      public StopCapture() {
        clear();
      }

      public StopCapture clear() {
        cachedSize = -1;
        return this;
      }

      /**
       * Consumes and discards any field in the body.
       */
      @Override
      public StopCapture mergeFrom(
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

      public static StopCapture parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StopCapture(), data);
      }

      public static StopCapture parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new StopCapture().mergeFrom(input);
      }
    }

    /**
     * Selects a device by integer id, field 1.
     */
    public static final class SetCaptureDevice extends
        MessageNano {
      private static volatile SetCaptureDevice[] _emptyArray;
      public int deviceId;

      public static SetCaptureDevice[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetCaptureDevice[0];
            }
          }
        }
        return _emptyArray;
      }

      public SetCaptureDevice() {
        clear();
      }

      /**
       * Resets deviceId to 0; since writeTo always sends it, a cleared instance still requests id
       * 0 explicitly.
       */
      public SetCaptureDevice clear() {
        deviceId = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.deviceId);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.deviceId);
        return size;
      }

      /**
       * Tag 8 is field 1 as a varint, stored without validation.
       */
      @Override
      public SetCaptureDevice mergeFrom(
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
              this.deviceId = input.readInt32();
              break;
            }
          }
        }
      }

      public static SetCaptureDevice parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetCaptureDevice(), data);
      }

      public static SetCaptureDevice parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new SetCaptureDevice().mergeFrom(input);
      }
    }

    /**
     * Sets a preview resolution from the VideoCaptureResolution constants, as field 1.
     */
    public static final class SetLocalVideoPreviewResolution extends
        MessageNano {
      private static volatile SetLocalVideoPreviewResolution[] _emptyArray;
      public int resolution;

      public static SetLocalVideoPreviewResolution[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetLocalVideoPreviewResolution[0];
            }
          }
        }
        return _emptyArray;
      }

      public SetLocalVideoPreviewResolution() {
        clear();
      }

      /**
       * Defaults to VideoCaptureResolution_Low, value 1, rather than the int default 0, which is
       * not a listed resolution.
       */
      public SetLocalVideoPreviewResolution clear() {
        resolution = VideoCaptureResolution_Low;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes the stored value even when it is the default, and writes whatever is stored, listed
       * or not; a reader of this class keeps only the six listed values.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.resolution);
        super.writeTo(output);
      }

      /**
       * One tag byte plus one varint byte for any value from 0 to 127, so 2 bytes for each listed
       * resolution.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.resolution);
        return size;
      }

      @Override
      public SetLocalVideoPreviewResolution mergeFrom(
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
            // The varint is always consumed, but only the six resolution constants are stored.
            // Example: 4 sets the field to VideoCaptureResolution_HD_1280x720p, while 9 is dropped
            // and the field keeps its previous value, Low on a fresh instance.
            case 8: {
              int value = input.readInt32();
              switch (value) {
                case VideoCaptureResolution_Low:
                case VideoCaptureResolution_Standard:
                case VideoCaptureResolution_High:
                case VideoCaptureResolution_HD_1280x720p:
                case VideoCaptureResolution_HD_1920x1080p:
                case VideoCaptureResolution_MaxSupported:
                  this.resolution = value;
                  break;
              }
              break;
            }
          }
        }
      }

      public static SetLocalVideoPreviewResolution parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetLocalVideoPreviewResolution(), data);
      }

      public static SetLocalVideoPreviewResolution parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new SetLocalVideoPreviewResolution().mergeFrom(input);
      }
    }

    /**
     * Sets a device orientation from the VideoOrientation constants, as field 1.
     */
    public static final class SetCaptureDeviceOrientation extends
        MessageNano {
      private static volatile SetCaptureDeviceOrientation[] _emptyArray;
      public int orientation;

      public static SetCaptureDeviceOrientation[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetCaptureDeviceOrientation[0];
            }
          }
        }
        return _emptyArray;
      }

      public SetCaptureDeviceOrientation() {
        clear();
      }

      /**
       * Defaults to 0, which equals VideoOrientation_0, so a fresh instance already holds a listed
       * value.
       */
      public SetCaptureDeviceOrientation clear() {
        orientation = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Sends whatever is stored. A value outside the four constants is written, but a reader of
       * this class drops it, so 45 written comes back as 0 on a fresh instance.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.orientation);
        super.writeTo(output);
      }

      /**
       * Tag byte plus varint: 0 and 90 need one value byte, 180 and 270 need two, giving 2 or 3
       * bytes.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.orientation);
        return size;
      }

      @Override
      public SetCaptureDeviceOrientation mergeFrom(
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
            // Keeps only 0, 90, 180 or 270; any other value is consumed and ignored.
            case 8: {
              int value = input.readInt32();
              switch (value) {
                case VideoOrientation_0:
                case VideoOrientation_90:
                case VideoOrientation_180:
                case VideoOrientation_270:
                  this.orientation = value;
                  break;
              }
              break;
            }
          }
        }
      }

      public static SetCaptureDeviceOrientation parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetCaptureDeviceOrientation(), data);
      }

      public static SetCaptureDeviceOrientation parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new SetCaptureDeviceOrientation().mergeFrom(input);
      }
    }

    /**
     * Sets a preferred resolution for one codec: codec id as field 1, resolution as field 2.
     */
    public static final class SetPreferredResolution extends
        MessageNano {
      private static volatile SetPreferredResolution[] _emptyArray;
      public int codecId;
      public int resolution;

      public static SetPreferredResolution[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetPreferredResolution[0];
            }
          }
        }
        return _emptyArray;
      }

      public SetPreferredResolution() {
        clear();
      }

      /**
       * codecId resets to 0 and resolution to VideoCaptureResolution_Low, value 1.
       */
      public SetPreferredResolution clear() {
        codecId = 0;
        resolution = VideoCaptureResolution_Low;
        cachedSize = -1;
        return this;
      }

      /**
       * Both fields are written unconditionally, in field order, so even a cleared instance
       * encodes codec 0 and resolution 1.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.codecId);
        output.writeInt32(2, this.resolution);
        super.writeTo(output);
      }

      /**
       * Two tag bytes plus the two varints; a cleared instance sizes to 4 bytes.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.codecId);
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.resolution);
        return size;
      }

      /**
       * Tag 8 is field 1 and tag 16 field 2, both varints. The codec id is stored as read; the
       * resolution passes the same six-value filter as SetLocalVideoPreviewResolution.
       */
      @Override
      public SetPreferredResolution mergeFrom(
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
              this.codecId = input.readInt32();
              break;
            }
            // An unlisted resolution, e.g. 0, is consumed and dropped, leaving the earlier value
            // in place.
            case 16: {
              int value = input.readInt32();
              switch (value) {
                case VideoCaptureResolution_Low:
                case VideoCaptureResolution_Standard:
                case VideoCaptureResolution_High:
                case VideoCaptureResolution_HD_1280x720p:
                case VideoCaptureResolution_HD_1920x1080p:
                case VideoCaptureResolution_MaxSupported:
                  this.resolution = value;
                  break;
              }
              break;
            }
          }
        }
      }

      public static SetPreferredResolution parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetPreferredResolution(), data);
      }

      public static SetPreferredResolution parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new SetPreferredResolution().mergeFrom(input);
      }
    }

    /**
     * Fieldless command; setting VideoApi.queryCodecList to an instance is the request.
     */
    public static final class QueryCodecList extends
        MessageNano {
      private static volatile QueryCodecList[] _emptyArray;

      public static QueryCodecList[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new QueryCodecList[0];
            }
          }
        }
        return _emptyArray;
      }

      public QueryCodecList() {
        clear();
      }

      public QueryCodecList clear() {
        cachedSize = -1;
        return this;
      }

      /**
       * Skips any fields present and stops at tag 0 or an end-group tag.
       */
      @Override
      public QueryCodecList mergeFrom(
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

      public static QueryCodecList parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryCodecList(), data);
      }

      public static QueryCodecList parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new QueryCodecList().mergeFrom(input);
      }
    }

    /**
     * Enables or disables one codec: codec id as field 1, flag as field 2.
     */
    public static final class SetCodecEnabled extends
        MessageNano {
      private static volatile SetCodecEnabled[] _emptyArray;
      public int codecId;
      public boolean enabled;

      public static SetCodecEnabled[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetCodecEnabled[0];
            }
          }
        }
        return _emptyArray;
      }

      public SetCodecEnabled() {
        clear();
      }

      public SetCodecEnabled clear() {
        codecId = 0;
        enabled = false;
        cachedSize = -1;
        return this;
      }

      /**
       * Both fields are always written, so disabling is stated explicitly on the wire, unlike
       * VideoCodecInfo, where a false flag is sent by omission.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.codecId);
        output.writeBool(2, this.enabled);
        super.writeTo(output);
      }

      /**
       * Always 4 bytes for codec ids 0 to 127: a tag and a value byte per field.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.codecId);
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.enabled);
        return size;
      }

      /**
       * Tag 8 reads the codec id and tag 16 the flag; both are varints and neither is
       * range-checked.
       */
      @Override
      public SetCodecEnabled mergeFrom(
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
              this.codecId = input.readInt32();
              break;
            }
            case 16: {
              this.enabled = input.readBool();
              break;
            }
          }
        }
      }

      public static SetCodecEnabled parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetCodecEnabled(), data);
      }

      public static SetCodecEnabled parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new SetCodecEnabled().mergeFrom(input);
      }
    }

    /**
     * Assigns a priority to one codec: codec id as field 1, priority as field 2.
     */
    public static final class SetCodecPriority extends
        MessageNano {
      private static volatile SetCodecPriority[] _emptyArray;
      public int codecId;
      public int priority;

      public static SetCodecPriority[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetCodecPriority[0];
            }
          }
        }
        return _emptyArray;
      }

      public SetCodecPriority() {
        clear();
      }

      public SetCodecPriority clear() {
        codecId = 0;
        priority = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Both fields are written unconditionally, priority 0 included.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.codecId);
        output.writeInt32(2, this.priority);
        super.writeTo(output);
      }

      /**
       * Example: codec 2 with priority -1 costs 2 bytes for field 1, and 1 tag byte plus a
       * ten-byte sign-extended varint for field 2, 13 in all.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.codecId);
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.priority);
        return size;
      }

      /**
       * Stores both varints as read; a negative priority arrives intact because readInt32 keeps
       * the low 32 bits of the sign-extended varint.
       */
      @Override
      public SetCodecPriority mergeFrom(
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
              this.codecId = input.readInt32();
              break;
            }
            case 16: {
              this.priority = input.readInt32();
              break;
            }
          }
        }
      }

      public static SetCodecPriority parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetCodecPriority(), data);
      }

      public static SetCodecPriority parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new SetCodecPriority().mergeFrom(input);
      }
    }

    /**
     * Carries one enabled flag as field 1, defaulting to false.
     */
    public static final class SetVideoApiEnabled extends
        MessageNano {
      private static volatile SetVideoApiEnabled[] _emptyArray;
      public boolean enabled;

      public static SetVideoApiEnabled[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetVideoApiEnabled[0];
            }
          }
        }
        return _emptyArray;
      }

      public SetVideoApiEnabled() {
        clear();
      }

      public SetVideoApiEnabled clear() {
        enabled = false;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes the flag even when false, so disabling is explicit.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeBool(1, this.enabled);
        super.writeTo(output);
      }

      /**
       * Always 2 bytes: a tag byte and a value byte.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
        return size;
      }

      /**
       * Tag 8 is field 1; any nonzero varint reads as true.
       */
      @Override
      public SetVideoApiEnabled mergeFrom(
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
              this.enabled = input.readBool();
              break;
            }
          }
        }
      }

      public static SetVideoApiEnabled parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetVideoApiEnabled(), data);
      }

      public static SetVideoApiEnabled parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new SetVideoApiEnabled().mergeFrom(input);
      }
    }

    /**
     * Carries one integer, mediaDscp, as field 1.
     */
    public static final class SetVideoDscp extends
        MessageNano {
      private static volatile SetVideoDscp[] _emptyArray;
      public int mediaDscp;

      public static SetVideoDscp[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetVideoDscp[0];
            }
          }
        }
        return _emptyArray;
      }

      public SetVideoDscp() {
        clear();
      }

      public SetVideoDscp clear() {
        mediaDscp = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes the value unconditionally; no range is enforced here in either direction.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.mediaDscp);
        super.writeTo(output);
      }

      /**
       * Values 0 to 127 take one varint byte, so 2 bytes in all.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.mediaDscp);
        return size;
      }

      /**
       * Tag 8 reads field 1 as a varint and stores it as read.
       */
      @Override
      public SetVideoDscp mergeFrom(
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
              this.mediaDscp = input.readInt32();
              break;
            }
          }
        }
      }

      public static SetVideoDscp parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetVideoDscp(), data);
      }

      public static SetVideoDscp parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new SetVideoDscp().mergeFrom(input);
      }
    }

    /**
     * Toggles one per-codec flag: codec id as field 1, flag as field 2, the same layout as
     * SetCodecEnabled.
     */
    public static final class SetCodecEncodingHardwareAccelerationEnabled extends
        MessageNano {
      private static volatile SetCodecEncodingHardwareAccelerationEnabled[] _emptyArray;
      public int codecId;
      public boolean enabled;

      public static SetCodecEncodingHardwareAccelerationEnabled[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetCodecEncodingHardwareAccelerationEnabled[0];
            }
          }
        }
        return _emptyArray;
      }

      public SetCodecEncodingHardwareAccelerationEnabled() {
        clear();
      }

      public SetCodecEncodingHardwareAccelerationEnabled clear() {
        codecId = 0;
        enabled = false;
        cachedSize = -1;
        return this;
      }

      /**
       * Both fields go out unconditionally, so false is sent explicitly.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.codecId);
        output.writeBool(2, this.enabled);
        super.writeTo(output);
      }

      /**
       * A tag and a varint per field; codec 0 with false sizes to 4 bytes.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.codecId);
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.enabled);
        return size;
      }

      /**
       * Tag 8 reads the codec id and tag 16 the flag.
       */
      @Override
      public SetCodecEncodingHardwareAccelerationEnabled mergeFrom(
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
              this.codecId = input.readInt32();
              break;
            }
            case 16: {
              this.enabled = input.readBool();
              break;
            }
          }
        }
      }

      public static SetCodecEncodingHardwareAccelerationEnabled parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetCodecEncodingHardwareAccelerationEnabled(), data);
      }

      public static SetCodecEncodingHardwareAccelerationEnabled parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new SetCodecEncodingHardwareAccelerationEnabled().mergeFrom(input);
      }
    }

    /**
     * Same layout as the encoding variant above: codec id as field 1, flag as field 2, both always
     * written.
     */
    public static final class SetCodecDecodingHardwareAccelerationEnabled extends
        MessageNano {
      private static volatile SetCodecDecodingHardwareAccelerationEnabled[] _emptyArray;
      public int codecId;
      public boolean enabled;

      public static SetCodecDecodingHardwareAccelerationEnabled[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetCodecDecodingHardwareAccelerationEnabled[0];
            }
          }
        }
        return _emptyArray;
      }

      public SetCodecDecodingHardwareAccelerationEnabled() {
        clear();
      }

      public SetCodecDecodingHardwareAccelerationEnabled clear() {
        codecId = 0;
        enabled = false;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes codec id then flag regardless of their values.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.codecId);
        output.writeBool(2, this.enabled);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.codecId);
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.enabled);
        return size;
      }

      /**
       * Tags 8 and 16 carry fields 1 and 2 as varints; other fields are skipped.
       */
      @Override
      public SetCodecDecodingHardwareAccelerationEnabled mergeFrom(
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
              this.codecId = input.readInt32();
              break;
            }
            case 16: {
              this.enabled = input.readBool();
              break;
            }
          }
        }
      }

      public static SetCodecDecodingHardwareAccelerationEnabled parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetCodecDecodingHardwareAccelerationEnabled(), data);
      }

      public static SetCodecDecodingHardwareAccelerationEnabled parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new SetCodecDecodingHardwareAccelerationEnabled().mergeFrom(input);
      }
    }

    /**
     * Carries one flag as field 1, defaulting to false.
     */
    public static final class SetVideoMute extends
        MessageNano {
      private static volatile SetVideoMute[] _emptyArray;
      public boolean enabled;

      public static SetVideoMute[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetVideoMute[0];
            }
          }
        }
        return _emptyArray;
      }

      public SetVideoMute() {
        clear();
      }

      public SetVideoMute clear() {
        enabled = false;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes the flag even when false.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeBool(1, this.enabled);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
        return size;
      }

      /**
       * Tag 8 reads the flag; other fields are skipped.
       */
      @Override
      public SetVideoMute mergeFrom(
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
              this.enabled = input.readBool();
              break;
            }
          }
        }
      }

      public static SetVideoMute parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetVideoMute(), data);
      }

      public static SetVideoMute parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new SetVideoMute().mergeFrom(input);
      }
    }

    /**
     * Sets an image orientation from the VideoImageOrientation constants, as field 1.
     */
    public static final class SetCaptureImageOrientation extends
        MessageNano {
      private static volatile SetCaptureImageOrientation[] _emptyArray;
      public int orientation;

      public static SetCaptureImageOrientation[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetCaptureImageOrientation[0];
            }
          }
        }
        return _emptyArray;
      }

      public SetCaptureImageOrientation() {
        clear();
      }

      /**
       * Defaults to VideoImageOrientation_Default, value 1; the int default 0 is not a listed
       * value.
       */
      public SetCaptureImageOrientation clear() {
        orientation = VideoImageOrientation_Default;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes the stored value unconditionally, even if it lies outside 1 to 3.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.orientation);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.orientation);
        return size;
      }

      @Override
      public SetCaptureImageOrientation mergeFrom(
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
            // Keeps only 1, 2 or 3; e.g. a wire value of 0 is dropped, so a fresh instance stays
            // at Default.
            case 8: {
              int value = input.readInt32();
              switch (value) {
                case VideoImageOrientation_Default:
                case VideoImageOrientation_Portrait:
                case VideoImageOrientation_Landscape:
                  this.orientation = value;
                  break;
              }
              break;
            }
          }
        }
      }

      public static SetCaptureImageOrientation parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetCaptureImageOrientation(), data);
      }

      public static SetCaptureImageOrientation parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new SetCaptureImageOrientation().mergeFrom(input);
      }
    }

    /**
     * Assigns a payload type to one codec: codec id as field 1, payload type as field 2.
     */
    public static final class SetCodecPayloadType extends
        MessageNano {
      private static volatile SetCodecPayloadType[] _emptyArray;
      public int codecId;
      public int payloadType;

      public static SetCodecPayloadType[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetCodecPayloadType[0];
            }
          }
        }
        return _emptyArray;
      }

      public SetCodecPayloadType() {
        clear();
      }

      public SetCodecPayloadType clear() {
        codecId = 0;
        payloadType = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Both fields are written unconditionally.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.codecId);
        output.writeInt32(2, this.payloadType);
        super.writeTo(output);
      }

      /**
       * Example: codec 3 with payload type 96 costs two bytes per field, 4 in all; a payload type
       * of 128 or more needs a second varint byte.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.codecId);
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.payloadType);
        return size;
      }

      /**
       * Tags 8 and 16 read the two varints, stored without range checks.
       */
      @Override
      public SetCodecPayloadType mergeFrom(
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
              this.codecId = input.readInt32();
              break;
            }
            case 16: {
              this.payloadType = input.readInt32();
              break;
            }
          }
        }
      }

      public static SetCodecPayloadType parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetCodecPayloadType(), data);
      }

      public static SetCodecPayloadType parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new SetCodecPayloadType().mergeFrom(input);
      }
    }

    /**
     * Wraps an optional H264Config as field 1; null means no config is sent.
     */
    public static final class SetCodecConfig extends
        MessageNano {
      private static volatile SetCodecConfig[] _emptyArray;
      public H264Config h264Config;

      public static SetCodecConfig[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetCodecConfig[0];
            }
          }
        }
        return _emptyArray;
      }

      public SetCodecConfig() {
        clear();
      }

      /**
       * Nulls the nested config, so a cleared instance encodes to nothing.
       */
      public SetCodecConfig clear() {
        h264Config = null;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes the nested config only when present; its length prefix comes from H264Config's own
       * size, always 2 bytes, so the field costs 4.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (this.h264Config != null) {
          output.writeMessage(1, this.h264Config);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.h264Config != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.h264Config);
        }
        return size;
      }

      /**
       * Tag 10 is field 1, length-delimited. The nested config is created on first sight, so it
       * starts with the flag true from its clear, and a second occurrence merges into the same
       * object.
       */
      @Override
      public SetCodecConfig mergeFrom(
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
              if (this.h264Config == null) {
                this.h264Config = new H264Config();
              }
              // If the nested bytes lack field 1, the flag keeps the true set by H264Config's
              // clear or whatever an earlier occurrence set.
              input.readMessage(this.h264Config);
              break;
            }
          }
        }
      }

      public static SetCodecConfig parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetCodecConfig(), data);
      }

      public static SetCodecConfig parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new SetCodecConfig().mergeFrom(input);
      }
    }

    /**
     * Names a receive and a send stream by integer id, fields 1 and 2.
     */
    public static final class ConnectVideoStreams extends
        MessageNano {
      private static volatile ConnectVideoStreams[] _emptyArray;
      public int recvVideoStreamId;
      public int sendVideoStreamId;

      public static ConnectVideoStreams[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConnectVideoStreams[0];
            }
          }
        }
        return _emptyArray;
      }

      public ConnectVideoStreams() {
        clear();
      }

      public ConnectVideoStreams clear() {
        recvVideoStreamId = 0;
        sendVideoStreamId = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Both ids are written even when 0, receive stream first.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.recvVideoStreamId);
        output.writeInt32(2, this.sendVideoStreamId);
        super.writeTo(output);
      }

      /**
       * Two tag bytes plus two varints; ids 0 to 127 give 4 bytes.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.recvVideoStreamId);
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.sendVideoStreamId);
        return size;
      }

      /**
       * Tag 8 reads the receive id and tag 16 the send id; neither is validated.
       */
      @Override
      public ConnectVideoStreams mergeFrom(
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
              this.recvVideoStreamId = input.readInt32();
              break;
            }
            case 16: {
              this.sendVideoStreamId = input.readInt32();
              break;
            }
          }
        }
      }

      public static ConnectVideoStreams parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConnectVideoStreams(), data);
      }

      public static ConnectVideoStreams parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new ConnectVideoStreams().mergeFrom(input);
      }
    }

    /**
     * Same two-id layout as ConnectVideoStreams: receive id as field 1, send id as field 2.
     */
    public static final class DisconnectVideoStreams extends
        MessageNano {
      private static volatile DisconnectVideoStreams[] _emptyArray;
      public int recvVideoStreamId;
      public int sendVideoStreamId;

      public static DisconnectVideoStreams[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new DisconnectVideoStreams[0];
            }
          }
        }
        return _emptyArray;
      }

      public DisconnectVideoStreams() {
        clear();
      }

      public DisconnectVideoStreams clear() {
        recvVideoStreamId = 0;
        sendVideoStreamId = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes both ids unconditionally, receive first.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.recvVideoStreamId);
        output.writeInt32(2, this.sendVideoStreamId);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.recvVideoStreamId);
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.sendVideoStreamId);
        return size;
      }

      /**
       * Tags 8 and 16 fill the receive and send ids; other fields are skipped.
       */
      @Override
      public DisconnectVideoStreams mergeFrom(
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
              this.recvVideoStreamId = input.readInt32();
              break;
            }
            case 16: {
              this.sendVideoStreamId = input.readInt32();
              break;
            }
          }
        }
      }

      public static DisconnectVideoStreams parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DisconnectVideoStreams(), data);
      }

      public static DisconnectVideoStreams parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new DisconnectVideoStreams().mergeFrom(input);
      }
    }

    /**
     * Names one receive stream by id, field 1.
     */
    public static final class RequestKeyFrame extends
        MessageNano {
      private static volatile RequestKeyFrame[] _emptyArray;
      public int recvVideoStreamId;

      public static RequestKeyFrame[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RequestKeyFrame[0];
            }
          }
        }
        return _emptyArray;
      }

      public RequestKeyFrame() {
        clear();
      }

      public RequestKeyFrame clear() {
        recvVideoStreamId = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes the id even when 0, so the body is never empty; with id 0 it is 2 bytes.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.recvVideoStreamId);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.recvVideoStreamId);
        return size;
      }

      /**
       * Tag 8 reads the id; anything else is skipped until tag 0 or an end-group tag.
       */
      @Override
      public RequestKeyFrame mergeFrom(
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
              this.recvVideoStreamId = input.readInt32();
              break;
            }
          }
        }
      }

      /**
       * Parses a whole buffer; without field 1 the id stays 0.
       */
      public static RequestKeyFrame parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RequestKeyFrame(), data);
      }

      public static RequestKeyFrame parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new RequestKeyFrame().mergeFrom(input);
      }
    }
  }
}
