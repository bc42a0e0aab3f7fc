/*
 * Callback contract for the audio module's events, each delivered with the SipAudio object that
 * raised it; the nested adapter supplies empty bodies so an app overrides only the callbacks it
 * uses.
 */
package com.rendator.sdk.handler;

import com.rendator.sdk.SipAudio;
import com.rendator.sdk.pb.Audio.AudioEvents;

/**
 * Receives the audio module's events: the device and codec lists (answers to queryDeviceList and
 * queryCodecList), device volume and level changes.
 */
public interface SipAudioHandler {

   void onAudioDeviceListUpdatedEvent(SipAudio audio, AudioEvents.AudioDeviceListUpdatedEvent event);

   void onAudioCodecListUpdatedEvent(SipAudio audio, AudioEvents.AudioCodecListUpdatedEvent event);

   void onAudioDeviceVolumeEvent(SipAudio audio, AudioEvents.AudioDeviceVolumeEvent event);

   void onAudioDeviceLevelChangeEvent(SipAudio audio, AudioEvents.AudioDeviceLevelChangeEvent event);

   /**
    * Every method here does nothing, so a subclass that overrides, say, only the level change
    * callback silently ignores the other three events.
    */
   class SipAudioHandlerAdapter implements SipAudioHandler {
      @Override
      public void onAudioDeviceListUpdatedEvent(SipAudio audio, AudioEvents.AudioDeviceListUpdatedEvent event) {
      }

      @Override
      public void onAudioCodecListUpdatedEvent(SipAudio audio, AudioEvents.AudioCodecListUpdatedEvent event) {
      }

      @Override
      public void onAudioDeviceVolumeEvent(SipAudio audio, AudioEvents.AudioDeviceVolumeEvent event) {
      }

      @Override
      public void onAudioDeviceLevelChangeEvent(SipAudio audio, AudioEvents.AudioDeviceLevelChangeEvent event) {
      }
   }
}
