package com.rendator.sdk.android;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

/**
 * Device facts the audio layer needs.
 */
public final class WebRtcAudioUtils {

   /**
    * Models whose OpenSL ES implementation is known to misbehave (glitches, no input); on them the
    * Java AudioRecord/AudioTrack path is used instead.
    */
   private static final List<String> BLACKLISTED_OPEN_SL_ES_MODELS = Arrays.asList(
         "Nexus 10",
         "Nexus 9");

   private WebRtcAudioUtils() {
   }

   /**
    * Whether this device's model is on the OpenSL ES blacklist.
    */
   public static boolean deviceIsBlacklistedForOpenSLESUsage() {
      return BLACKLISTED_OPEN_SL_ES_MODELS.contains(Build.MODEL);
   }
}
