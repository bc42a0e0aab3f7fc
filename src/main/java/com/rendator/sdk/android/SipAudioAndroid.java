package com.rendator.sdk.android;

import com.rendator.sdk.SipAudio;
import com.rendator.sdk.SipPhone;
import com.rendator.sdk.pb.nano.Androidaudio;

/**
 * The audio module with the Android-only settings (hardware audio effects, playout path). It is the
 * phone's audio module: once got through here, SipAudio.get(phone) returns the same object.
 */
public class SipAudioAndroid extends SipAudio {

   protected SipAudioAndroid() {
   }

   public static SipAudioAndroid get(SipPhone phone) {
      setImplClass(SipAudioAndroid.class);
      return (SipAudioAndroid) SipAudio.get(phone);
   }

   /**
    * Uses the device's own echo canceller instead of the software one.
    */
   public void setHardwareEchoCancellationEnabled(boolean enabled) {
      Androidaudio.AndroidAudioApi api = new Androidaudio.AndroidAudioApi();
      api.setHardwareEchoCancellationEnabled = new Androidaudio.AndroidAudioApi.SetHardwareEchoCancellationEnabled();
      api.setHardwareEchoCancellationEnabled.enabled = enabled;
      send(api);
   }

   /**
    * Uses the device's own noise suppressor.
    */
   public void setHardwareNoiseSuppressionEnabled(boolean enabled) {
      Androidaudio.AndroidAudioApi api = new Androidaudio.AndroidAudioApi();
      api.setHardwareNoiseSuppressionEnabled = new Androidaudio.AndroidAudioApi.SetHardwareNoiseSuppressionEnabled();
      api.setHardwareNoiseSuppressionEnabled.enabled = enabled;
      send(api);
   }

   /**
    * Uses the device's own automatic gain control.
    */
   public void setHardwareAutomaticGainControlEnabled(boolean enabled) {
      Androidaudio.AndroidAudioApi api = new Androidaudio.AndroidAudioApi();
      api.setHardwareAutomaticGainControlEnabled = new Androidaudio.AndroidAudioApi.SetHardwareAutomaticGainControlEnabled();
      api.setHardwareAutomaticGainControlEnabled.enabled = enabled;
      send(api);
   }

   /**
    * Plays out through the low-latency (OpenSL ES) path instead of AudioTrack.
    */
   public void setLowLatencyPlayoutEnabled(boolean enabled) {
      Androidaudio.AndroidAudioApi api = new Androidaudio.AndroidAudioApi();
      api.setLowLatencyPlayoutEnabled = new Androidaudio.AndroidAudioApi.SetLowLatencyPlayoutEnabled();
      api.setLowLatencyPlayoutEnabled.enabled = enabled;
      send(api);
   }

   /**
    * Asks AudioTrack for its low-latency mode.
    */
   public void setLowLatencyAudioTrackEnabled(boolean enabled) {
      Androidaudio.AndroidAudioApi api = new Androidaudio.AndroidAudioApi();
      api.setLowLatencyAudioTrackEnabled = new Androidaudio.AndroidAudioApi.SetLowLatencyAudioTrackEnabled();
      api.setLowLatencyAudioTrackEnabled.enabled = enabled;
      send(api);
   }
}
