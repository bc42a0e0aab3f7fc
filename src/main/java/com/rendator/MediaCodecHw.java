package com.rendator;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

/**
 * Looks through the device's codecs for a hardware one of a video type.
 */
final class MediaCodecHw {

   static final String VP8_MIME_TYPE = "video/x-vnd.on2.vp8";
   static final String H264_MIME_TYPE = "video/avc";

   private MediaCodecHw() {
   }

   /**
    * Whether a hardware (not software) encoder or decoder for the mime type exists.
    */
   static boolean hasHardwareCodec(String mimeType, boolean encoder) {
      MediaCodecInfo[] infos;
      try {
         infos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
      } catch (RuntimeException e) {
         return false;
      }
      for (MediaCodecInfo info : infos) {
         if (info.isEncoder() != encoder || !isHardware(info)) {
            continue;
         }
         for (String type : info.getSupportedTypes()) {
            if (type.equalsIgnoreCase(mimeType)) {
               return true;
            }
         }
      }
      return false;
   }

   private static boolean isHardware(MediaCodecInfo info) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         return info.isHardwareAccelerated();
      }
      String name = info.getName();
      return !name.startsWith("OMX.google.") && !name.startsWith("c2.android.") && !name.startsWith("OMX.SEC.");
   }
}
