package com.rendator;

/**
 * Hardware video encoding through Android's MediaCodec: which codecs the device can encode in
 * hardware.
 */
public final class MediaCodecVideoEncoder {

   private MediaCodecVideoEncoder() {
   }

   public static boolean isVp8HwSupported() {
      return MediaCodecHw.hasHardwareCodec(MediaCodecHw.VP8_MIME_TYPE, true);
   }

   public static boolean isH264HwSupported() {
      return MediaCodecHw.hasHardwareCodec(MediaCodecHw.H264_MIME_TYPE, true);
   }
}
