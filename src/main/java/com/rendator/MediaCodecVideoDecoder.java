package com.rendator;

/**
 * Hardware video decoding through Android's MediaCodec: which codecs the device can decode in
 * hardware.
 */
public final class MediaCodecVideoDecoder {

   private MediaCodecVideoDecoder() {
   }

   public static boolean isVp8HwSupported() {
      return MediaCodecHw.hasHardwareCodec(MediaCodecHw.VP8_MIME_TYPE, false);
   }

   public static boolean isH264HwSupported() {
      return MediaCodecHw.hasHardwareCodec(MediaCodecHw.H264_MIME_TYPE, false);
   }
}
