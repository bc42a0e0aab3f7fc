/*
 * Wraps the message objects from com.rendator.sdk.pb.nano.Audio in fluent Java classes for audio
 * codecs, audio devices, gain settings and audio events, and groups integer codes for device
 * types, roles and processing modes. Each wrapper holds a reference to one nano object: getters
 * read its fields directly and setters write into it and return the wrapper so calls can chain.
 * Repeated fields stored as arrays are changed by copying the array into a list, editing the list
 * and writing a new array back. The Bluetooth headset event works out its kind from which of its
 * sub-messages is non-null, and its other accessors check that kind first.
 */
package com.rendator.sdk.pb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fields declared in an interface are implicitly public static final, and nested classes are
 * implicitly public and static, so every constant and wrapper here is reachable as Audio.X without
 * an instance.
 */
public interface Audio {
    /**
     * Device type codes; setDeviceType takes a plain int, so nothing ties a stored value to these
     * two constants.
     */
    int MediaDeviceType_Capture = 1;
    int MediaDeviceType_Render = 2;

    /**
     * Holds the nano message by reference rather than copying it, so changes made through this
     * wrapper and changes made directly on the nano object are both visible to each other.
     */
    public static class AudioCodecInfo {
        /**
         * The only state of the wrapper; each getter and setter goes straight to this object and
         * nothing is cached here.
         */
        private com.rendator.sdk.pb.nano.Audio.AudioCodecInfo nano;

        public AudioCodecInfo() {
            this.nano = new com.rendator.sdk.pb.nano.Audio.AudioCodecInfo();
        }

        /**
         * Stores the given object as is; a null here makes every later getter or setter throw
         * NullPointerException on field access.
         */
        public AudioCodecInfo(com.rendator.sdk.pb.nano.Audio.AudioCodecInfo nano) {
            this.nano = nano;
        }

        /**
         * Returns the live object, not a copy; the list setters of the event classes store exactly
         * this reference into their arrays.
         */
        public com.rendator.sdk.pb.nano.Audio.AudioCodecInfo getNano() {
            return this.nano;
        }

        public int getId() {
            return this.nano.id;
        }

        public String getCodecName() {
            return this.nano.codecName;
        }

        public int getSamplingRate() {
            return this.nano.samplingRate;
        }

        public int getPayloadType() {
            return this.nano.payloadType;
        }

        public boolean getEnabled() {
            return this.nano.enabled;
        }

        public int getMinBandwidth() {
            return this.nano.minBandwidth;
        }

        public int getMaxBandwidth() {
            return this.nano.maxBandwidth;
        }

        public int getPriority() {
            return this.nano.priority;
        }

        /**
         * Setters return this so they chain, for example new
         * AudioCodecInfo().setId(1).setSamplingRate(16000).setEnabled(true) leaves id 1, rate
         * 16000 and enabled true in one nano object.
         */
        public AudioCodecInfo setId(int id) {
            this.nano.id = id;
            return this;
        }

        public AudioCodecInfo setCodecName(String codecName) {
            this.nano.codecName = codecName;
            return this;
        }

        public AudioCodecInfo setSamplingRate(int samplingRate) {
            this.nano.samplingRate = samplingRate;
            return this;
        }

        public AudioCodecInfo setPayloadType(int payloadType) {
            this.nano.payloadType = payloadType;
            return this;
        }

        public AudioCodecInfo setEnabled(boolean enabled) {
            this.nano.enabled = enabled;
            return this;
        }

        public AudioCodecInfo setMinBandwidth(int minBandwidth) {
            this.nano.minBandwidth = minBandwidth;
            return this;
        }

        public AudioCodecInfo setMaxBandwidth(int maxBandwidth) {
            this.nano.maxBandwidth = maxBandwidth;
            return this;
        }

        public AudioCodecInfo setPriority(int priority) {
            this.nano.priority = priority;
            return this;
        }
    }

