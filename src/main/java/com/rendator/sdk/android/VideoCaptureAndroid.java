package com.rendator.sdk.android;

/**
 * The camera capture side of the Android video module. The camera may only be used while the app
 * is in the foreground and the device is interactive (screen on); the app reports both here and
 * capture reads them through {@link #isCaptureAllowed()}.
 */
public final class VideoCaptureAndroid {

   private static volatile boolean appForeground;
   private static volatile boolean deviceInteractive = true;

   private VideoCaptureAndroid() {
   }

   /**
    * @param foreground whether the app is in the foreground
    */
   public static void setAppFg(boolean foreground) {
      appForeground = foreground;
   }

   /**
    * @param interactive whether the device is interactive (screen on and unlocked)
    */
   public static void setDeviceInteractive(boolean interactive) {
      deviceInteractive = interactive;
   }

   public static boolean isAppFg() {
      return appForeground;
   }

   public static boolean isDeviceInteractive() {
      return deviceInteractive;
   }

   /**
    * Capture runs only with the app in the foreground on an interactive device.
    */
   public static boolean isCaptureAllowed() {
      return appForeground && deviceInteractive;
   }
}
