/*
 * Defines the binary wire messages for an audio control channel. AudioApi is a request envelope
 * whose optional nested messages each carry one command, and AudioEvents is an event envelope that
 * pairs a phone handle with optional event payloads. Shared records describe devices, codecs and
 * gain settings, and int constants stand in for enum values. Each message with fields follows one
 * cycle: the constructor calls clear() to set defaults and mark the cached size stale, writeTo
 * emits fields in field-number order, computeSerializedSize must count exactly the bytes writeTo
 * emits, and mergeFrom loops over tags until the input ends. When parsing, an enum-typed field
 * keeps only values from its constant list and silently drops others, and a nested message that is
 * already present is merged into rather than replaced.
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
 * Holds every constant and message type of this channel. Interface fields are implicitly public
 * static final, so these are compile-time int constants that the nested mergeFrom methods can use
 * as switch case labels. The values are plain ints rather than Java enums, which is why each
 * parser checks them against its own explicit list of labels.
 */
public interface Audio {

  /**
   * Echo cancellation modes 0 to 7. SetEchoCancellationMode.mergeFrom keeps a wire value for mode
   * only if it matches one of these eight labels, so adding a mode here also needs a new case
   * label in that switch, or the new value is discarded on input.
   */
  public static final int EchoCancellationMode_None = 0;
  public static final int EchoCancellationMode_AggressiveEchoCancellation = 1;
  public static final int EchoCancellationMode_DefaultEchoCancellation = 2;
  public static final int EchoCancellationMode_LoudSpeakerphoneEchoSuppression = 3;
  public static final int EchoCancellationMode_SpeakerphoneEchoSuppression = 4;
  public static final int EchoCancellationMode_LoudEarpieceEchoSuppression = 5;
  public static final int EchoCancellationMode_EarpieceEchoSuppression = 6;
  public static final int EchoCancellationMode_NativeAEC = 7;

  /**
   * Noise suppression modes 0 to 5, checked by SetNoiseSuppressionMode.mergeFrom in the same way.
   * A value such as 6 read from the wire matches no label, is dropped, and mode keeps whatever
   * value it held before.
   */
  public static final int NoiseSuppressionMode_None = 0;
  public static final int NoiseSuppressionMode_Low = 1;
  public static final int NoiseSuppressionMode_Moderate = 2;
  public static final int NoiseSuppressionMode_High = 3;
  public static final int NoiseSuppressionMode_VeryHigh = 4;
  public static final int NoiseSuppressionMode_NativeNS = 5;

  /**
   * VadMode levels 0 to 4, accepted for SetVadMode.mode. None sits at 0, the same value clear()
   * assigns, so an instance that never saw tag 16 reads as None.
   */
  public static final int VadMode_None = 0;
  public static final int VadMode_Conventional = 1;
  public static final int VadMode_AggressiveLow = 2;
  public static final int VadMode_AggressiveMid = 3;
  public static final int VadMode_AggressiveHigh = 4;

  /**
   * Device kinds start at 1 and have no zero member. AudioDeviceInfo.clear() therefore sets
   * deviceType to Capture rather than 0, so a fresh record already holds a value from this list.
   */
  public static final int MediaDeviceType_Capture = 1;
  public static final int MediaDeviceType_Render = 2;

  /**
   * Role values 0 to 4, checked wherever a role is parsed. SetCaptureDevice, SetRenderDevice,
   * PlaySound, SetEchoCancellationMode, SetNoiseSuppressionMode, SetVadMode and AudioDeviceInfo
   * each repeat the same five case labels. A new role must be added to all seven switches, or it
   * is silently discarded on input.
   */
  public static final int AudioDeviceRole_None = 0;
  public static final int AudioDeviceRole_Headset = 1;
  public static final int AudioDeviceRole_SpeakerPhone = 2;
  public static final int AudioDeviceRole_Ringing = 3;
  public static final int AudioDeviceRole_Bluetooth = 4;

  /**
   * Button identities 1 to 13, which BTButtonPressed keeps for logical. These names carry no
   * prefix and share the interface namespace with the press durations below, so both groups need
   * distinct identifiers. With no zero member, BTButtonPressed.clear() starts logical at Power
   * (1).
   */
  public static final int Power = 1;
  public static final int Hook = 2;
  public static final int Talk = 3;
  public static final int VolumeUp = 4;
  public static final int VolumeDown = 5;
  public static final int Mute = 6;
  public static final int Play = 7;
  public static final int Pause = 8;
  public static final int Forward = 9;
  public static final int Rewind = 10;
  public static final int Next = 11;
  public static final int Previous = 12;
  public static final int Stop = 13;

  /**
   * Press durations 1 to 5 for BTButtonPressed.presstype, where clear() starts at Short (1). The
   * numbers overlap with the button identities (Power and Short are both 1), so only the field a
   * value sits in tells which list applies.
   */
  public static final int Short = 1;
  public static final int Medium = 2;
  public static final int Long = 3;
  public static final int VLong = 4;
  public static final int Double = 5;

  /**
   * Error levels 0 to 4 accepted by SystemAudioServiceErrorEvent. None at 0 is also the cleared
   * default, so a message without tag 8 reads as None.
   */
  public static final int SystemAudioServiceErrorLevel_None = 0;
  public static final int SystemAudioServiceErrorLevel_Unrecoverable = 1;
  public static final int SystemAudioServiceErrorLevel_Error = 2;
  public static final int SystemAudioServiceErrorLevel_Warning = 3;
  public static final int SystemAudioServiceErrorLevel_Debug = 4;

  /**
   * Event envelope: phoneHandle identifies the source, and each of fields 2 to 9 holds one kind of
   * event payload. Payloads stay null until set or parsed. Nothing here stops several from being
   * present together, so a receiver has to test each payload for null rather than assume exactly
   * one is set.
   */
  public static final class AudioEvents extends MessageNano {
    /**
     * Field 1 is written on every writeTo, even when it is 0, so any encoded AudioEvents is at
     * least two bytes long. A parsed message that lacked the field also leaves 0, so an absent
     * handle and a zero handle look the same.
     */
    public int phoneHandle;
    public AudioDeviceListUpdatedEvent audioDeviceListUpdated;
    public PlaySoundCompleteEvent playSoundComplete;
    public PlaySoundFailureEvent playSoundFailure;
    public AudioCodecListUpdatedEvent audioCodecListUpdated;
    public AudioDeviceVolumeEvent audioDeviceVolume;
    public AudioDeviceLevelChangeEvent audioDeviceLevelChange;
    public SystemAudioServiceErrorEvent systemAudioServiceErrorEvent;
    public BTHeadsetStatusChangedEvent btHeadsetStatusChanged;