    /**
     * Role codes for AudioDeviceInfo.setRole, numbered 0 to 4; setRole accepts any int without
     * checking it against them.
     */
    int AudioDeviceRole_None = 0;
    int AudioDeviceRole_Headset = 1;
    int AudioDeviceRole_SpeakerPhone = 2;
    int AudioDeviceRole_Ringing = 3;
    int AudioDeviceRole_Bluetooth = 4;

    /**
     * Same wrapping pattern as AudioCodecInfo: one shared nano object, direct field reads and
     * chaining setters.
     */
    public static class AudioDeviceInfo {
        private com.rendator.sdk.pb.nano.Audio.AudioDeviceInfo nano;

        public AudioDeviceInfo() {
            this.nano = new com.rendator.sdk.pb.nano.Audio.AudioDeviceInfo();
        }

        public AudioDeviceInfo(com.rendator.sdk.pb.nano.Audio.AudioDeviceInfo nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Audio.AudioDeviceInfo getNano() {
            return this.nano;
        }

        public int getDeviceType() {
            return this.nano.deviceType;
        }

        public int getId() {
            return this.nano.id;
        }

        public boolean getDefaultSystemDevice() {
            return this.nano.defaultSystemDevice;
        }

        public boolean getDefaultSystemCommDevice() {
            return this.nano.defaultSystemCommDevice;
        }

        public int getRole() {
            return this.nano.role;
        }

        public AudioDeviceInfo setDeviceType(int deviceType) {
            this.nano.deviceType = deviceType;
            return this;
        }

        public AudioDeviceInfo setId(int id) {
            this.nano.id = id;
            return this;
        }

        public AudioDeviceInfo setDefaultSystemDevice(boolean defaultSystemDevice) {
            this.nano.defaultSystemDevice = defaultSystemDevice;
            return this;
        }

        public AudioDeviceInfo setDefaultSystemCommDevice(boolean defaultSystemCommDevice) {
            this.nano.defaultSystemCommDevice = defaultSystemCommDevice;
            return this;
        }

        public AudioDeviceInfo setRole(int role) {
            this.nano.role = role;
            return this;
        }

        public String getFriendlyName() {
            return this.nano.friendlyName;
        }

        public AudioDeviceInfo setFriendlyName(String friendlyName) {
            this.nano.friendlyName = friendlyName;
            return this;
        }
    }

    /**
     * A class declared in an interface is implicitly public and static; it only groups the event
     * wrappers and holds no state of its own.
     */
    class AudioEvents {
        public static class AudioDeviceListUpdatedEvent {
            private com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioDeviceListUpdatedEvent nano;

            public AudioDeviceListUpdatedEvent() {
                this.nano = new com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioDeviceListUpdatedEvent();
            }

            public AudioDeviceListUpdatedEvent(com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioDeviceListUpdatedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioDeviceListUpdatedEvent getNano() {
                return this.nano;
            }

            /**
             * Arrays.asList wraps the array without copying, so the count equals the array length,
             * null slots included.
             */
            public int getDeviceInfoCount() {
                return Arrays.asList(this.nano.deviceInfo).size();
            }

            /**
             * Returns null both for an index at or past the end and for a null slot; a negative
             * index passes the length check and reaches the array access, which throws
             * ArrayIndexOutOfBoundsException. Each call builds a new wrapper around the same
             * element, so two calls give distinct wrappers that share state.
             */
            public AudioDeviceInfo getDeviceInfo(int index) {
                AudioDeviceInfo result = null;
                if (index < this.nano.deviceInfo.length && this.nano.deviceInfo[index] != null) {
                    result = new AudioDeviceInfo(this.nano.deviceInfo[index]);
                }
                return result;
            }

            /**
             * Builds a new list with one entry per array slot and keeps null slots as null, so
             * list positions match the indexes of getDeviceInfo; changing the returned list does
             * not change the event.
             */
            public List<AudioDeviceInfo> getDeviceInfoList() {
                List<AudioDeviceInfo> result = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Audio.AudioDeviceInfo info : this.nano.deviceInfo) {
                    result.add(info == null ? null : new AudioDeviceInfo(info));
                }
                return result;
            }

