package com.rendator.sdk.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.rendator.sdk.SipPhone;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Androidphone;

/**
 * The phone on Android: events are delivered on the thread that made the phone (the main thread
 * when that one has no looper), so handlers never run inside a request, and the Android-only
 * services of the engine (backgrounding, network change watching, permissions) are reachable.
 */
public class SipPhoneAndroid extends SipPhone {

   private final Context context;
   private final Handler eventHandler;

   /**
    * @param context any context; the application context is kept
    * @param license the licence key, may be empty
    * @param useNetworkChangeManager whether the engine watches network changes itself
    */
   public SipPhoneAndroid(Context context, String license, boolean useNetworkChangeManager) {
      super(license, useNetworkChangeManager);
      this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
      Looper looper = Looper.myLooper();
      eventHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
   }

   public Context getContext() {
      return context;
   }

   @Override
   protected void post(Runnable delivery) {
      eventHandler.post(delivery);
   }

   private void send(Androidphone.AndroidPhoneApi androidPhone) {
      Message.Api api = new Message.Api();
      api.androidPhone = androidPhone;
      api.phoneHandle = handle();
      com.rendator.sdk.SipSdkAccess.send(api);
   }

   /**
    * Lets the engine keep its connections while the app is in the background.
    */
   public void enableBackgroundingSupport(int phoneHandle) {
      Androidphone.AndroidPhoneApi api = new Androidphone.AndroidPhoneApi();
      api.enableBackgroundingSupport = new Androidphone.AndroidPhoneApi.EnableBackgroundingSupport();
      api.enableBackgroundingSupport.phoneHandle = phoneHandle;
      send(api);
   }

   public void disableBackgroundingSupport(int phoneHandle) {
      Androidphone.AndroidPhoneApi api = new Androidphone.AndroidPhoneApi();
      api.disableBackgroundingSupport = new Androidphone.AndroidPhoneApi.DisableBackgroundingSupport();
      api.disableBackgroundingSupport.phoneHandle = phoneHandle;
      send(api);
   }

   /**
    * Lets the engine follow network changes (WiFi/mobile) and re-register on them.
    */
   public void enableNetworkChangeManager(int phoneHandle) {
      Androidphone.AndroidPhoneApi api = new Androidphone.AndroidPhoneApi();
      api.enableNetworkChangeManager = new Androidphone.AndroidPhoneApi.EnableNetworkChangeManager();
      api.enableNetworkChangeManager.phoneHandle = phoneHandle;
      send(api);
   }

   public void disableNetworkChangeManager(int phoneHandle) {
      Androidphone.AndroidPhoneApi api = new Androidphone.AndroidPhoneApi();
      api.disableNetworkChangeManager = new Androidphone.AndroidPhoneApi.DisableNetworkChangeManager();
      api.disableNetworkChangeManager.phoneHandle = phoneHandle;
      send(api);
   }

   /**
    * Details (subject, issuer, validity, reason) of the server certificate the engine last refused
    * on a TLS connection, as it reported them; null when no certificate was refused. Read by the
    * registration channels when a TLS registration fails with verification on.
    */
   public String getCertificateDetails() {
      return getLastCertificateError();
   }

   /**
    * The engine asks for permissions: answered at once with what the app holds now (the app asks
    * the user itself and passes later outcomes to onRequestPermissionsResult).
    */
   @Override
   protected void onRequestPermissions(int requestCode, String[] permissions) {
      int[] results = new int[permissions.length];
      for (int i = 0; i < permissions.length; i++) {
         results[i] = context.checkCallingOrSelfPermission(permissions[i]) == PackageManager.PERMISSION_GRANTED
               ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
      }
      onRequestPermissionsResult(requestCode, permissions, results);
   }
}