    /**
     * Returns one shared zero-length array, allocated on the first call. The outer check skips the
     * lock once the array exists, and the second check inside the library's lock ensures only one
     * array is ever stored when threads race. Because the array is empty, sharing it between
     * callers changes nothing for any of them.
     */
    public static AudioEvents[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AudioEvents[0];
          }
        }
      }
      return _emptyArray;
    }
    /**
     * Declared volatile so that a thread which reads a non-null value outside the lock also sees
     * the fully constructed array.
     */
    private static volatile AudioEvents[] _emptyArray;

    /**
     * Delegates to clear(), so a new instance and a reset instance hold the same default state.
     */
    public AudioEvents() {
      clear();
    }

    /**
     * Nulls every payload and zeroes the handle. Setting cachedSize to -1 makes the next
     * getCachedSize call compute the encoded length afresh instead of reusing a value from before
     * the reset. Returns this so calls can be chained.
     */
    public AudioEvents clear() {
      phoneHandle = 0;
      audioDeviceListUpdated = null;
      playSoundComplete = null;
      playSoundFailure = null;
      audioCodecListUpdated = null;
      audioDeviceVolume = null;
      audioDeviceLevelChange = null;
      systemAudioServiceErrorEvent = null;
      btHeadsetStatusChanged = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Emits field 1 unconditionally, then each non-null payload as a tag, a length prefix and the
     * payload's bytes, in ascending field number. The length prefix is taken from the payload's
     * cached size, so the sizes must be computed first, as toByteArray does, and fields must not
     * change between that step and writing. super.writeTo adds no bytes for a plain MessageNano.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      output.writeInt32(1, phoneHandle);
      if (audioDeviceListUpdated != null) {
        output.writeMessage(2, audioDeviceListUpdated);
      }
      if (playSoundComplete != null) {
        output.writeMessage(3, playSoundComplete);
      }
      if (playSoundFailure != null) {
        output.writeMessage(4, playSoundFailure);
      }
      if (audioCodecListUpdated != null) {
        output.writeMessage(5, audioCodecListUpdated);
      }
      if (audioDeviceVolume != null) {
        output.writeMessage(6, audioDeviceVolume);
      }
      if (audioDeviceLevelChange != null) {
        output.writeMessage(7, audioDeviceLevelChange);
      }
      if (systemAudioServiceErrorEvent != null) {
        output.writeMessage(8, systemAudioServiceErrorEvent);
      }
      if (btHeadsetStatusChanged != null) {
        output.writeMessage(9, btHeadsetStatusChanged);
      }
      super.writeTo(output);
    }

    /**
     * Adds up the same fields writeTo emits, under the same null checks, and the two methods must
     * change together or a parent's length prefix will not match the bytes that follow. Example:
     * phoneHandle 5 with only playSoundComplete set (soundHandle 7) gives 2 bytes for field 1,
     * plus 1 tag byte, 1 length byte and 2 body bytes for field 3, which is 6 in total.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (audioDeviceListUpdated != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, audioDeviceListUpdated);
      }
      if (playSoundComplete != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, playSoundComplete);
      }
      if (playSoundFailure != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, playSoundFailure);
      }
      if (audioCodecListUpdated != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, audioCodecListUpdated);
      }
      if (audioDeviceVolume != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, audioDeviceVolume);
      }
      if (audioDeviceLevelChange != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, audioDeviceLevelChange);
      }
      if (systemAudioServiceErrorEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, systemAudioServiceErrorEvent);
      }
      if (btHeadsetStatusChanged != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, btHeadsetStatusChanged);
      }
      return size;
    }

    /**
     * Loops on readTag. A tag packs the field number and wire type as number<<3 | type, so 8 is
     * field 1 as a varint and 18 to 74 are fields 2 to 9 as length-delimited bytes; for example
     * 9<<3 | 2 = 74. Tag 0 means the input is exhausted. Unknown tags are skipped by
     * parseUnknownField, and a false return from it, which marks an end-group tag, ends this
     * message.
     */
    @Override
    public AudioEvents mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Although the default arm is written before the numbered cases, Java still uses it
            // only for tags that match no case. Skipping unknown fields lets this reader accept
            // input that carries fields it does not know.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            // A repeated tag 8 overwrites the field, so the last phoneHandle on the wire wins.
            phoneHandle = input.readInt32();
            break;
          }
          case 18: {
            // Allocating only when null means a second tag 18 merges into the event already read
            // instead of replacing it. A caller that reuses an instance should call clear() first
            // to avoid mixing old and new data.
            if (audioDeviceListUpdated == null) {
              audioDeviceListUpdated = new AudioDeviceListUpdatedEvent();
            }
            // readMessage reads the length prefix, limits the input to that many bytes and runs
            // the payload's own mergeFrom inside the limit, so the payload's parser cannot consume
            // the envelope's later fields.
            input.readMessage(audioDeviceListUpdated);
            break;
          }
          case 26: {
            if (playSoundComplete == null) {
              playSoundComplete = new PlaySoundCompleteEvent();
            }
            input.readMessage(playSoundComplete);
            break;
          }
          case 34: {
            if (playSoundFailure == null) {
              playSoundFailure = new PlaySoundFailureEvent();
            }
            input.readMessage(playSoundFailure);
            break;
          }
          case 42: {
            if (audioCodecListUpdated == null) {
              audioCodecListUpdated = new AudioCodecListUpdatedEvent();
            }
            input.readMessage(audioCodecListUpdated);
            break;
          }
          case 50: {
            if (audioDeviceVolume == null) {
              audioDeviceVolume = new AudioDeviceVolumeEvent();
            }
            input.readMessage(audioDeviceVolume);
            break;
          }
          case 58: {
            if (audioDeviceLevelChange == null) {
              audioDeviceLevelChange = new AudioDeviceLevelChangeEvent();
            }
            input.readMessage(audioDeviceLevelChange);
            break;
          }
          case 66: {
            if (systemAudioServiceErrorEvent == null) {
              systemAudioServiceErrorEvent = new SystemAudioServiceErrorEvent();
            }
            input.readMessage(systemAudioServiceErrorEvent);
            break;
          }
          // Field 9 carries the headset status wrapper, which itself nests up to five further
          // messages, each merged the same way at its own level.
          case 74: {
            if (btHeadsetStatusChanged == null) {
              btHeadsetStatusChanged = new BTHeadsetStatusChangedEvent();
            }
            input.readMessage(btHeadsetStatusChanged);
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a fresh instance. Truncated or malformed bytes surface as
     * InvalidProtocolBufferNanoException rather than as a partly filled result.
     */
    public static AudioEvents parseFrom(
            byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AudioEvents(), data);
    }

    /**
     * Reads from the stream's current position until end of input or an end-group tag. When the
     * message is embedded in a larger stream, the caller must have set a limit, or fields that
     * follow would be absorbed into this message.
     */
    public static AudioEvents parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new AudioEvents().mergeFrom(input);
    }

    /**
     * A list of AudioDeviceInfo records, each encoded as its own length-delimited entry under
     * field 1. Parsing appends to the array instead of replacing it.
     */
    public static final class AudioDeviceListUpdatedEvent extends MessageNano {
      /**
       * Set to the shared empty array by clear(), so this class never leaves it null and iterating
       * needs no null check unless a caller assigns null. The null guards in writeTo and
       * computeSerializedSize cover that caller case.
       */
      public AudioDeviceInfo[] deviceInfo;

      public static AudioDeviceListUpdatedEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new AudioDeviceListUpdatedEvent[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile AudioDeviceListUpdatedEvent[] _emptyArray;

      public AudioDeviceListUpdatedEvent() {
        clear();
      }

      /**
       * Uses AudioDeviceInfo.emptyArray() instead of new AudioDeviceInfo[0], so repeated clears
       * allocate nothing.
       */
      public AudioDeviceListUpdatedEvent clear() {
        deviceInfo = AudioDeviceInfo.emptyArray();
        cachedSize = -1;
        return this;
      }

      /**
       * Writes each non-null element under the same field number 1, one after another, and the
       * receiver rebuilds the array from these consecutive entries. Null slots are skipped, so an
       * array of length 3 with one null slot encodes two devices.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        if (deviceInfo != null && deviceInfo.length > 0) {
          for (int i = 0; i < deviceInfo.length; i++) {
            AudioDeviceInfo element = deviceInfo[i];
            if (element != null) {
              output.writeMessage(1, element);
            }
          }
        }
        super.writeTo(output);
      }

      /**
       * Sums a tag, a length prefix and a body for each non-null element, skipping nulls exactly
       * as writeTo does. Example: two devices of 20 body bytes each add 2 × (1 + 1 + 20) = 44
       * bytes.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (deviceInfo != null && deviceInfo.length > 0) {
          for (int i = 0; i < deviceInfo.length; i++) {
            AudioDeviceInfo element = deviceInfo[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(1, element);
            }
          }
        }
        return size;
      }

      /**
       * Apart from the end-of-input and unknown-tag arms, only tag 10 (field 1, length-delimited)
       * is handled, and each time it occurs it reads a whole run of consecutive device entries.
       */
      @Override
      public AudioDeviceListUpdatedEvent mergeFrom(
              CodedInputByteBufferNano input)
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
              // Counts this entry plus every directly following entry with the same tag, then
              // rewinds to the current position. As a result the array is resized once per run
              // rather than once per element.
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
              // Existing entries, from an earlier run or an earlier merge, are kept ahead of the
              // new ones.
              int i = deviceInfo == null ? 0 : deviceInfo.length;
              // Example: with 2 devices already held and a run of 3, newArray has length 5;
              // indexes 0 and 1 are copied over and 2 to 4 are filled from the input.
              AudioDeviceInfo[] newArray = new AudioDeviceInfo[i + arrayLength];
              if (i != 0) {
                System.arraycopy(deviceInfo, 0, newArray, 0, i);
              }
              // Every entry except the last is followed by a readTag that consumes the next tag,
              // which is known to be 10 because the run was counted in advance. In the example
              // above, this loop fills indexes 2 and 3 and leaves i at 4.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new AudioDeviceInfo();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = new AudioDeviceInfo();
              input.readMessage(newArray[i]);
              // The field is replaced only after the whole run has been parsed, so an IOException
              // part way through leaves deviceInfo holding its previous array.
              deviceInfo = newArray;
              break;
            }
          }
        }
      }

      /**
       * One-shot parse of a complete device-list payload held in memory.
       */
      public static AudioDeviceListUpdatedEvent parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AudioDeviceListUpdatedEvent(), data);
      }

      /**
       * Stream form that merges into a fresh list, so the result holds only the entries read from
       * this input.
       */
      public static AudioDeviceListUpdatedEvent parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new AudioDeviceListUpdatedEvent().mergeFrom(input);
      }
    }

    /**
     * Reports that the sound identified by soundHandle finished playing. It carries a single int32
     * in field 1.
     */
    public static final class PlaySoundCompleteEvent extends MessageNano {
      public int soundHandle;

      public static PlaySoundCompleteEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new PlaySoundCompleteEvent[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile PlaySoundCompleteEvent[] _emptyArray;

      public PlaySoundCompleteEvent() {
        clear();
      }

      public PlaySoundCompleteEvent clear() {
        soundHandle = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Always writes field 1, so the body is at least 2 bytes: tag 8 and one varint byte. A
       * handle of 300 needs 2 varint bytes, which makes 3.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, soundHandle);
        super.writeTo(output);
      }

      /**
       * int32 values are sign-extended to 64 bits before varint encoding, so a negative handle
       * such as -1 costs 1 + 10 = 11 bytes.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, soundHandle);
        return size;
      }

      /**
       * Reads only tag 8 (field 1, varint); any other field is skipped, and if tag 8 appears twice
       * the later value wins.
       */
      @Override
      public PlaySoundCompleteEvent mergeFrom(
              CodedInputByteBufferNano input)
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
              soundHandle = input.readInt32();
              break;
            }
          }
        }
      }

      public static PlaySoundCompleteEvent parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PlaySoundCompleteEvent(), data);
      }

      public static PlaySoundCompleteEvent parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new PlaySoundCompleteEvent().mergeFrom(input);
      }
    }

    /**
     * Same layout as PlaySoundCompleteEvent, with soundHandle in field 1. The two are told apart
     * only by which AudioEvents field carries them, 3 for completion and 4 for failure.
     */
    public static final class PlaySoundFailureEvent extends MessageNano {
      public int soundHandle;

      public static PlaySoundFailureEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new PlaySoundFailureEvent[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile PlaySoundFailureEvent[] _emptyArray;

      public PlaySoundFailureEvent() {
        clear();
      }

      public PlaySoundFailureEvent clear() {
        soundHandle = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes the handle even when it is 0, giving a fixed 2-byte body for handles 0 to 127.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, soundHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, soundHandle);
        return size;
      }

      /**
       * Missing tag 8 leaves soundHandle at the 0 set by clear().
       */
      @Override
      public PlaySoundFailureEvent mergeFrom(
              CodedInputByteBufferNano input)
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
              soundHandle = input.readInt32();
              break;
            }
          }
        }
      }

      public static PlaySoundFailureEvent parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PlaySoundFailureEvent(), data);
      }

      public static PlaySoundFailureEvent parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new PlaySoundFailureEvent().mergeFrom(input);
      }
    }

    /**
     * A list of AudioCodecInfo records in field 1, encoded and parsed in runs exactly like the
     * device list.
     */
    public static final class AudioCodecListUpdatedEvent extends MessageNano {
      /**
       * Starts as the shared empty array after clear(), and a parse appends to it.
       */
      public AudioCodecInfo[] codecInfo;

      public static AudioCodecListUpdatedEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new AudioCodecListUpdatedEvent[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile AudioCodecListUpdatedEvent[] _emptyArray;

      public AudioCodecListUpdatedEvent() {
        clear();
      }

      public AudioCodecListUpdatedEvent clear() {
        codecInfo = AudioCodecInfo.emptyArray();
        cachedSize = -1;
        return this;
      }

      /**
       * Writes one length-delimited entry per non-null codec record, in array order, all under
       * field 1. Null slots produce no bytes.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        if (codecInfo != null && codecInfo.length > 0) {
          for (int i = 0; i < codecInfo.length; i++) {
            AudioCodecInfo element = codecInfo[i];
            if (element != null) {
              output.writeMessage(1, element);
            }
          }
        }
        super.writeTo(output);
      }

      /**
       * Must skip the same null slots as writeTo. Example: one codec record of 22 body bytes adds
       * 1 + 1 + 22 = 24.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (codecInfo != null && codecInfo.length > 0) {
          for (int i = 0; i < codecInfo.length; i++) {
            AudioCodecInfo element = codecInfo[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(1, element);
            }
          }
        }
        return size;
      }

      @Override
      public AudioCodecListUpdatedEvent mergeFrom(
              CodedInputByteBufferNano input)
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
            // Tag 10 is field 1, length-delimited. The run of identical tags is counted ahead so
            // the array grows once.
            case 10: {
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
              int i = codecInfo == null ? 0 : codecInfo.length;
              // Example: an empty list (i = 0) and a run of 2 give an array of length 2, with no
              // copy.
              AudioCodecInfo[] newArray = new AudioCodecInfo[i + arrayLength];
              if (i != 0) {
                System.arraycopy(codecInfo, 0, newArray, 0, i);
              }
              // For that example the loop reads index 0 and consumes the tag before index 1; index
              // 1 is then read by the code below.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new AudioCodecInfo();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = new AudioCodecInfo();
              input.readMessage(newArray[i]);
              // Swapped in only once the whole run parsed, so a failure part way through keeps the
              // old array.
              codecInfo = newArray;
              break;
            }
          }
        }
      }

      public static AudioCodecListUpdatedEvent parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AudioCodecListUpdatedEvent(), data);
      }

      public static AudioCodecListUpdatedEvent parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new AudioCodecListUpdatedEvent().mergeFrom(input);
      }
    }

    /**
     * Reports mute flags and volume levels for the current devices. All four fields are written
     * every time, so false and 0 are sent explicitly.
     */
    public static final class AudioDeviceVolumeEvent extends MessageNano {
      public boolean micMuted;
      public boolean speakerMuted;
      public int micVolumeLevel;
      public int speakerVolumeLevel;

      public static AudioDeviceVolumeEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new AudioDeviceVolumeEvent[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile AudioDeviceVolumeEvent[] _emptyArray;

      public AudioDeviceVolumeEvent() {
        clear();
      }

      public AudioDeviceVolumeEvent clear() {
        micMuted = false;
        speakerMuted = false;
        micVolumeLevel = 0;
        speakerVolumeLevel = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Fields 1 and 2 are bools of one varint byte each, and fields 3 and 4 are int32; their tags
       * are 8, 16, 24 and 32.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeBool(1, micMuted);
        output.writeBool(2, speakerMuted);
        output.writeInt32(3, micVolumeLevel);
        output.writeInt32(4, speakerVolumeLevel);
        super.writeTo(output);
      }

      /**
       * Example: micMuted false, speakerMuted true, micVolumeLevel 200 and speakerVolumeLevel 50
       * give 2 + 2 + 3 + 2 = 9 bytes, because 200 is at least 128 and needs two varint bytes.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBoolSize(1, micMuted);
        size += CodedOutputByteBufferNano.computeBoolSize(2, speakerMuted);
        size += CodedOutputByteBufferNano.computeInt32Size(3, micVolumeLevel);
        size += CodedOutputByteBufferNano.computeInt32Size(4, speakerVolumeLevel);
        return size;
      }

      /**
       * readBool treats any non-zero varint as true. Level fields are taken as-is, with no range
       * check.
       */
      @Override
      public AudioDeviceVolumeEvent mergeFrom(
              CodedInputByteBufferNano input)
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
              micMuted = input.readBool();
              break;
            }
            case 16: {
              speakerMuted = input.readBool();
              break;
            }
            case 24: {
              micVolumeLevel = input.readInt32();
              break;
            }
            case 32: {
              speakerVolumeLevel = input.readInt32();
              break;
            }
          }
        }
      }

      public static AudioDeviceVolumeEvent parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AudioDeviceVolumeEvent(), data);
      }

      public static AudioDeviceVolumeEvent parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new AudioDeviceVolumeEvent().mergeFrom(input);
      }
    }

    /**
     * Carries input and output device levels as two int32 fields, 1 and 2.
     */
    public static final class AudioDeviceLevelChangeEvent extends MessageNano {
      public int inputDeviceLevel;
      public int outputDeviceLevel;

      public static AudioDeviceLevelChangeEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new AudioDeviceLevelChangeEvent[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile AudioDeviceLevelChangeEvent[] _emptyArray;

      public AudioDeviceLevelChangeEvent() {
        clear();
      }

      public AudioDeviceLevelChangeEvent clear() {
        inputDeviceLevel = 0;
        outputDeviceLevel = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes both levels unconditionally, in field order.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, inputDeviceLevel);
        output.writeInt32(2, outputDeviceLevel);
        super.writeTo(output);
      }

      /**
       * Example: levels 0 and 127 give 2 + 2 = 4 bytes, while 128 for either needs one extra byte.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, inputDeviceLevel);
        size += CodedOutputByteBufferNano.computeInt32Size(2, outputDeviceLevel);
        return size;
      }

      /**
       * Tags 8 and 16 are fields 1 and 2 as varints. A message missing one of them leaves that
       * level at 0.
       */
      @Override
      public AudioDeviceLevelChangeEvent mergeFrom(
              CodedInputByteBufferNano input)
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
              inputDeviceLevel = input.readInt32();
              break;
            }
            case 16: {
              outputDeviceLevel = input.readInt32();
              break;
            }
          }
        }
      }

      public static AudioDeviceLevelChangeEvent parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AudioDeviceLevelChangeEvent(), data);
      }

      public static AudioDeviceLevelChangeEvent parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new AudioDeviceLevelChangeEvent().mergeFrom(input);
      }
    }

    /**
     * Speaker and microphone volume as seen by a headset. It reaches the wire as field 5 of
     * BTHeadsetStatusChangedEvent.
     */
    public static final class BTAudioState extends MessageNano {
      public int speakerVolume;
      public int microphoneVolume;

      public static BTAudioState[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new BTAudioState[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile BTAudioState[] _emptyArray;

      public BTAudioState() {
        clear();
      }

      public BTAudioState clear() {
        speakerVolume = 0;
        microphoneVolume = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes both volumes every time; tags 8 and 16.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, speakerVolume);
        output.writeInt32(2, microphoneVolume);
        super.writeTo(output);
      }

      /**
       * Example: volumes 10 and 15 give 2 + 2 = 4 bytes.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, speakerVolume);
        size += CodedOutputByteBufferNano.computeInt32Size(2, microphoneVolume);
        return size;
      }

      /**
       * No range check is applied; any int32 is stored. Repeated tags overwrite earlier values.
       */
      @Override
      public BTAudioState mergeFrom(
              CodedInputByteBufferNano input)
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
              speakerVolume = input.readInt32();
              break;
            }
            case 16: {
              microphoneVolume = input.readInt32();
              break;
            }
          }
        }
      }

      public static BTAudioState parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BTAudioState(), data);
      }

      public static BTAudioState parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new BTAudioState().mergeFrom(input);
      }
    }

    /**
     * A single bool, on, in field 1. It is nested as field 4 of BTHeadsetStatusChangedEvent.
     */
    public static final class BTWearingState extends MessageNano {
      public boolean on;

      public static BTWearingState[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new BTWearingState[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile BTWearingState[] _emptyArray;

      public BTWearingState() {
        clear();
      }

      public BTWearingState clear() {
        on = false;
        cachedSize = -1;
        return this;
      }

      /**
       * Always writes the flag, so the body is exactly 2 bytes: tag 8 and a 0 or 1 byte.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeBool(1, on);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBoolSize(1, on);
        return size;
      }

      /**
       * Any non-zero varint under tag 8 reads as true.
       */
      @Override
      public BTWearingState mergeFrom(
              CodedInputByteBufferNano input)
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
              on = input.readBool();
              break;
            }
          }
        }
      }

      public static BTWearingState parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BTWearingState(), data);
      }

      public static BTWearingState parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new BTWearingState().mergeFrom(input);
      }
    }

    /**
     * Two strings, manufacture in field 1 and device in field 2. Both are written on every
     * writeTo, which is why clear() gives them empty strings instead of null.
     */
    public static final class BTUserAgent extends MessageNano {
      public String manufacture;
      public String device;

      public static BTUserAgent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new BTUserAgent[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile BTUserAgent[] _emptyArray;

      public BTUserAgent() {
        clear();
      }

      public BTUserAgent clear() {
        manufacture = "";
        device = "";
        cachedSize = -1;
        return this;
      }

      /**
       * Each string is written as its tag, a varint byte length and the UTF-8 bytes. Example:
       * manufacture "abc" and device "" give 5 + 2 = 7 bytes.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeString(1, manufacture);
        output.writeString(2, device);
        super.writeTo(output);
      }

      /**
       * computeStringSize counts UTF-8 bytes, not chars, so a character outside ASCII such as "é"
       * adds 2 bytes, not 1.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, manufacture);
        size += CodedOutputByteBufferNano.computeStringSize(2, device);
        return size;
      }

      /**
       * Tags 10 and 18 are fields 1 and 2, length-delimited. readString decodes the bytes as
       * UTF-8.
       */
      @Override
      public BTUserAgent mergeFrom(
              CodedInputByteBufferNano input)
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
              manufacture = input.readString();
              break;
            }
            case 18: {
              device = input.readString();
              break;
            }
          }
        }
      }

      public static BTUserAgent parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BTUserAgent(), data);
      }

      public static BTUserAgent parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new BTUserAgent().mergeFrom(input);
      }
    }

    /**
     * Battery report with four int32 fields, 1 to 4. charging is an int rather than a bool, and
     * none of the fields is range-checked.
     */
    public static final class BTBattery extends MessageNano {
      public int level;
      public int numberOfLevels;
      public int minutes;
      public int charging;

      public static BTBattery[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new BTBattery[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile BTBattery[] _emptyArray;

      public BTBattery() {
        clear();
      }

      public BTBattery clear() {
        level = 0;
        numberOfLevels = 0;
        minutes = 0;
        charging = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes all four fields in order with tags 8, 16, 24 and 32.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, level);
        output.writeInt32(2, numberOfLevels);
        output.writeInt32(3, minutes);
        output.writeInt32(4, charging);
        super.writeTo(output);
      }

      /**
       * Example: level 3, numberOfLevels 5, minutes 120 and charging 1 give 2 + 2 + 2 + 2 = 8
       * bytes. Raising minutes to 130 crosses the one-byte varint limit of 127 and adds a byte.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, level);
        size += CodedOutputByteBufferNano.computeInt32Size(2, numberOfLevels);
        size += CodedOutputByteBufferNano.computeInt32Size(3, minutes);
        size += CodedOutputByteBufferNano.computeInt32Size(4, charging);
        return size;
      }

      /**
       * A field missing from the input keeps its cleared value of 0.
       */
      @Override
      public BTBattery mergeFrom(
              CodedInputByteBufferNano input)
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
              level = input.readInt32();
              break;
            }
            case 16: {
              numberOfLevels = input.readInt32();
              break;
            }
            case 24: {
              minutes = input.readInt32();
              break;
            }
            case 32: {
              charging = input.readInt32();
              break;
            }
          }
        }
      }

      public static BTBattery parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BTBattery(), data);
      }

      public static BTBattery parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new BTBattery().mergeFrom(input);
      }
    }

    /**
     * A button event: logical names the button and presstype its duration. Both are checked
     * against the constant lists while parsing.
     */
    public static final class BTButtonPressed extends MessageNano {
      public int logical;
      public int presstype;

      public static BTButtonPressed[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new BTButtonPressed[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile BTButtonPressed[] _emptyArray;

      public BTButtonPressed() {
        clear();
      }

      /**
       * Defaults are 1 and 1, that is Power and Short, because neither list has a 0 member. A
       * message with neither tag therefore reads as a short Power press.
       */
      public BTButtonPressed clear() {
        logical = 1;
        presstype = 1;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes both fields without checking them, so a value assigned directly outside the lists
       * is still encoded, even though this class's own mergeFrom would drop it on the way back in.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, logical);
        output.writeInt32(2, presstype);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, logical);
        size += CodedOutputByteBufferNano.computeInt32Size(2, presstype);
        return size;
      }

      @Override
      public BTButtonPressed mergeFrom(
              CodedInputByteBufferNano input)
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
            // Example: a wire value of 14 matches no label, so logical keeps its previous value (1
            // after clear()) and parsing moves on to the next tag.
            case 8: {
              int value = input.readInt32();
              switch (value) {
                case Audio.Power:
                case Audio.Hook:
                case Audio.Talk:
                case Audio.VolumeUp:
                case Audio.VolumeDown:
                case Audio.Mute:
                case Audio.Play:
                case Audio.Pause:
                case Audio.Forward:
                case Audio.Rewind:
                case Audio.Next:
                case Audio.Previous:
                case Audio.Stop:
                  logical = value;
                  break;
              }
              break;
            }
            // Tag 16 is field 2. Values outside 1 to 5 are discarded in the same way, leaving
            // presstype unchanged.
            case 16: {
              int value = input.readInt32();
              switch (value) {
                case Audio.Short:
                case Audio.Medium:
                case Audio.Long:
                case Audio.VLong:
                case Audio.Double:
                  presstype = value;
                  break;
              }
              break;
            }
          }
        }
      }

      public static BTButtonPressed parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BTButtonPressed(), data);
      }

      public static BTButtonPressed parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new BTButtonPressed().mergeFrom(input);
      }
    }

    /**
     * Wrapper for a headset status change, with five optional nested messages in fields 1 to 5.
     * Any subset may be present; absent parts stay null.
     */
    public static final class BTHeadsetStatusChangedEvent extends MessageNano {
      public AudioEvents.BTButtonPressed buttonpressed;
      public AudioEvents.BTBattery battery;
      public AudioEvents.BTUserAgent useragent;
      public AudioEvents.BTWearingState wearing;
      public AudioEvents.BTAudioState audio;

      public static BTHeadsetStatusChangedEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new BTHeadsetStatusChangedEvent[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile BTHeadsetStatusChangedEvent[] _emptyArray;

      public BTHeadsetStatusChangedEvent() {
        clear();
      }

      public BTHeadsetStatusChangedEvent clear() {
        buttonpressed = null;
        battery = null;
        useragent = null;
        wearing = null;
        audio = null;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes only the non-null parts, each as a tag, a length and a body, in field order.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        if (buttonpressed != null) {
          output.writeMessage(1, buttonpressed);
        }
        if (battery != null) {
          output.writeMessage(2, battery);
        }
        if (useragent != null) {
          output.writeMessage(3, useragent);
        }
        if (wearing != null) {
          output.writeMessage(4, wearing);
        }
        if (audio != null) {
          output.writeMessage(5, audio);
        }
        super.writeTo(output);
      }

      /**
       * Example: with only wearing set (on = true), field 4 costs 1 tag byte, 1 length byte and a
       * 2-byte body, so 4 bytes; the empty wrapper costs 0.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (buttonpressed != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, buttonpressed);
        }
        if (battery != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, battery);
        }
        if (useragent != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, useragent);
        }
        if (wearing != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(4, wearing);
        }
        if (audio != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(5, audio);
        }
        return size;
      }

      /**
       * Tags 10 to 42 are fields 1 to 5, length-delimited. Each part is created on first sight and
       * merged into on later occurrences.
       */
      @Override
      public BTHeadsetStatusChangedEvent mergeFrom(
              CodedInputByteBufferNano input)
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
              if (buttonpressed == null) {
                buttonpressed = new BTButtonPressed();
              }
              input.readMessage(buttonpressed);
              break;
            }
            case 18: {
              if (battery == null) {
                battery = new BTBattery();
              }
              input.readMessage(battery);
              break;
            }
            case 26: {
              if (useragent == null) {
                useragent = new BTUserAgent();
              }
              input.readMessage(useragent);
              break;
            }
            case 34: {
              if (wearing == null) {
                wearing = new BTWearingState();
              }
              input.readMessage(wearing);
              break;
            }
            case 42: {
              if (audio == null) {
                audio = new BTAudioState();
              }
              input.readMessage(audio);
              break;
            }
          }
        }
      }

      public static BTHeadsetStatusChangedEvent parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BTHeadsetStatusChangedEvent(), data);
      }

      public static BTHeadsetStatusChangedEvent parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new BTHeadsetStatusChangedEvent().mergeFrom(input);
      }
    }

    /**
     * Carries an error level from the constants SystemAudioServiceErrorLevel_None to _Debug in
     * field 1.
     */
    public static final class SystemAudioServiceErrorEvent extends MessageNano {
      public int errorLevel;

      public static SystemAudioServiceErrorEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SystemAudioServiceErrorEvent[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile SystemAudioServiceErrorEvent[] _emptyArray;

      public SystemAudioServiceErrorEvent() {
        clear();
      }

      public SystemAudioServiceErrorEvent clear() {
        errorLevel = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes the level every time, so even None costs 2 bytes.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, errorLevel);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, errorLevel);
        return size;
      }

      @Override
      public SystemAudioServiceErrorEvent mergeFrom(
              CodedInputByteBufferNano input)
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
            // Keeps only levels 0 to 4. Any other value is dropped and errorLevel stays at its
            // previous value.
            case 8: {
              int value = input.readInt32();
              switch (value) {
                case SystemAudioServiceErrorLevel_None:
                case SystemAudioServiceErrorLevel_Unrecoverable:
                case SystemAudioServiceErrorLevel_Error:
                case SystemAudioServiceErrorLevel_Warning:
                case SystemAudioServiceErrorLevel_Debug:
                  errorLevel = value;
                  break;
              }
              break;
            }
          }
        }
      }

      public static SystemAudioServiceErrorEvent parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SystemAudioServiceErrorEvent(), data);
      }

      public static SystemAudioServiceErrorEvent parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new SystemAudioServiceErrorEvent().mergeFrom(input);
      }
    }
  }

  /**
   * Command envelope: each of fields 2 to 28 is an optional nested command message. This class
   * reads no field 1, so an incoming field 1 falls to the unknown-field arm and is skipped.
   * Nothing here limits how many commands are set at once, and each non-null one is written.
   */
  public static final class AudioApi extends MessageNano {
    public AudioApi.QueryDeviceList queryDeviceList;
    public AudioApi.SetCaptureDevice setCaptureDevice;
    public AudioApi.SetRenderDevice setRenderDevice;
    public AudioApi.PlaySound playSound;
    public AudioApi.StopPlaySound stopPlaySound;
    public AudioApi.QueryCodecList queryCodecList;
    public AudioApi.SetCodecEnabled setCodecEnabled;
    public AudioApi.SetMicMute setMicMute;
    public AudioApi.SetSpeakerMute setSpeakerMute;
    public AudioApi.SetMicVolume setMicVolume;
    public AudioApi.SetSpeakerVolume setSpeakerVolume;
    public AudioApi.QueryDeviceVolume queryDeviceVolume;
    public AudioApi.SetEchoCancellationMode setEchoCancellationMode;
    public AudioApi.SetNoiseSuppressionMode setNoiseSuppressionMode;
    public AudioApi.SetCodecPriority setCodecPriority;
    public AudioApi.SetVadMode setVadMode;
    public AudioApi.SetGainSettings setGainSettings;
    public AudioApi.SetAudioDscp setAudioDscp;
    public AudioApi.StartMonitoringCaptureDeviceLevels startMonitoringCaptureDeviceLevels;
    public AudioApi.StopMonitoringCaptureDeviceLevels stopMonitoringCaptureDeviceLevels;
    public AudioApi.StartMonitoringRenderDeviceLevels startMonitoringRenderDeviceLevels;
    public AudioApi.StopMonitoringRenderDeviceLevels stopMonitoringRenderDeviceLevels;
    public AudioApi.SetG729AnnexB setG729AnnexB;
    public AudioApi.SetCodecPayloadType setCodecPayloadType;
    public AudioApi.SetTelephoneEventPayloadType setTelephoneEventPayloadType;
    public AudioApi.SetMicSoftwareVolume setMicSoftwareVolume;
    public AudioApi.SetG729Rfc7261 setG729Rfc7261;

    public static AudioApi[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AudioApi[0];
          }
        }
      }
      return _emptyArray;
    }
    private static volatile AudioApi[] _emptyArray;

    public AudioApi() {
      clear();
    }

    /**
     * Nulls every command so a reused envelope sends nothing until fields are set again, and marks
     * the cached size stale.
     */
    public AudioApi clear() {
      queryDeviceList = null;
      setCaptureDevice = null;
      setRenderDevice = null;
      playSound = null;
      stopPlaySound = null;
      queryCodecList = null;
      setCodecEnabled = null;
      setMicMute = null;
      setSpeakerMute = null;
      setMicVolume = null;
      setSpeakerVolume = null;
      queryDeviceVolume = null;
      setEchoCancellationMode = null;
      setNoiseSuppressionMode = null;
      setCodecPriority = null;
      setVadMode = null;
      setGainSettings = null;
      setAudioDscp = null;
      startMonitoringCaptureDeviceLevels = null;
      stopMonitoringCaptureDeviceLevels = null;
      startMonitoringRenderDeviceLevels = null;
      stopMonitoringRenderDeviceLevels = null;
      setG729AnnexB = null;
      setCodecPayloadType = null;
      setTelephoneEventPayloadType = null;
      setMicSoftwareVolume = null;
      setG729Rfc7261 = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Emits non-null commands in ascending field number. From field 16 up, the tag value (field<<3
     * | 2) is 128 or more and takes two varint bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Even a command with no fields, such as QueryDeviceList, is written as its tag plus a zero
      // length, so its presence alone carries the request: 2 bytes for field 2.
      if (queryDeviceList != null) {
        output.writeMessage(2, queryDeviceList);
      }
      if (setCaptureDevice != null) {
        output.writeMessage(3, setCaptureDevice);
      }
      if (setRenderDevice != null) {
        output.writeMessage(4, setRenderDevice);
      }
      if (playSound != null) {
        output.writeMessage(5, playSound);
      }
      if (stopPlaySound != null) {
        output.writeMessage(6, stopPlaySound);
      }
      if (queryCodecList != null) {
        output.writeMessage(7, queryCodecList);
      }
      if (setCodecEnabled != null) {
        output.writeMessage(8, setCodecEnabled);
      }
      if (setMicMute != null) {
        output.writeMessage(9, setMicMute);
      }
      if (setSpeakerMute != null) {
        output.writeMessage(10, setSpeakerMute);
      }
      if (setMicVolume != null) {
        output.writeMessage(11, setMicVolume);
      }
      if (setSpeakerVolume != null) {
        output.writeMessage(12, setSpeakerVolume);
      }
      if (queryDeviceVolume != null) {
        output.writeMessage(13, queryDeviceVolume);
      }
      if (setEchoCancellationMode != null) {
        output.writeMessage(14, setEchoCancellationMode);
      }
      if (setNoiseSuppressionMode != null) {
        output.writeMessage(15, setNoiseSuppressionMode);
      }
      // Field 16 is the first whose tag, 130, needs two bytes.
      if (setCodecPriority != null) {
        output.writeMessage(16, setCodecPriority);
      }
      if (setVadMode != null) {
        output.writeMessage(17, setVadMode);
      }
      if (setGainSettings != null) {
        output.writeMessage(18, setGainSettings);
      }
      if (setAudioDscp != null) {
        output.writeMessage(19, setAudioDscp);
      }
      if (startMonitoringCaptureDeviceLevels != null) {
        output.writeMessage(20, startMonitoringCaptureDeviceLevels);
      }
      if (stopMonitoringCaptureDeviceLevels != null) {
        output.writeMessage(21, stopMonitoringCaptureDeviceLevels);
      }
      if (startMonitoringRenderDeviceLevels != null) {
        output.writeMessage(22, startMonitoringRenderDeviceLevels);
      }
      if (stopMonitoringRenderDeviceLevels != null) {
        output.writeMessage(23, stopMonitoringRenderDeviceLevels);
      }
      if (setG729AnnexB != null) {
        output.writeMessage(24, setG729AnnexB);
      }
      if (setCodecPayloadType != null) {
        output.writeMessage(25, setCodecPayloadType);
      }
      if (setTelephoneEventPayloadType != null) {
        output.writeMessage(26, setTelephoneEventPayloadType);
      }
      if (setMicSoftwareVolume != null) {
        output.writeMessage(27, setMicSoftwareVolume);
      }
      if (setG729Rfc7261 != null) {
        output.writeMessage(28, setG729Rfc7261);
      }
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo. Example: with only stopMonitoringCaptureDeviceLevels set, field 21 gives
     * tag 170, which takes two varint bytes, plus a zero length byte, for 3 bytes in total.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (queryDeviceList != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, queryDeviceList);
      }
      if (setCaptureDevice != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, setCaptureDevice);
      }
      if (setRenderDevice != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, setRenderDevice);
      }
      if (playSound != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, playSound);
      }
      if (stopPlaySound != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, stopPlaySound);
      }
      if (queryCodecList != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, queryCodecList);
      }
      if (setCodecEnabled != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, setCodecEnabled);
      }
      if (setMicMute != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, setMicMute);
      }
      if (setSpeakerMute != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, setSpeakerMute);
      }
      if (setMicVolume != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, setMicVolume);
      }
      if (setSpeakerVolume != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, setSpeakerVolume);
      }
      if (queryDeviceVolume != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(13, queryDeviceVolume);
      }
      if (setEchoCancellationMode != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(14, setEchoCancellationMode);
      }
      if (setNoiseSuppressionMode != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(15, setNoiseSuppressionMode);
      }
      if (setCodecPriority != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(16, setCodecPriority);
      }
      if (setVadMode != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(17, setVadMode);
      }
      // Example: setGainSettings holding a GainSettings with only a default rxConfig has a 19-byte
      // body, so field 18 adds 2 tag bytes, 1 length byte and 19, which is 22.
      if (setGainSettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(18, setGainSettings);
      }
      if (setAudioDscp != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(19, setAudioDscp);
      }
      if (startMonitoringCaptureDeviceLevels != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(20, startMonitoringCaptureDeviceLevels);
      }
      if (stopMonitoringCaptureDeviceLevels != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(21, stopMonitoringCaptureDeviceLevels);
      }
      if (startMonitoringRenderDeviceLevels != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(22, startMonitoringRenderDeviceLevels);
      }
      if (stopMonitoringRenderDeviceLevels != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(23, stopMonitoringRenderDeviceLevels);
      }
      if (setG729AnnexB != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(24, setG729AnnexB);
      }
      if (setCodecPayloadType != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(25, setCodecPayloadType);
      }
      if (setTelephoneEventPayloadType != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(26, setTelephoneEventPayloadType);
      }
      if (setMicSoftwareVolume != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(27, setMicSoftwareVolume);
      }
      if (setG729Rfc7261 != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(28, setG729Rfc7261);
      }
      return size;
    }

    /**
     * Every command tag is field<<3 | 2, running from 18 for field 2 up to 226 for field 28. Each
     * handled arm creates the command if absent and then merges the bytes into it.
     */
    @Override
    public AudioApi mergeFrom(
            CodedInputByteBufferNano input)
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
          case 18: {
            if (queryDeviceList == null) {
              queryDeviceList = new QueryDeviceList();
            }
            input.readMessage(queryDeviceList);
            break;
          }
          case 26: {
            if (setCaptureDevice == null) {
              setCaptureDevice = new SetCaptureDevice();
            }
            input.readMessage(setCaptureDevice);
            break;
          }
          case 34: {
            if (setRenderDevice == null) {
              setRenderDevice = new SetRenderDevice();
            }
            input.readMessage(setRenderDevice);
            break;
          }
          case 42: {
            if (playSound == null) {
              playSound = new PlaySound();
            }
            input.readMessage(playSound);
            break;
          }
          case 50: {
            if (stopPlaySound == null) {
              stopPlaySound = new StopPlaySound();
            }
            input.readMessage(stopPlaySound);
            break;
          }
          case 58: {
            if (queryCodecList == null) {
              queryCodecList = new QueryCodecList();
            }
            input.readMessage(queryCodecList);
            break;
          }
          case 66: {
            if (setCodecEnabled == null) {
              setCodecEnabled = new SetCodecEnabled();
            }
            input.readMessage(setCodecEnabled);
            break;
          }
          case 74: {
            if (setMicMute == null) {
              setMicMute = new SetMicMute();
            }
            input.readMessage(setMicMute);
            break;
          }
          case 82: {
            if (setSpeakerMute == null) {
              setSpeakerMute = new SetSpeakerMute();
            }
            input.readMessage(setSpeakerMute);
            break;
          }
          case 90: {
            if (setMicVolume == null) {
              setMicVolume = new SetMicVolume();
            }
            input.readMessage(setMicVolume);
            break;
          }
          case 98: {
            if (setSpeakerVolume == null) {
              setSpeakerVolume = new SetSpeakerVolume();
            }
            input.readMessage(setSpeakerVolume);
            break;
          }
          case 106: {
            if (queryDeviceVolume == null) {
              queryDeviceVolume = new QueryDeviceVolume();
            }
            input.readMessage(queryDeviceVolume);
            break;
          }
          case 114: {
            if (setEchoCancellationMode == null) {
              setEchoCancellationMode = new SetEchoCancellationMode();
            }
            input.readMessage(setEchoCancellationMode);
            break;
          }
          case 122: {
            if (setNoiseSuppressionMode == null) {
              setNoiseSuppressionMode = new SetNoiseSuppressionMode();
            }
            input.readMessage(setNoiseSuppressionMode);
            break;
          }
          // 16<<3 | 2 = 130. From here on the tags span two bytes on the wire, but readTag returns
          // the combined value, so the switch is unaffected.
          case 130: {
            if (setCodecPriority == null) {
              setCodecPriority = new SetCodecPriority();
            }
            input.readMessage(setCodecPriority);
            break;
          }
          case 138: {
            if (setVadMode == null) {
              setVadMode = new SetVadMode();
            }
            input.readMessage(setVadMode);
            break;
          }
          case 146: {
            if (setGainSettings == null) {
              setGainSettings = new SetGainSettings();
            }
            input.readMessage(setGainSettings);
            break;
          }
          case 154: {
            if (setAudioDscp == null) {
              setAudioDscp = new SetAudioDscp();
            }
            input.readMessage(setAudioDscp);
            break;
          }
          case 162: {
            if (startMonitoringCaptureDeviceLevels == null) {
              startMonitoringCaptureDeviceLevels = new StartMonitoringCaptureDeviceLevels();
            }
            input.readMessage(startMonitoringCaptureDeviceLevels);
            break;
          }
          case 170: {
            if (stopMonitoringCaptureDeviceLevels == null) {
              stopMonitoringCaptureDeviceLevels = new StopMonitoringCaptureDeviceLevels();
            }
            input.readMessage(stopMonitoringCaptureDeviceLevels);
            break;
          }
          case 178: {
            if (startMonitoringRenderDeviceLevels == null) {
              startMonitoringRenderDeviceLevels = new StartMonitoringRenderDeviceLevels();
            }
            input.readMessage(startMonitoringRenderDeviceLevels);
            break;
          }
          case 186: {
            if (stopMonitoringRenderDeviceLevels == null) {
              stopMonitoringRenderDeviceLevels = new StopMonitoringRenderDeviceLevels();
            }
            input.readMessage(stopMonitoringRenderDeviceLevels);
            break;
          }
          case 194: {
            if (setG729AnnexB == null) {
              setG729AnnexB = new SetG729AnnexB();
            }
            input.readMessage(setG729AnnexB);
            break;
          }
          case 202: {
            if (setCodecPayloadType == null) {
              setCodecPayloadType = new SetCodecPayloadType();
            }
            input.readMessage(setCodecPayloadType);
            break;
          }
          case 210: {
            if (setTelephoneEventPayloadType == null) {
              setTelephoneEventPayloadType = new SetTelephoneEventPayloadType();
            }
            input.readMessage(setTelephoneEventPayloadType);
            break;
          }
          case 218: {
            if (setMicSoftwareVolume == null) {
              setMicSoftwareVolume = new SetMicSoftwareVolume();
            }
            input.readMessage(setMicSoftwareVolume);
            break;
          }
          case 226: {
            if (setG729Rfc7261 == null) {
              setG729Rfc7261 = new SetG729Rfc7261();
            }
            input.readMessage(setG729Rfc7261);
            break;
          }
        }
      }
    }

    /**
     * Parses a whole command envelope from a byte array; malformed input throws rather than
     * returning partial commands.
     */
    public static AudioApi parseFrom(
            byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AudioApi(), data);
    }

    /**
     * Stream form, bounded by the caller's limit or by end of input.
     */
    public static AudioApi parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new AudioApi().mergeFrom(input);
    }

    /**
     * Has no fields; its presence as AudioApi field 2 is the request itself. It needs no writeTo
     * or computeSerializedSize override, because MessageNano's defaults write nothing and report
     * 0.
     */
    public static final class QueryDeviceList extends MessageNano {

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
      private static volatile QueryDeviceList[] _emptyArray;

      public QueryDeviceList() {
        clear();
      }

      public QueryDeviceList clear() {
        cachedSize = -1;
        return this;
      }

      /**
       * Skips any content field by field until end of input, so extra fields sent by a peer are
       * tolerated.
       */
      @Override
      public QueryDeviceList mergeFrom(
              CodedInputByteBufferNano input)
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

      public static QueryDeviceList parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryDeviceList(), data);
      }

      public static QueryDeviceList parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new QueryDeviceList().mergeFrom(input);
      }
    }

    /**
     * Selects a capture device: deviceId in field 1 is taken as-is, and role in field 2 is checked
     * against the AudioDeviceRole constants.
     */
    public static final class SetCaptureDevice extends MessageNano {
      public int deviceId;
      public int role;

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
      private static volatile SetCaptureDevice[] _emptyArray;

      public SetCaptureDevice() {
        clear();
      }

      public SetCaptureDevice clear() {
        deviceId = 0;
        role = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes both fields without checks. A negative deviceId costs 11 bytes because int32 is
       * sign-extended.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, deviceId);
        output.writeInt32(2, role);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, deviceId);
        size += CodedOutputByteBufferNano.computeInt32Size(2, role);
        return size;
      }

      /**
       * Tag 8 stores deviceId directly, while tag 16 goes through the role switch below.
       */
      @Override
      public SetCaptureDevice mergeFrom(
              CodedInputByteBufferNano input)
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
              deviceId = input.readInt32();
              break;
            }
            // Example: a role of 5 matches no label and is dropped, so role stays 0 (None) after
            // clear().
            case 16: {
              int value = input.readInt32();
              switch (value) {
                case AudioDeviceRole_None:
                case AudioDeviceRole_Headset:
                case AudioDeviceRole_SpeakerPhone:
                case AudioDeviceRole_Ringing:
                case AudioDeviceRole_Bluetooth:
                  role = value;
                  break;
              }
              break;
            }
          }
        }
      }

      public static SetCaptureDevice parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetCaptureDevice(), data);
      }

      public static SetCaptureDevice parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new SetCaptureDevice().mergeFrom(input);
      }
    }

    /**
     * Same layout and parsing as SetCaptureDevice; AudioApi tells them apart by field number, 4
     * here versus 3.
     */
    public static final class SetRenderDevice extends MessageNano {
      public int deviceId;
      public int role;

      public static SetRenderDevice[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetRenderDevice[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile SetRenderDevice[] _emptyArray;

      public SetRenderDevice() {
        clear();
      }

      public SetRenderDevice clear() {
        deviceId = 0;
        role = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * deviceId and role are always written, in field order.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, deviceId);
        output.writeInt32(2, role);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, deviceId);
        size += CodedOutputByteBufferNano.computeInt32Size(2, role);
        return size;
      }

      @Override
      public SetRenderDevice mergeFrom(
              CodedInputByteBufferNano input)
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
              deviceId = input.readInt32();
              break;
            }
            // Roles outside 0 to 4 are ignored, keeping the previous role.
            case 16: {
              int value = input.readInt32();
              switch (value) {
                case AudioDeviceRole_None:
                case AudioDeviceRole_Headset:
                case AudioDeviceRole_SpeakerPhone:
                case AudioDeviceRole_Ringing:
                case AudioDeviceRole_Bluetooth:
                  role = value;
                  break;
              }
              break;
            }
          }
        }
      }

      public static SetRenderDevice parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetRenderDevice(), data);
      }

      public static SetRenderDevice parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new SetRenderDevice().mergeFrom(input);
      }
    }

    /**
     * Starts playback: role in field 1, resourceUri in field 2, a repeat flag in field 3, and an
     * optional audioUsage in field 4.
     */
    public static final class PlaySound extends MessageNano {
      public int role;
      public String resourceUri;
      public boolean repeat;
      /**
       * Field 4, where 0 doubles as "not set" because writeTo omits it when it is 0.
       */
      public int audioUsage;

      public static PlaySound[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new PlaySound[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile PlaySound[] _emptyArray;

      public PlaySound() {
        clear();
      }

      public PlaySound clear() {
        role = 0;
        resourceUri = "";
        repeat = false;
        audioUsage = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * The first three fields are always written; audioUsage is the one field here left out at
       * its default.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, role);
        output.writeString(2, resourceUri);
        output.writeBool(3, repeat);
        // A zero audioUsage costs no bytes, and parsing a message without tag 32 leaves 0, so both
        // sides end up with the same value.
        if (audioUsage != 0) {
          output.writeInt32(4, audioUsage);
        }
        super.writeTo(output);
      }

      /**
       * Example: role 1, resourceUri "abc", repeat false and audioUsage 0 give 2 + 5 + 2 + 0 = 9
       * bytes, and an audioUsage of 4 adds 2.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, role);
        size += CodedOutputByteBufferNano.computeStringSize(2, resourceUri);
        size += CodedOutputByteBufferNano.computeBoolSize(3, repeat);
        if (audioUsage != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(4, audioUsage);
        }
        return size;
      }

      @Override
      public PlaySound mergeFrom(
              CodedInputByteBufferNano input)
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
            // role is the only checked field here; resourceUri, repeat and audioUsage are stored
            // as read.
            case 8: {
              int value = input.readInt32();
              switch (value) {
                case AudioDeviceRole_None:
                case AudioDeviceRole_Headset:
                case AudioDeviceRole_SpeakerPhone:
                case AudioDeviceRole_Ringing:
                case AudioDeviceRole_Bluetooth:
                  role = value;
                  break;
              }
              break;
            }
            case 18: {
              resourceUri = input.readString();
              break;
            }
            case 24: {
              repeat = input.readBool();
              break;
            }
            case 32: {
              audioUsage = input.readInt32();
              break;
            }
          }
        }
      }

      public static PlaySound parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PlaySound(), data);
      }

      public static PlaySound parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new PlaySound().mergeFrom(input);
      }
    }

    /**
     * Stops playback of the sound named by soundHandle in field 1.
     */
    public static final class StopPlaySound extends MessageNano {
      public int soundHandle;

      public static StopPlaySound[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new StopPlaySound[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile StopPlaySound[] _emptyArray;

      public StopPlaySound() {
        clear();
      }

      public StopPlaySound clear() {
        soundHandle = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Always writes the handle, 2 bytes for values 0 to 127.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, soundHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, soundHandle);
        return size;
      }

      /**
       * Only tag 8 is read, and the last occurrence wins.
       */
      @Override
      public StopPlaySound mergeFrom(
              CodedInputByteBufferNano input)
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
              soundHandle = input.readInt32();
              break;
            }
          }
        }
      }

      public static StopPlaySound parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StopPlaySound(), data);
      }

      public static StopPlaySound parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new StopPlaySound().mergeFrom(input);
      }
    }

    /**
     * Has no fields; its presence as AudioApi field 7 is the request. Like the other fieldless
     * commands it relies on MessageNano's empty writeTo and zero size.
     */
    public static final class QueryCodecList extends MessageNano {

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
      private static volatile QueryCodecList[] _emptyArray;

      public QueryCodecList() {
        clear();
      }

      public QueryCodecList clear() {
        cachedSize = -1;
        return this;
      }

      /**
       * Consumes and discards any fields until end of input.
       */
      @Override
      public QueryCodecList mergeFrom(
              CodedInputByteBufferNano input)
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

      public static QueryCodecList parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryCodecList(), data);
      }

      public static QueryCodecList parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new QueryCodecList().mergeFrom(input);
      }
    }

    /**
     * Turns a codec on or off: codecId in field 1 and enabled in field 2, neither range-checked.
     */
    public static final class SetCodecEnabled extends MessageNano {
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
      private static volatile SetCodecEnabled[] _emptyArray;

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
       * Both are written every time, so enabled false is sent explicitly.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, codecId);
        output.writeBool(2, enabled);
        super.writeTo(output);
      }

      /**
       * Example: codecId 9 with enabled true gives 2 + 2 = 4 bytes.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, codecId);
        size += CodedOutputByteBufferNano.computeBoolSize(2, enabled);
        return size;
      }

      /**
       * Tags 8 and 16; any non-zero varint under 16 reads as true.
       */
      @Override
      public SetCodecEnabled mergeFrom(
              CodedInputByteBufferNano input)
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
              codecId = input.readInt32();
              break;
            }
            case 16: {
              enabled = input.readBool();
              break;
            }
          }
        }
      }

      public static SetCodecEnabled parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetCodecEnabled(), data);
      }

      public static SetCodecEnabled parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new SetCodecEnabled().mergeFrom(input);
      }
    }

    /**
     * Sets a codec's priority: codecId in field 1 and priority in field 2, both stored as read.
     */
    public static final class SetCodecPriority extends MessageNano {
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
      private static volatile SetCodecPriority[] _emptyArray;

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
       * Both fields are always written, in field order.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, codecId);
        output.writeInt32(2, priority);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, codecId);
        size += CodedOutputByteBufferNano.computeInt32Size(2, priority);
        return size;
      }

      /**
       * A missing priority parses as 0, the cleared value.
       */
      @Override
      public SetCodecPriority mergeFrom(
              CodedInputByteBufferNano input)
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
              codecId = input.readInt32();
              break;
            }
            case 16: {
              priority = input.readInt32();
              break;
            }
          }
        }
      }

      public static SetCodecPriority parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetCodecPriority(), data);
      }

      public static SetCodecPriority parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new SetCodecPriority().mergeFrom(input);
      }
    }

    /**
     * Assigns a payload type to a codec: codecId in field 1 and payloadType in field 2.
     */
    public static final class SetCodecPayloadType extends MessageNano {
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
      private static volatile SetCodecPayloadType[] _emptyArray;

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
       * Always writes both ints. Example: codecId 9 and payloadType 96 give 2 + 2 = 4 bytes.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, codecId);
        output.writeInt32(2, payloadType);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, codecId);
        size += CodedOutputByteBufferNano.computeInt32Size(2, payloadType);
        return size;
      }

      /**
       * No range check is applied to payloadType; the value is stored as read.
       */
      @Override
      public SetCodecPayloadType mergeFrom(
              CodedInputByteBufferNano input)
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
              codecId = input.readInt32();
              break;
            }
            case 16: {
              payloadType = input.readInt32();
              break;
            }
          }
        }
      }

      public static SetCodecPayloadType parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetCodecPayloadType(), data);
      }

      public static SetCodecPayloadType parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new SetCodecPayloadType().mergeFrom(input);
      }
    }

    /**
     * Carries a single payloadType in field 1.
     */
    public static final class SetTelephoneEventPayloadType extends MessageNano {
      public int payloadType;

      public static SetTelephoneEventPayloadType[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetTelephoneEventPayloadType[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile SetTelephoneEventPayloadType[] _emptyArray;

      public SetTelephoneEventPayloadType() {
        clear();
      }

      public SetTelephoneEventPayloadType clear() {
        payloadType = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes the value even when it is 0.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, payloadType);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, payloadType);
        return size;
      }

      /**
       * Reads tag 8 only; other fields are skipped.
       */
      @Override
      public SetTelephoneEventPayloadType mergeFrom(
              CodedInputByteBufferNano input)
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
              payloadType = input.readInt32();
              break;
            }
          }
        }
      }

      public static SetTelephoneEventPayloadType parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetTelephoneEventPayloadType(), data);
      }

      public static SetTelephoneEventPayloadType parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new SetTelephoneEventPayloadType().mergeFrom(input);
      }
    }

    /**
     * A single bool, enabled, in field 1. writeTo always sends it, so false is transmitted rather
     * than omitted.
     */
    public static final class SetMicMute extends MessageNano {
      public boolean enabled;

      public static SetMicMute[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetMicMute[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile SetMicMute[] _emptyArray;

      public SetMicMute() {
        clear();
      }

      public SetMicMute clear() {
        enabled = false;
        cachedSize = -1;
        return this;
      }

      /**
       * Fixed 2-byte body: tag 8 and a 0 or 1 byte.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeBool(1, enabled);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
        return size;
      }

      /**
       * Any non-zero varint under tag 8 reads as true.
       */
      @Override
      public SetMicMute mergeFrom(
              CodedInputByteBufferNano input)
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
              enabled = input.readBool();
              break;
            }
          }
        }
      }

      public static SetMicMute parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetMicMute(), data);
      }

      public static SetMicMute parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new SetMicMute().mergeFrom(input);
      }
    }

    /**
     * Same layout as SetMicMute; AudioApi tells them apart by field number, 10 here versus 9.
     */
    public static final class SetSpeakerMute extends MessageNano {
      public boolean enabled;

      public static SetSpeakerMute[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetSpeakerMute[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile SetSpeakerMute[] _emptyArray;

      public SetSpeakerMute() {
        clear();
      }

      public SetSpeakerMute clear() {
        enabled = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeBool(1, enabled);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
        return size;
      }

      /**
       * A message without tag 8 leaves enabled false.
       */
      @Override
      public SetSpeakerMute mergeFrom(
              CodedInputByteBufferNano input)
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
              enabled = input.readBool();
              break;
            }
          }
        }
      }

      public static SetSpeakerMute parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetSpeakerMute(), data);
      }

      public static SetSpeakerMute parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new SetSpeakerMute().mergeFrom(input);
      }
    }

    /**
     * A level in field 1 with no range check, so any int32 passes through.
     */
    public static final class SetMicVolume extends MessageNano {
      public int level;

      public static SetMicVolume[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetMicVolume[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile SetMicVolume[] _emptyArray;

      public SetMicVolume() {
        clear();
      }

      public SetMicVolume clear() {
        level = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Always writes the level. Example: 100 gives 2 bytes and 200 gives 3.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, level);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, level);
        return size;
      }

      /**
       * The last tag 8 wins if the field is repeated.
       */
      @Override
      public SetMicVolume mergeFrom(
              CodedInputByteBufferNano input)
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
              level = input.readInt32();
              break;
            }
          }
        }
      }

      public static SetMicVolume parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetMicVolume(), data);
      }

      public static SetMicVolume parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new SetMicVolume().mergeFrom(input);
      }
    }

    /**
     * Same layout as SetMicVolume, carried as AudioApi field 12 instead of 11.
     */
    public static final class SetSpeakerVolume extends MessageNano {
      public int level;

      public static SetSpeakerVolume[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetSpeakerVolume[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile SetSpeakerVolume[] _emptyArray;

      public SetSpeakerVolume() {
        clear();
      }

      public SetSpeakerVolume clear() {
        level = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, level);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, level);
        return size;
      }

      /**
       * A missing level parses as 0.
       */
      @Override
      public SetSpeakerVolume mergeFrom(
              CodedInputByteBufferNano input)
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
              level = input.readInt32();
              break;
            }
          }
        }
      }

      public static SetSpeakerVolume parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetSpeakerVolume(), data);
      }

      public static SetSpeakerVolume parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new SetSpeakerVolume().mergeFrom(input);
      }
    }

    /**
     * Has no fields; its presence as AudioApi field 13 is the request.
     */
    public static final class QueryDeviceVolume extends MessageNano {

      public static QueryDeviceVolume[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new QueryDeviceVolume[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile QueryDeviceVolume[] _emptyArray;

      public QueryDeviceVolume() {
        clear();
      }

      public QueryDeviceVolume clear() {
        cachedSize = -1;
        return this;
      }

      /**
       * Any content is skipped until end of input.
       */
      @Override
      public QueryDeviceVolume mergeFrom(
              CodedInputByteBufferNano input)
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

      public static QueryDeviceVolume parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryDeviceVolume(), data);
      }

      public static QueryDeviceVolume parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new QueryDeviceVolume().mergeFrom(input);
      }
    }

    /**
     * role in field 1 and mode in field 2, each checked against its own constant list while
     * parsing.
     */
    public static final class SetEchoCancellationMode extends MessageNano {
      public int role;
      public int mode;

      public static SetEchoCancellationMode[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetEchoCancellationMode[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile SetEchoCancellationMode[] _emptyArray;

      public SetEchoCancellationMode() {
        clear();
      }

      public SetEchoCancellationMode clear() {
        role = 0;
        mode = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Both fields are written unchecked, in field order.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, role);
        output.writeInt32(2, mode);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, role);
        size += CodedOutputByteBufferNano.computeInt32Size(2, mode);
        return size;
      }

      @Override
      public SetEchoCancellationMode mergeFrom(
              CodedInputByteBufferNano input)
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
            // role accepts 0 to 4; other values are dropped.
            case 8: {
              int value = input.readInt32();
              switch (value) {
                case AudioDeviceRole_None:
                case AudioDeviceRole_Headset:
                case AudioDeviceRole_SpeakerPhone:
                case AudioDeviceRole_Ringing:
                case AudioDeviceRole_Bluetooth:
                  role = value;
                  break;
              }
              break;
            }
            // mode accepts the eight EchoCancellationMode values 0 to 7. Example: 8 is dropped and
            // mode stays at its previous value.
            case 16: {
              int value = input.readInt32();
              switch (value) {
                case EchoCancellationMode_None:
                case EchoCancellationMode_AggressiveEchoCancellation:
                case EchoCancellationMode_DefaultEchoCancellation:
                case EchoCancellationMode_LoudSpeakerphoneEchoSuppression:
                case EchoCancellationMode_SpeakerphoneEchoSuppression:
                case EchoCancellationMode_LoudEarpieceEchoSuppression:
                case EchoCancellationMode_EarpieceEchoSuppression:
                case EchoCancellationMode_NativeAEC:
                  mode = value;
                  break;
              }
              break;
            }
          }
        }
      }

      public static SetEchoCancellationMode parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetEchoCancellationMode(), data);
      }

      public static SetEchoCancellationMode parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new SetEchoCancellationMode().mergeFrom(input);
      }
    }

    /**
     * Same role and mode layout as SetEchoCancellationMode, but mode is checked against the
     * NoiseSuppressionMode list.
     */
    public static final class SetNoiseSuppressionMode extends MessageNano {
      public int role;
      public int mode;

      public static SetNoiseSuppressionMode[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetNoiseSuppressionMode[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile SetNoiseSuppressionMode[] _emptyArray;

      public SetNoiseSuppressionMode() {
        clear();
      }

      public SetNoiseSuppressionMode clear() {
        role = 0;
        mode = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, role);
        output.writeInt32(2, mode);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, role);
        size += CodedOutputByteBufferNano.computeInt32Size(2, mode);
        return size;
      }

      @Override
      public SetNoiseSuppressionMode mergeFrom(
              CodedInputByteBufferNano input)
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
            // role accepts 0 to 4; other values are dropped.
            case 8: {
              int value = input.readInt32();
              switch (value) {
                case AudioDeviceRole_None:
                case AudioDeviceRole_Headset:
                case AudioDeviceRole_SpeakerPhone:
                case AudioDeviceRole_Ringing:
                case AudioDeviceRole_Bluetooth:
                  role = value;
                  break;
              }
              break;
            }
            // mode accepts 0 to 5 only.
            case 16: {
              int value = input.readInt32();
              switch (value) {
                case NoiseSuppressionMode_None:
                case NoiseSuppressionMode_Low:
                case NoiseSuppressionMode_Moderate:
                case NoiseSuppressionMode_High:
                case NoiseSuppressionMode_VeryHigh:
                case NoiseSuppressionMode_NativeNS:
                  mode = value;
                  break;
              }
              break;
            }
          }
        }
      }

      public static SetNoiseSuppressionMode parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetNoiseSuppressionMode(), data);
      }

      public static SetNoiseSuppressionMode parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new SetNoiseSuppressionMode().mergeFrom(input);
      }
    }

    /**
     * Same layout again, with mode checked against the VadMode list.
     */
    public static final class SetVadMode extends MessageNano {
      public int role;
      public int mode;

      public static SetVadMode[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetVadMode[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile SetVadMode[] _emptyArray;

      public SetVadMode() {
        clear();
      }

      public SetVadMode clear() {
        role = 0;
        mode = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, role);
        output.writeInt32(2, mode);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, role);
        size += CodedOutputByteBufferNano.computeInt32Size(2, mode);
        return size;
      }

      @Override
      public SetVadMode mergeFrom(
              CodedInputByteBufferNano input)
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
            // role accepts 0 to 4; other values are dropped.
            case 8: {
              int value = input.readInt32();
              switch (value) {
                case AudioDeviceRole_None:
                case AudioDeviceRole_Headset:
                case AudioDeviceRole_SpeakerPhone:
                case AudioDeviceRole_Ringing:
                case AudioDeviceRole_Bluetooth:
                  role = value;
                  break;
              }
              break;
            }
            // mode accepts 0 to 4. Example: 5 is dropped, so a fresh instance keeps None.
            case 16: {
              int value = input.readInt32();
              switch (value) {
                case VadMode_None:
                case VadMode_Conventional:
                case VadMode_AggressiveLow:
                case VadMode_AggressiveMid:
                case VadMode_AggressiveHigh:
                  mode = value;
                  break;
              }
              break;
            }
          }
        }
      }

      public static SetVadMode parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetVadMode(), data);
      }

      public static SetVadMode parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new SetVadMode().mergeFrom(input);
      }
    }

    /**
     * Wraps one GainSettings in field 1. When settings is null nothing is written, so the command
     * body is empty.
     */
    public static final class SetGainSettings extends MessageNano {
      public GainSettings settings;

      public static SetGainSettings[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetGainSettings[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile SetGainSettings[] _emptyArray;

      public SetGainSettings() {
        clear();
      }

      public SetGainSettings clear() {
        settings = null;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes the settings as a tag, a length and a body only when present.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        if (settings != null) {
          output.writeMessage(1, settings);
        }
        super.writeTo(output);
      }

      /**
       * Example: settings holding only a default rxConfig has a 17-byte body, so this adds 1 + 1 +
       * 17 = 19.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (settings != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, settings);
        }
        return size;
      }

      @Override
      public SetGainSettings mergeFrom(
              CodedInputByteBufferNano input)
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
            // Tag 10 is field 1, length-delimited. An existing settings object is merged into, so
            // later rx, tx or speaker parts add to earlier ones.
            case 10: {
              if (settings == null) {
                settings = new GainSettings();
              }
              input.readMessage(settings);
              break;
            }
          }
        }
      }

      public static SetGainSettings parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetGainSettings(), data);
      }

      public static SetGainSettings parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new SetGainSettings().mergeFrom(input);
      }
    }

    /**
     * A single mediaDscp int in field 1, stored without range checks.
     */
    public static final class SetAudioDscp extends MessageNano {
      public int mediaDscp;

      public static SetAudioDscp[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetAudioDscp[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile SetAudioDscp[] _emptyArray;

      public SetAudioDscp() {
        clear();
      }

      public SetAudioDscp clear() {
        mediaDscp = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Always writes the value, 2 bytes for 0 to 127.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, mediaDscp);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, mediaDscp);
        return size;
      }

      /**
       * The last tag 8 wins.
       */
      @Override
      public SetAudioDscp mergeFrom(
              CodedInputByteBufferNano input)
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
              mediaDscp = input.readInt32();
              break;
            }
          }
        }
      }

      public static SetAudioDscp parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetAudioDscp(), data);
      }

      public static SetAudioDscp parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new SetAudioDscp().mergeFrom(input);
      }
    }

    /**
     * Starts level monitoring for the capture device given by deviceId in field 1.
     */
    public static final class StartMonitoringCaptureDeviceLevels extends MessageNano {
      public int deviceId;

      public static StartMonitoringCaptureDeviceLevels[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new StartMonitoringCaptureDeviceLevels[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile StartMonitoringCaptureDeviceLevels[] _emptyArray;

      public StartMonitoringCaptureDeviceLevels() {
        clear();
      }

      public StartMonitoringCaptureDeviceLevels clear() {
        deviceId = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Always writes deviceId, even 0.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, deviceId);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, deviceId);
        return size;
      }

      /**
       * A missing deviceId parses as 0.
       */
      @Override
      public StartMonitoringCaptureDeviceLevels mergeFrom(
              CodedInputByteBufferNano input)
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
              deviceId = input.readInt32();
              break;
            }
          }
        }
      }

      public static StartMonitoringCaptureDeviceLevels parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StartMonitoringCaptureDeviceLevels(), data);
      }

      public static StartMonitoringCaptureDeviceLevels parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new StartMonitoringCaptureDeviceLevels().mergeFrom(input);
      }
    }

    /**
     * Has no fields; its presence as AudioApi field 21 is the request.
     */
    public static final class StopMonitoringCaptureDeviceLevels extends MessageNano {

      public static StopMonitoringCaptureDeviceLevels[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new StopMonitoringCaptureDeviceLevels[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile StopMonitoringCaptureDeviceLevels[] _emptyArray;

      public StopMonitoringCaptureDeviceLevels() {
        clear();
      }

      public StopMonitoringCaptureDeviceLevels clear() {
        cachedSize = -1;
        return this;
      }

      /**
       * Skips everything until end of input.
       */
      @Override
      public StopMonitoringCaptureDeviceLevels mergeFrom(
              CodedInputByteBufferNano input)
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

      public static StopMonitoringCaptureDeviceLevels parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StopMonitoringCaptureDeviceLevels(), data);
      }

      public static StopMonitoringCaptureDeviceLevels parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new StopMonitoringCaptureDeviceLevels().mergeFrom(input);
      }
    }

    /**
     * Starts level monitoring on a render device: deviceId in field 1 and resourceUri in field 2.
     */
    public static final class StartMonitoringRenderDeviceLevels extends MessageNano {
      public int deviceId;
      public String resourceUri;

      public static StartMonitoringRenderDeviceLevels[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new StartMonitoringRenderDeviceLevels[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile StartMonitoringRenderDeviceLevels[] _emptyArray;

      public StartMonitoringRenderDeviceLevels() {
        clear();
      }

      public StartMonitoringRenderDeviceLevels clear() {
        deviceId = 0;
        resourceUri = "";
        cachedSize = -1;
        return this;
      }

      /**
       * Both fields are always written. An empty resourceUri still costs 2 bytes: tag 18 and a
       * zero length.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, deviceId);
        output.writeString(2, resourceUri);
        super.writeTo(output);
      }

      /**
       * Example: deviceId 2 and resourceUri "abc" give 2 + 5 = 7 bytes.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, deviceId);
        size += CodedOutputByteBufferNano.computeStringSize(2, resourceUri);
        return size;
      }

      /**
       * Tag 8 is the varint deviceId; tag 18 is the length-delimited string decoded as UTF-8.
       */
      @Override
      public StartMonitoringRenderDeviceLevels mergeFrom(
              CodedInputByteBufferNano input)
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
              deviceId = input.readInt32();
              break;
            }
            case 18: {
              resourceUri = input.readString();
              break;
            }
          }
        }
      }

      public static StartMonitoringRenderDeviceLevels parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StartMonitoringRenderDeviceLevels(), data);
      }

      public static StartMonitoringRenderDeviceLevels parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new StartMonitoringRenderDeviceLevels().mergeFrom(input);
      }
    }

    /**
     * Has no fields; its presence as AudioApi field 23 is the request.
     */
    public static final class StopMonitoringRenderDeviceLevels extends MessageNano {

      public static StopMonitoringRenderDeviceLevels[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new StopMonitoringRenderDeviceLevels[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile StopMonitoringRenderDeviceLevels[] _emptyArray;

      public StopMonitoringRenderDeviceLevels() {
        clear();
      }

      public StopMonitoringRenderDeviceLevels clear() {
        cachedSize = -1;
        return this;
      }

      /**
       * Skips everything until end of input.
       */
      @Override
      public StopMonitoringRenderDeviceLevels mergeFrom(
              CodedInputByteBufferNano input)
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

      public static StopMonitoringRenderDeviceLevels parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StopMonitoringRenderDeviceLevels(), data);
      }

      public static StopMonitoringRenderDeviceLevels parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new StopMonitoringRenderDeviceLevels().mergeFrom(input);
      }
    }

    /**
     * A single bool, enabled, in field 1, carried as AudioApi field 24.
     */
    public static final class SetG729AnnexB extends MessageNano {
      public boolean enabled;

      public static SetG729AnnexB[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetG729AnnexB[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile SetG729AnnexB[] _emptyArray;

      public SetG729AnnexB() {
        clear();
      }

      public SetG729AnnexB clear() {
        enabled = false;
        cachedSize = -1;
        return this;
      }

      /**
       * Always writes the flag, so false is sent explicitly.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeBool(1, enabled);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
        return size;
      }

      /**
       * Any non-zero varint under tag 8 reads as true.
       */
      @Override
      public SetG729AnnexB mergeFrom(
              CodedInputByteBufferNano input)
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
              enabled = input.readBool();
              break;
            }
          }
        }
      }

      public static SetG729AnnexB parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetG729AnnexB(), data);
      }

      public static SetG729AnnexB parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new SetG729AnnexB().mergeFrom(input);
      }
    }

    /**
     * Same single-bool layout as SetG729AnnexB, carried as AudioApi field 28.
     */
    public static final class SetG729Rfc7261 extends MessageNano {
      public boolean enabled;

      public static SetG729Rfc7261[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetG729Rfc7261[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile SetG729Rfc7261[] _emptyArray;

      public SetG729Rfc7261() {
        clear();
      }

      public SetG729Rfc7261 clear() {
        enabled = false;
        cachedSize = -1;
        return this;
      }

      /**
       * Always writes the flag, a fixed 2 bytes.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeBool(1, enabled);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
        return size;
      }

      /**
       * A message without tag 8 leaves enabled false.
       */
      @Override
      public SetG729Rfc7261 mergeFrom(
              CodedInputByteBufferNano input)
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
              enabled = input.readBool();
              break;
            }
          }
        }
      }

      public static SetG729Rfc7261 parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetG729Rfc7261(), data);
      }

      public static SetG729Rfc7261 parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new SetG729Rfc7261().mergeFrom(input);
      }
    }

    /**
     * enabled in field 1 and level in field 2, both written every time.
     */
    public static final class SetMicSoftwareVolume extends MessageNano {
      public boolean enabled;
      public int level;

      public static SetMicSoftwareVolume[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetMicSoftwareVolume[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile SetMicSoftwareVolume[] _emptyArray;

      public SetMicSoftwareVolume() {
        clear();
      }

      public SetMicSoftwareVolume clear() {
        enabled = false;
        level = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes the bool and then the int32, with tags 8 and 16.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeBool(1, enabled);
        output.writeInt32(2, level);
        super.writeTo(output);
      }

      /**
       * Example: enabled true and level 50 give 2 + 2 = 4 bytes.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
        size += CodedOutputByteBufferNano.computeInt32Size(2, level);
        return size;
      }

      /**
       * level is stored as read, with no range check.
       */
      @Override
      public SetMicSoftwareVolume mergeFrom(
              CodedInputByteBufferNano input)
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
              enabled = input.readBool();
              break;
            }
            case 16: {
              level = input.readInt32();
              break;
            }
          }
        }
      }

      public static SetMicSoftwareVolume parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetMicSoftwareVolume(), data);
      }

      public static SetMicSoftwareVolume parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new SetMicSoftwareVolume().mergeFrom(input);
      }
    }
  }

  /**
   * Three optional gain configurations: rxConfig and txConfig share the GainConfig type, and
   * spkConfig uses SpeakerGainConfig. The GainMode constants live in this class, where the nested
   * GainConfig parser refers to them unqualified.
   */
  public static final class GainSettings extends MessageNano {
    public GainConfig rxConfig;
    public GainConfig txConfig;
    public SpeakerGainConfig spkConfig;

    /**
     * Gain modes 0 to 3, the only values GainConfig.mergeFrom keeps for mode.
     */
    public static final int GainMode_None = 0;
    public static final int GainMode_Adaptive = 1;
    public static final int GainMode_NativeAGC = 2;
    public static final int GainMode_Fixed = 3;

    public static GainSettings[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GainSettings[0];
          }
        }
      }
      return _emptyArray;
    }
    private static volatile GainSettings[] _emptyArray;

    public GainSettings() {
      clear();
    }

    public GainSettings clear() {
      rxConfig = null;
      txConfig = null;
      spkConfig = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes only the configurations that are present, in field order 1, 2, 3.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (rxConfig != null) {
        output.writeMessage(1, rxConfig);
      }
      if (txConfig != null) {
        output.writeMessage(2, txConfig);
      }
      if (spkConfig != null) {
        output.writeMessage(3, spkConfig);
      }
      super.writeTo(output);
    }

    /**
     * Example: with only a default rxConfig (15 body bytes), this returns 1 + 1 + 15 = 17.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (rxConfig != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, rxConfig);
      }
      if (txConfig != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, txConfig);
      }
      if (spkConfig != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, spkConfig);
      }
      return size;
    }

    /**
     * Tags 10, 18 and 26 are fields 1 to 3, length-delimited. Existing configurations are merged
     * into, not replaced.
     */
    @Override
    public GainSettings mergeFrom(
            CodedInputByteBufferNano input)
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
            if (rxConfig == null) {
              rxConfig = new GainConfig();
            }
            input.readMessage(rxConfig);
            break;
          }
          case 18: {
            if (txConfig == null) {
              txConfig = new GainConfig();
            }
            input.readMessage(txConfig);
            break;
          }
          case 26: {
            if (spkConfig == null) {
              spkConfig = new SpeakerGainConfig();
            }
            input.readMessage(spkConfig);
            break;
          }
        }
      }
    }

    public static GainSettings parseFrom(
            byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GainSettings(), data);
    }

    public static GainSettings parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new GainSettings().mergeFrom(input);
    }

    /**
     * One gain configuration: mode from the GainMode list, plus targetLeveldB and
     * compressionGaindB as plain ints.
     */
    public static final class GainConfig extends MessageNano {
      public int mode;
      public int targetLeveldB;
      public int compressionGaindB;

      public static GainConfig[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GainConfig[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile GainConfig[] _emptyArray;

      public GainConfig() {
        clear();
      }

      /**
       * Defaults are not zero: mode is Adaptive (1), targetLeveldB is -3 and compressionGaindB is
       * 9. A freshly parsed config that lacks a field therefore takes these values rather than 0.
       */
      public GainConfig clear() {
        mode = 1;
        targetLeveldB = -3;
        compressionGaindB = 9;
        cachedSize = -1;
        return this;
      }

      /**
       * Always writes all three fields. targetLeveldB is negative by default and so costs ten
       * varint bytes, because int32 is sign-extended.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, mode);
        output.writeInt32(2, targetLeveldB);
        output.writeInt32(3, compressionGaindB);
        super.writeTo(output);
      }

      /**
       * Example with defaults: mode 1 gives 2 bytes, -3 gives 1 + 10 = 11 and 9 gives 2, for 15
       * bytes.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, mode);
        size += CodedOutputByteBufferNano.computeInt32Size(2, targetLeveldB);
        size += CodedOutputByteBufferNano.computeInt32Size(3, compressionGaindB);
        return size;
      }

      @Override
      public GainConfig mergeFrom(
              CodedInputByteBufferNano input)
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
            // mode accepts 0 to 3. Example: a wire value of 7 is dropped and mode stays Adaptive
            // after clear().
            case 8: {
              int value = input.readInt32();
              switch (value) {
                case GainMode_None:
                case GainMode_Adaptive:
                case GainMode_NativeAGC:
                case GainMode_Fixed:
                  mode = value;
                  break;
              }
              break;
            }
            // readInt32 takes the low 32 bits of the sign-extended varint, so -3 written above
            // reads back as -3.
            case 16: {
              targetLeveldB = input.readInt32();
              break;
            }
            case 24: {
              compressionGaindB = input.readInt32();
              break;
            }
          }
        }
      }

      public static GainConfig parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GainConfig(), data);
      }

      public static GainConfig parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new GainConfig().mergeFrom(input);
      }
    }

    /**
     * Speaker gain: an enabled flag in field 1 and a float scale in field 2.
     */
    public static final class SpeakerGainConfig extends MessageNano {
      public boolean enabled;
      public float scale;

      public static SpeakerGainConfig[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SpeakerGainConfig[0];
            }
          }
        }
        return _emptyArray;
      }
      private static volatile SpeakerGainConfig[] _emptyArray;

      public SpeakerGainConfig() {
        clear();
      }

      /**
       * Defaults are on and a scale of 1.0, so a config with neither field still has both set
       * rather than being zero.
       */
      public SpeakerGainConfig clear() {
        enabled = true;
        scale = 1.0F;
        cachedSize = -1;
        return this;
      }

      /**
       * The float is written as a fixed four-byte little-endian value, not a varint.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeBool(1, enabled);
        output.writeFloat(2, scale);
        super.writeTo(output);
      }

      /**
       * The size is always 2 + 5 = 7 bytes, whatever the values, because bool and float have fixed
       * sizes here.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
        size += CodedOutputByteBufferNano.computeFloatSize(2, scale);
        return size;
      }

      @Override
      public SpeakerGainConfig mergeFrom(
              CodedInputByteBufferNano input)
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
              enabled = input.readBool();
              break;
            }
            // 21 is 2<<3 | 5, field 2 with the 32-bit fixed wire type.
            case 21: {
              scale = input.readFloat();
              break;
            }
          }
        }
      }

      public static SpeakerGainConfig parseFrom(
              byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SpeakerGainConfig(), data);
      }

      public static SpeakerGainConfig parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new SpeakerGainConfig().mergeFrom(input);
      }
    }
  }

  /**
   * Describes one audio device: id, a display name, a role, the device kind, three flags and no
   * further fields. It appears as the repeated entries of AudioDeviceListUpdatedEvent.
   */
  public static final class AudioDeviceInfo extends MessageNano {
    public int id;
    public String friendlyName;
    public int role;
    public int deviceType;
    public boolean defaultSystemDevice;
    public boolean defaultSystemCommDevice;
    public boolean inadvisable;

    public static AudioDeviceInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AudioDeviceInfo[0];
          }
        }
      }
      return _emptyArray;
    }
    private static volatile AudioDeviceInfo[] _emptyArray;

    public AudioDeviceInfo() {
      clear();
    }

    /**
     * deviceType starts at Capture (1) rather than 0 because that list has no zero member; every
     * other field starts at 0, an empty string or false.
     */
    public AudioDeviceInfo clear() {
      id = 0;
      friendlyName = "";
      role = 0;
      deviceType = MediaDeviceType_Capture;
      defaultSystemDevice = false;
      defaultSystemCommDevice = false;
      inadvisable = false;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes all seven fields in order, with tags 8, 18, 24, 32, 40, 48 and 56. role and
     * deviceType are written without checks.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      output.writeInt32(1, id);
      output.writeString(2, friendlyName);
      output.writeInt32(3, role);
      output.writeInt32(4, deviceType);
      output.writeBool(5, defaultSystemDevice);
      output.writeBool(6, defaultSystemCommDevice);
      output.writeBool(7, inadvisable);
      super.writeTo(output);
    }

    /**
     * Example: id 3, friendlyName "Mic", role 1, deviceType 1 and three false flags give 2 + 5 + 2
     * + 2 + 2 + 2 + 2 = 17 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, id);
      size += CodedOutputByteBufferNano.computeStringSize(2, friendlyName);
      size += CodedOutputByteBufferNano.computeInt32Size(3, role);
      size += CodedOutputByteBufferNano.computeInt32Size(4, deviceType);
      size += CodedOutputByteBufferNano.computeBoolSize(5, defaultSystemDevice);
      size += CodedOutputByteBufferNano.computeBoolSize(6, defaultSystemCommDevice);
      size += CodedOutputByteBufferNano.computeBoolSize(7, inadvisable);
      return size;
    }

    @Override
    public AudioDeviceInfo mergeFrom(
            CodedInputByteBufferNano input)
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
            id = input.readInt32();
            break;
          }
          case 18: {
            friendlyName = input.readString();
            break;
          }
          // role accepts 0 to 4; other values are dropped.
          case 24: {
            int value = input.readInt32();
            switch (value) {
              case AudioDeviceRole_None:
              case AudioDeviceRole_Headset:
              case AudioDeviceRole_SpeakerPhone:
              case AudioDeviceRole_Ringing:
              case AudioDeviceRole_Bluetooth:
                role = value;
                break;
            }
            break;
          }
          // deviceType accepts 1 or 2 only. A wire 0 is dropped, leaving Capture after clear().
          case 32: {
            int value = input.readInt32();
            switch (value) {
              case MediaDeviceType_Capture:
              case MediaDeviceType_Render:
                deviceType = value;
                break;
            }
            break;
          }
          // Tags 40, 48 and 56 are the three bool fields 5 to 7; any non-zero varint reads as
          // true.
          case 40: {
            defaultSystemDevice = input.readBool();
            break;
          }
          case 48: {
            defaultSystemCommDevice = input.readBool();
            break;
          }
          case 56: {
            inadvisable = input.readBool();
            break;
          }
        }
      }
    }

    public static AudioDeviceInfo parseFrom(
            byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AudioDeviceInfo(), data);
    }

    public static AudioDeviceInfo parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new AudioDeviceInfo().mergeFrom(input);
    }
  }

  /**
   * Describes one codec: id, codecName, an enabled flag, samplingRate, minimum and maximum
   * bandwidth, priority and payloadType. It appears as the repeated entries of
   * AudioCodecListUpdatedEvent.
   */
  public static final class AudioCodecInfo extends MessageNano {
    public int id;
    public String codecName;
    public boolean enabled;
    public int samplingRate;
    public int minBandwidth;
    public int maxBandwidth;
    public int priority;
    public int payloadType;

    public static AudioCodecInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AudioCodecInfo[0];
          }
        }
      }
      return _emptyArray;
    }
    private static volatile AudioCodecInfo[] _emptyArray;

    public AudioCodecInfo() {
      clear();
    }

    /**
     * Every field starts at 0, false or the empty string, so a freshly parsed record lacking a
     * field shows that value.
     */
    public AudioCodecInfo clear() {
      id = 0;
      codecName = "";
      enabled = false;
      samplingRate = 0;
      minBandwidth = 0;
      maxBandwidth = 0;
      priority = 0;
      payloadType = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes all eight fields in order, with tags 8 to 64 in steps of 8, none of them checked.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      output.writeInt32(1, id);
      output.writeString(2, codecName);
      output.writeBool(3, enabled);
      output.writeInt32(4, samplingRate);
      output.writeInt32(5, minBandwidth);
      output.writeInt32(6, maxBandwidth);
      output.writeInt32(7, priority);
      output.writeInt32(8, payloadType);
      super.writeTo(output);
    }

    /**
     * Example: id 9, codecName "abcd", enabled true, samplingRate 48000, bandwidths 0 and 0,
     * priority 0 and payloadType 96 give 2 + 6 + 2 + 4 + 2 + 2 + 2 + 2 = 22 bytes, since 48000
     * needs three varint bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, id);
      size += CodedOutputByteBufferNano.computeStringSize(2, codecName);
      size += CodedOutputByteBufferNano.computeBoolSize(3, enabled);
      size += CodedOutputByteBufferNano.computeInt32Size(4, samplingRate);
      size += CodedOutputByteBufferNano.computeInt32Size(5, minBandwidth);
      size += CodedOutputByteBufferNano.computeInt32Size(6, maxBandwidth);
      size += CodedOutputByteBufferNano.computeInt32Size(7, priority);
      size += CodedOutputByteBufferNano.computeInt32Size(8, payloadType);
      return size;
    }

    /**
     * Only tag 18 is length-delimited (the UTF-8 name); every other handled tag is a varint, and
     * fields the class does not know are skipped.
     */
    @Override
    public AudioCodecInfo mergeFrom(
            CodedInputByteBufferNano input)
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
            id = input.readInt32();
            break;
          }
          case 18: {
            codecName = input.readString();
            break;
          }
          case 24: {
            enabled = input.readBool();
            break;
          }
          case 32: {
            samplingRate = input.readInt32();
            break;
          }
          case 40: {
            minBandwidth = input.readInt32();
            break;
          }
          case 48: {
            maxBandwidth = input.readInt32();
            break;
          }
          case 56: {
            priority = input.readInt32();
            break;
          }
          case 64: {
            payloadType = input.readInt32();
            break;
          }
        }
      }
    }

    public static AudioCodecInfo parseFrom(
            byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AudioCodecInfo(), data);
    }

    public static AudioCodecInfo parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new AudioCodecInfo().mergeFrom(input);
    }
  }
}