            /**
             * Replaces one element without changing the length: with three devices,
             * setDeviceInfo(1, x) yields a new three-slot array holding x's nano object at slot 1.
             * A null value throws before anything changes, and an index outside 0 to length-1
             * makes ArrayList.set throw before the array is written back, so the event stays
             * unchanged.
             */
            public AudioDeviceListUpdatedEvent setDeviceInfo(int index, AudioDeviceInfo value) {
                if (value != null) {
                    List<com.rendator.sdk.pb.nano.Audio.AudioDeviceInfo> nanoList = new ArrayList<>();
                    for (com.rendator.sdk.pb.nano.Audio.AudioDeviceInfo info : this.nano.deviceInfo) {
                        nanoList.add(info);
                    }
                    nanoList.set(index, value.getNano());
                    // A new array replaces the old one, so a caller still holding the previous
                    // array from the nano object keeps seeing the old contents.
                    this.nano.deviceInfo = (com.rendator.sdk.pb.nano.Audio.AudioDeviceInfo[]) nanoList.toArray(new com.rendator.sdk.pb.nano.Audio.AudioDeviceInfo[nanoList.size()]);
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Copies the whole array and appends, so with two devices the result is a new
             * three-slot array with the added one at index 2; a null value throws
             * NullPointerException and leaves the array as it was.
             */
            public AudioDeviceListUpdatedEvent addDeviceInfo(AudioDeviceInfo value) {
                if (value != null) {
                    List<com.rendator.sdk.pb.nano.Audio.AudioDeviceInfo> nanoList = new ArrayList<>();
                    for (com.rendator.sdk.pb.nano.Audio.AudioDeviceInfo info : this.nano.deviceInfo) {
                        nanoList.add(info);
                    }
                    nanoList.add(value.getNano());
                    this.nano.deviceInfo = (com.rendator.sdk.pb.nano.Audio.AudioDeviceInfo[]) nanoList.toArray(new com.rendator.sdk.pb.nano.Audio.AudioDeviceInfo[nanoList.size()]);
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Uses an empty array rather than null, so the count reads 0 and the list getter
             * returns an empty list afterwards.
             */
            public AudioDeviceListUpdatedEvent clearDeviceInfo() {
                this.nano.deviceInfo = new com.rendator.sdk.pb.nano.Audio.AudioDeviceInfo[0];
                return this;
            }
        }

        /**
         * Carries a single int sound handle, read and written directly on the nano object.
         */
        public static class PlaySoundCompleteEvent {
            private com.rendator.sdk.pb.nano.Audio.AudioEvents.PlaySoundCompleteEvent nano;

            public PlaySoundCompleteEvent() {
                this.nano = new com.rendator.sdk.pb.nano.Audio.AudioEvents.PlaySoundCompleteEvent();
            }

            public PlaySoundCompleteEvent(com.rendator.sdk.pb.nano.Audio.AudioEvents.PlaySoundCompleteEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Audio.AudioEvents.PlaySoundCompleteEvent getNano() {
                return this.nano;
            }

            public int getSoundHandle() {
                return this.nano.soundHandle;
            }

            public PlaySoundCompleteEvent setSoundHandle(int soundHandle) {
                this.nano.soundHandle = soundHandle;
                return this;
            }
        }

        /**
         * Same shape as the completion event, a single int sound handle.
         */
        public static class PlaySoundFailureEvent {
            private com.rendator.sdk.pb.nano.Audio.AudioEvents.PlaySoundFailureEvent nano;

            public PlaySoundFailureEvent() {
                this.nano = new com.rendator.sdk.pb.nano.Audio.AudioEvents.PlaySoundFailureEvent();
            }

            public PlaySoundFailureEvent(com.rendator.sdk.pb.nano.Audio.AudioEvents.PlaySoundFailureEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Audio.AudioEvents.PlaySoundFailureEvent getNano() {
                return this.nano;
            }

            public int getSoundHandle() {
                return this.nano.soundHandle;
            }

            public PlaySoundFailureEvent setSoundHandle(int soundHandle) {
                this.nano.soundHandle = soundHandle;
                return this;
            }
        }

        /**
         * Handles its codec array exactly as the device list event handles its device array, with
         * the same null, index and copy rules.
         */
        public static class AudioCodecListUpdatedEvent {
            private com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioCodecListUpdatedEvent nano;

            public AudioCodecListUpdatedEvent() {
                this.nano = new com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioCodecListUpdatedEvent();
            }

            public AudioCodecListUpdatedEvent(com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioCodecListUpdatedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioCodecListUpdatedEvent getNano() {
                return this.nano;
            }

            /**
             * Counts null slots as well, since the size is the array length.
             */
            public int getCodecInfoCount() {
                return Arrays.asList(this.nano.codecInfo).size();
            }

            /**
             * Null for an index at or past the end or for a null slot; a negative index throws at
             * the array access.
             */
            public AudioCodecInfo getCodecInfo(int index) {
                AudioCodecInfo result = null;
                if (index < this.nano.codecInfo.length && this.nano.codecInfo[index] != null) {
                    result = new AudioCodecInfo(this.nano.codecInfo[index]);
                }
                return result;
            }

            /**
             * Keeps null slots as null so positions line up with getCodecInfo.
             */
            public List<AudioCodecInfo> getCodecInfoList() {
                List<AudioCodecInfo> result = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Audio.AudioCodecInfo info : this.nano.codecInfo) {
                    result.add(info == null ? null : new AudioCodecInfo(info));
                }
                return result;
            }

            /**
             * Length stays the same; a null value or an index outside the array throws before the
             * stored array is replaced.
             */
            public AudioCodecListUpdatedEvent setCodecInfo(int index, AudioCodecInfo value) {
                if (value != null) {
                    List<com.rendator.sdk.pb.nano.Audio.AudioCodecInfo> nanoList = new ArrayList<>();
                    for (com.rendator.sdk.pb.nano.Audio.AudioCodecInfo info : this.nano.codecInfo) {
                        nanoList.add(info);
                    }
                    nanoList.set(index, value.getNano());
                    this.nano.codecInfo = (com.rendator.sdk.pb.nano.Audio.AudioCodecInfo[]) nanoList.toArray(new com.rendator.sdk.pb.nano.Audio.AudioCodecInfo[nanoList.size()]);
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Appends after copying, so each call allocates a new array one longer than before.
             */
            public AudioCodecListUpdatedEvent addCodecInfo(AudioCodecInfo value) {
                if (value != null) {
                    List<com.rendator.sdk.pb.nano.Audio.AudioCodecInfo> nanoList = new ArrayList<>();
                    for (com.rendator.sdk.pb.nano.Audio.AudioCodecInfo info : this.nano.codecInfo) {
                        nanoList.add(info);
                    }
                    nanoList.add(value.getNano());
                    this.nano.codecInfo = (com.rendator.sdk.pb.nano.Audio.AudioCodecInfo[]) nanoList.toArray(new com.rendator.sdk.pb.nano.Audio.AudioCodecInfo[nanoList.size()]);
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Leaves an empty array, not null, so the count becomes 0.
             */
            public AudioCodecListUpdatedEvent clearCodecInfo() {
                this.nano.codecInfo = new com.rendator.sdk.pb.nano.Audio.AudioCodecInfo[0];
                return this;
            }
        }

        /**
         * Exposes only a getter, so the level can be changed only by writing the nano object
         * obtained from getNano.
         */
        public static class SystemAudioServiceErrorEvent {
            private com.rendator.sdk.pb.nano.Audio.AudioEvents.SystemAudioServiceErrorEvent nano;

            public SystemAudioServiceErrorEvent() {
                this.nano = new com.rendator.sdk.pb.nano.Audio.AudioEvents.SystemAudioServiceErrorEvent();
            }

            public SystemAudioServiceErrorEvent(com.rendator.sdk.pb.nano.Audio.AudioEvents.SystemAudioServiceErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Audio.AudioEvents.SystemAudioServiceErrorEvent getNano() {
                return this.nano;
            }

            public int getErrorLevel() {
                return this.nano.errorLevel;
            }
        }

        /**
         * Mute flags and volume levels are separate fields; setting a side muted leaves its stored
         * level unchanged.
         */
        public static class AudioDeviceVolumeEvent {
            private com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioDeviceVolumeEvent nano;

            public AudioDeviceVolumeEvent() {
                this.nano = new com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioDeviceVolumeEvent();
            }

            public AudioDeviceVolumeEvent(com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioDeviceVolumeEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioDeviceVolumeEvent getNano() {
                return this.nano;
            }

            public boolean getMicMuted() {
                return this.nano.micMuted;
            }

            public int getMicVolumeLevel() {
                return this.nano.micVolumeLevel;
            }

            public boolean getSpeakerMuted() {
                return this.nano.speakerMuted;
            }

            public int getSpeakerVolumeLevel() {
                return this.nano.speakerVolumeLevel;
            }

            public AudioDeviceVolumeEvent setMicMuted(boolean micMuted) {
                this.nano.micMuted = micMuted;
                return this;
            }

            public AudioDeviceVolumeEvent setMicVolumeLevel(int micVolumeLevel) {
                this.nano.micVolumeLevel = micVolumeLevel;
                return this;
            }

            public AudioDeviceVolumeEvent setSpeakerMuted(boolean speakerMuted) {
                this.nano.speakerMuted = speakerMuted;
                return this;
            }

            public AudioDeviceVolumeEvent setSpeakerVolumeLevel(int speakerVolumeLevel) {
                this.nano.speakerVolumeLevel = speakerVolumeLevel;
                return this;
            }
        }

        /**
         * Holds one input and one output level as ints, each read and written independently.
         */
        public static class AudioDeviceLevelChangeEvent {
            private com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioDeviceLevelChangeEvent nano;

            public AudioDeviceLevelChangeEvent() {
                this.nano = new com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioDeviceLevelChangeEvent();
            }

            public AudioDeviceLevelChangeEvent(com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioDeviceLevelChangeEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioDeviceLevelChangeEvent getNano() {
                return this.nano;
            }

            public int getInputDeviceLevel() {
                return this.nano.inputDeviceLevel;
            }

            public int getOutputDeviceLevel() {
                return this.nano.outputDeviceLevel;
            }

            public AudioDeviceLevelChangeEvent setInputDeviceLevel(int inputDeviceLevel) {
                this.nano.inputDeviceLevel = inputDeviceLevel;
                return this;
            }

            public AudioDeviceLevelChangeEvent setOutputDeviceLevel(int outputDeviceLevel) {
                this.nano.outputDeviceLevel = outputDeviceLevel;
                return this;
            }
        }

        /**
         * Wraps the nano type BTHeadsetStatusChangedEvent; every typed accessor below reads
         * getNano() again, so changes to the nano object show up on the next call.
         */
        public static class BTHeadsetStatusEvent {
            private com.rendator.sdk.pb.nano.Audio.AudioEvents.BTHeadsetStatusChangedEvent nano;

            public BTHeadsetStatusEvent() {
                this.nano = new com.rendator.sdk.pb.nano.Audio.AudioEvents.BTHeadsetStatusChangedEvent();
            }

            public BTHeadsetStatusEvent(com.rendator.sdk.pb.nano.Audio.AudioEvents.BTHeadsetStatusChangedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Audio.AudioEvents.BTHeadsetStatusChangedEvent getNano() {
                return this.nano;
            }

            /**
             * Tests sub-messages in a fixed order and the first non-null one wins: if both battery
             * and audio are set the result is BTBatteryEvent, and with none set it is
             * BTUnknownEvent. The result is recomputed on each call.
             */
            public BTEventType getBTEventType() {
                if (getNano().buttonpressed != null) {
                    return BTEventType.BTButtonEvent;
                }
                if (getNano().battery != null) {
                    return BTEventType.BTBatteryEvent;
                }
                if (getNano().useragent != null) {
                    return BTEventType.BTUserAgentEvent;
                }
                if (getNano().wearing != null) {
                    return BTEventType.BTWearingEvent;
                }
                if (getNano().audio != null) {
                    return BTEventType.BTAudioEvent;
                }
                return BTEventType.BTUnknownEvent;
            }

            /**
             * Returns an empty string unless the user agent is the winning kind, so a message that
             * also carries a pressed button yields "" even though useragent is set; otherwise it
             * returns the manufacture field as stored.
             */
            public String getUserAgent() {
                if (getBTEventType() != BTEventType.BTUserAgentEvent) {
                    return "";
                }
                return getNano().useragent.manufacture;
            }

            /**
             * A non-static inner class, so each instance keeps a reference to the event that made
             * it; both fields are public and can be reassigned by callers.
             */
            public class BTButton {
                public BTLogicalButton mLogicalButton;
                public BTButtonPressType mPressType;

                public BTButton(BTLogicalButton logicalButton, BTButtonPressType pressType) {
                    this.mLogicalButton = logicalButton;
                    this.mPressType = pressType;
                }
            }

            /**
             * Null unless the button sub-message is the winning kind. Raw ints are mapped through
             * getValueByInt, so logical 4 gives VolumeUp while a press type of 9 falls back to
             * Unknown.
             */
            public BTButton getPressedBTButton() {
                if (getBTEventType() != BTEventType.BTButtonEvent) {
                    return null;
                }
                // getValueByInt is an instance method, so it is called on the Unknown constant;
                // any constant of the enum would give the same result.
                return new BTButton(BTLogicalButton.Unknown.getValueByInt(getNano().buttonpressed.logical), BTButtonPressType.Unknown.getValueByInt(getNano().buttonpressed.presstype));
            }

            /**
             * Copies the level and the level count as given, without scaling either one.
             */
            public class BTBatteryLevel {
                public int mLevel;
                public int mNumberOfLevel;

                public BTBatteryLevel(int level, int numberOfLevel) {
                    this.mLevel = level;
                    this.mNumberOfLevel = numberOfLevel;
                }
            }

            /**
             * Null unless battery is the winning kind, so a message that also sets buttonpressed
             * returns null here.
             */
            public BTBatteryLevel getBatteryLevel() {
                if (getBTEventType() != BTEventType.BTBatteryEvent) {
                    return null;
                }
                return new BTBatteryLevel(getNano().battery.level, getNano().battery.numberOfLevels);
            }

            /**
             * BTWearingUnknown unless wearing is the winning kind; then the on flag picks
             * BTWearingOn or BTWearingOff.
             */
            public BTWearingState getWearingState() {
                if (getBTEventType() != BTEventType.BTWearingEvent) {
                    return BTWearingState.BTWearingUnknown;
                }
                return getNano().wearing.on ? BTWearingState.BTWearingOn : BTWearingState.BTWearingOff;
            }

            /**
             * Checks the audio sub-message directly instead of the event kind, so it returns a
             * volume even when another sub-message wins in getBTEventType; -1 means audio is
             * absent.
             */
            public int getSpeakerVolume() {
                return getNano().audio == null ? -1 : getNano().audio.speakerVolume;
            }

            /**
             * Same rule as the speaker volume: the value is read whenever audio is set and -1 is
             * returned when it is not.
             */
            public int getMicrophoneVolume() {
                return getNano().audio == null ? -1 : getNano().audio.microphoneVolume;
            }

            /**
             * Kinds reported by getBTEventType; they carry no numeric value.
             */
            public enum BTEventType {
                BTUnknownEvent,
                BTUserAgentEvent,
                BTButtonEvent,
                BTBatteryEvent,
                BTWearingEvent,
                BTAudioEvent
            }

            /**
             * Each constant's value equals its position in declaration order, and getValueByInt
             * looks up by position in values(), so inserting or reordering constants would shift
             * the mapping; the value field itself is not read.
             */
            public enum BTLogicalButton {
                Unknown(0),
                Power(1),
                Hook(2),
                Talk(3),
                VolumeUp(4),
                VolumeDown(5),
                Mute(6),
                Play(7),
                Pause(8),
                Forward(9),
                Rewind(10),
                Next(11),
                Previous(12),
                Stop(13);
                
                private final int value;

                private BTLogicalButton(int value) {
                    this.value = value;
                }

                /**
                 * Out-of-range input maps to the first constant: -1 gives Unknown, 13 gives Stop
                 * and 14 gives Unknown. values() returns a fresh array copy on each call.
                 */
                public BTLogicalButton getValueByInt(int index) {
                    return (index >= values().length || index < 0) ? values()[0] : values()[index];
                }
            }

            /**
             * Same layout as BTLogicalButton: value equals position, and lookup goes by position.
             */
            public enum BTButtonPressType {
                Unknown(0),
                Short(1),
                Medium(2),
                Long(3),
                VLong(4),
                Double(5);
                
                private final int value;

                private BTButtonPressType(int value) {
                    this.value = value;
                }

                /**
                 * Out-of-range input falls back to Unknown: 5 gives Double and 6 gives Unknown.
                 */
                public BTButtonPressType getValueByInt(int index) {
                    return (index >= values().length || index < 0) ? values()[0] : values()[index];
                }
            }

            /**
             * States returned by getWearingState, with BTWearingUnknown when the event is not a
             * wearing event.
             */
            public enum BTWearingState {
                BTWearingUnknown,
                BTWearingOn,
                BTWearingOff
            }
        }
    }

    /**
     * Unlike the other wrappers it has no constructor taking a nano object and always creates its
     * own at field initialisation. The getters return a new wrapper on each call, or null when
     * that sub-message is unset.
     */
    class GainSettings {
        /**
         * Gain mode codes 0 to 3, declared out of numeric order; GainConfig.setMode takes any int
         * without checking it against them.
         */
        public static final int GainMode_Adaptive = 1;
        public static final int GainMode_Fixed = 3;
        public static final int GainMode_NativeAGC = 2;
        public static final int GainMode_None = 0;
        private com.rendator.sdk.pb.nano.Audio.GainSettings nano = new com.rendator.sdk.pb.nano.Audio.GainSettings();

        public com.rendator.sdk.pb.nano.Audio.GainSettings getNano() {
            return this.nano;
        }

        /**
         * The returned wrapper shares the stored sub-message, so setters called on it change these
         * settings.
         */
        public GainConfig getTxConfig() {
            return this.nano.txConfig == null ? null : new GainConfig(this.nano.txConfig);
        }

        public GainConfig getRxConfig() {
            return this.nano.rxConfig == null ? null : new GainConfig(this.nano.rxConfig);
        }

        public SpeakerGainConfig getSpkConfig() {
            return this.nano.spkConfig == null ? null : new SpeakerGainConfig(this.nano.spkConfig);
        }

        /**
         * Stores the argument's own nano object, so later changes made through that GainConfig
         * also show up here; a null argument throws NullPointerException at getNano.
         */
        public GainSettings setTxConfig(GainConfig txConfig) {
            this.nano.txConfig = txConfig.getNano();
            return this;
        }

        public GainSettings setRxConfig(GainConfig rxConfig) {
            this.nano.rxConfig = rxConfig.getNano();
            return this;
        }

        /**
         * Same sharing rule as the gain setters: the speaker config's nano object is stored by
         * reference.
         */
        public GainSettings setSpkConfig(SpeakerGainConfig spkConfig) {
            this.nano.spkConfig = spkConfig.getNano();
            return this;
        }

        /**
         * Three int fields: mode, target level and compression gain, read and written straight on
         * the shared nano object.
         */
        public static class GainConfig {
            private com.rendator.sdk.pb.nano.Audio.GainSettings.GainConfig nano;

            public GainConfig() {
                this.nano = new com.rendator.sdk.pb.nano.Audio.GainSettings.GainConfig();
            }

            public GainConfig(com.rendator.sdk.pb.nano.Audio.GainSettings.GainConfig nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Audio.GainSettings.GainConfig getNano() {
                return this.nano;
            }

            public int getMode() {
                return this.nano.mode;
            }

            public int getTargetLeveldB() {
                return this.nano.targetLeveldB;
            }

            public int getCompressionGaindB() {
                return this.nano.compressionGaindB;
            }

            public GainConfig setMode(int mode) {
                this.nano.mode = mode;
                return this;
            }

            public GainConfig setTargetLeveldB(int targetLeveldB) {
                this.nano.targetLeveldB = targetLeveldB;
                return this;
            }

            public GainConfig setCompressionGaindB(int compressionGaindB) {
                this.nano.compressionGaindB = compressionGaindB;
                return this;
            }
        }

        /**
         * An enabled flag and a float scale; the scale is stored as given, with no range check.
         */
        public static class SpeakerGainConfig {
            private com.rendator.sdk.pb.nano.Audio.GainSettings.SpeakerGainConfig nano;

            public SpeakerGainConfig() {
                this.nano = new com.rendator.sdk.pb.nano.Audio.GainSettings.SpeakerGainConfig();
            }

            public SpeakerGainConfig(com.rendator.sdk.pb.nano.Audio.GainSettings.SpeakerGainConfig nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Audio.GainSettings.SpeakerGainConfig getNano() {
                return this.nano;
            }

            public boolean getEnabled() {
                return this.nano.enabled;
            }

            public float getScale() {
                return this.nano.scale;
            }

            public SpeakerGainConfig setEnabled(boolean enabled) {
                this.nano.enabled = enabled;
                return this;
            }

            public SpeakerGainConfig setScale(float scale) {
                this.nano.scale = scale;
                return this;
            }
        }
    }

    /**
     * Echo cancellation codes 0 to 7, with None at 0.
     */
    int EchoCancellationMode_None = 0;
    int EchoCancellationMode_AggressiveEchoCancellation = 1;
    int EchoCancellationMode_DefaultEchoCancellation = 2;
    int EchoCancellationMode_LoudSpeakerphoneEchoSuppression = 3;
    int EchoCancellationMode_SpeakerphoneEchoSuppression = 4;
    int EchoCancellationMode_LoudEarpieceEchoSuppression = 5;
    int EchoCancellationMode_EarpieceEchoSuppression = 6;
    int EchoCancellationMode_NativeAEC = 7;

    /**
     * Noise suppression codes 0 to 5, with None at 0.
     */
    int NoiseSuppressionMode_None = 0;
    int NoiseSuppressionMode_Low = 1;
    int NoiseSuppressionMode_Moderate = 2;
    int NoiseSuppressionMode_High = 3;
    int NoiseSuppressionMode_VeryHigh = 4;
    int NoiseSuppressionMode_NativeNS = 5;

    /**
     * Error level codes from Unrecoverable at 1 to Debug at 4, with None at 0;
     * SystemAudioServiceErrorEvent.getErrorLevel returns a plain int that is not checked against
     * them.
     */
    int SystemAudioServiceErrorLevel_None = 0;
    int SystemAudioServiceErrorLevel_Unrecoverable = 1;
    int SystemAudioServiceErrorLevel_Error = 2;
    int SystemAudioServiceErrorLevel_Warning = 3;
    int SystemAudioServiceErrorLevel_Debug = 4;

    /**
     * Voice activity mode codes 0 to 4, with None at 0.
     */
    int VadMode_None = 0;
    int VadMode_Conventional = 1;
    int VadMode_AggressiveLow = 2;
    int VadMode_AggressiveMid = 3;
    int VadMode_AggressiveHigh = 4;
}
