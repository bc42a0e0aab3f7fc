package com.rendator.sdk;

/**
 * The SDK's own log: each line goes to Android's log under the given tag and is also handed to the
 * engine's log (JniPbBridge.log), so SDK-side and engine-side lines end up in one place.
 */
public final class Log {

   private Log() {
   }

   public static void d(String tag, String message) {
      android.util.Log.d(tag, String.valueOf(message));
      bridge(tag, message);
   }

   public static void e(String tag, String message) {
      android.util.Log.e(tag, String.valueOf(message));
      bridge(tag, message);
   }

   public static void e(String tag, String message, Throwable t) {
      android.util.Log.e(tag, String.valueOf(message), t);
      bridge(tag, message + ": " + t);
   }

   public static void i(String tag, String message) {
      android.util.Log.i(tag, String.valueOf(message));
      bridge(tag, message);
   }

   public static void v(String tag, String message) {
      android.util.Log.v(tag, String.valueOf(message));
      bridge(tag, message);
   }

   public static void w(String tag, String message) {
      android.util.Log.w(tag, String.valueOf(message));
      bridge(tag, message);
   }

   private static void bridge(String tag, String message) {
      try {
         JniPbBridge.log(tag, message);
      } catch (Throwable ignored) {
         // The log must never fail its caller.
      }
   }
}
