/*
 * Builds the set of audio outputs a call can be routed to, each flagged active or not, from the
 * current phone controller state, and picks the active one out of such a set. getAvailableDevices
 * reads telephony support from the device features and reads the wired headset, Bluetooth and
 * earpiece state and the selected output from IPhoneCtrlEvents; getActiveDevice then scans a set
 * like the one it returns. Set entries are keyed on the output type only, so one set holds at most
 * one entry per output.
 */
package com.lanvino.common.controller.phone.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.phone.EPhoneAudioOutput;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.modules.BriaGraph;

import java.util.HashSet;
import java.util.Set;

public class AudioOutputHelper {

    @Nullable
    public static EPhoneAudioOutput getActiveDevice(@NonNull Set<AudioOutputInfo> devices) {
        // Returns the first active entry in HashSet iteration order, which is unspecified; returns
        // null when the set is empty or no entry is active.
        for (final AudioOutputInfo device : devices) {
            if (device.isActive) return device.device;
        }
        return null;
    }

    @NonNull
    public static Set<AudioOutputInfo> getAvailableDevices(@NonNull Context context, @NonNull IPhoneCtrlEvents phoneCtrlEvents) {
        Set<AudioOutputInfo> availableDevices = new HashSet<>(EPhoneAudioOutput.values().length);
        final boolean deviceHasTelephony = BriaGraph.INSTANCE.getDeviceFeatures().getHasTelephony();
        EPhoneAudioOutput phoneCurrentOutput = phoneCtrlEvents.getPhoneAudioOutput();
        // eDefault is resolved before the flags below are computed: it becomes the earpiece on
        // telephony devices and the speaker otherwise.
        if (phoneCurrentOutput == EPhoneAudioOutput.eDefault)
            phoneCurrentOutput = (deviceHasTelephony) ? EPhoneAudioOutput.eHandsetEarpiece : EPhoneAudioOutput.eSpeakerPhone;
        boolean headsetOn = phoneCtrlEvents.isWiredHeadsetOn();
        boolean btHeadsetOn = phoneCtrlEvents.isBluetoothConnected();
        // Example: no telephony, no wired headset, no earpiece and output eDefault give
        // eSpeakerPhone, speakerAsDefault true and earpieceExists false, so the result holds only
        // the speaker, marked active.
        boolean speakerAsDefault = !deviceHasTelephony && !headsetOn;
        boolean btHeadsetSelected = btHeadsetOn && phoneCurrentOutput == EPhoneAudioOutput.eBluetooth;
        boolean earpieceExists = phoneCtrlEvents.hasEarpiece() || !speakerAsDefault;
        boolean speakerSelected = phoneCurrentOutput == EPhoneAudioOutput.eSpeakerPhone ||
                (speakerAsDefault && !btHeadsetSelected && !phoneCtrlEvents.hasEarpiece());
        boolean earpieceSelected = !speakerSelected && (phoneCurrentOutput == EPhoneAudioOutput.eHandsetEarpiece ||
                phoneCurrentOutput == EPhoneAudioOutput.eWiredHeadset);

        availableDevices.add(new AudioOutputInfo(EPhoneAudioOutput.eSpeakerPhone, speakerSelected));
        // A wired headset takes the earpiece's slot and inherits its selection flag; the speaker
        // entry is added in every case.
        if (headsetOn) {
            availableDevices.add(new AudioOutputInfo(EPhoneAudioOutput.eWiredHeadset, earpieceSelected));
        } else {
            if (earpieceExists) {
                availableDevices.add(new AudioOutputInfo(EPhoneAudioOutput.eHandsetEarpiece, earpieceSelected));
            }
        }
        if (btHeadsetOn) {
            availableDevices.add(new AudioOutputInfo(EPhoneAudioOutput.eBluetooth, btHeadsetSelected));
        }

        return availableDevices;
    }

    public final static class AudioOutputInfo {
        public EPhoneAudioOutput device;
        public boolean isActive;

        AudioOutputInfo(@NonNull EPhoneAudioOutput device) {
            this(device, false);
        }

        AudioOutputInfo(@NonNull EPhoneAudioOutput device, boolean isActive) {
            this.device = device;
            this.isActive = isActive;
        }

        @Override
        public boolean equals(Object obj) {
            // Equality and hash depend on device alone and ignore isActive, so a second entry for
            // the same output is not added to a HashSet and the first one is kept.
            if (!(obj instanceof AudioOutputInfo))
                return false;

            return ((AudioOutputInfo) obj).device == device;
        }

        @Override
        public int hashCode() {
            return device.name().hashCode();
        }

        @Override
        public String toString() {
            return device.name() + (isActive ? ": ACTIVE" : ": INACTIVE");
        }
    }
}
