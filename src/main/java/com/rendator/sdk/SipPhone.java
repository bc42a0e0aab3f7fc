package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipPhoneHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Phone;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * One phone instance of the engine, addressed by its handle. It owns the phone-wide modules (got
 * through each module's get(phone)) and the phone handlers, and it is the object events for this
 * handle are routed to.
 */
public class SipPhone extends ApiCompositeModule<Phone.PhoneApi> {

   private final Collection<SipPhoneHandler> handlers = new LinkedHashSet<>();
   private final int handle;
   private volatile boolean ended;

   /**
    * Creates a new phone in the engine.
    *
    * @param license the licence key, may be empty
    * @param useNetworkChangeManager whether the engine watches network changes itself
    */
   public SipPhone(String license, boolean useNetworkChangeManager) {
      this(license, useNetworkChangeManager, "");
   }

   protected SipPhone(String license, boolean useNetworkChangeManager, String appVersion) {
      Phone.PhoneApi.Create1 create = new Phone.PhoneApi.Create1();
      create.licenseInfo = new Phone.PhoneApi.LicenseInfo();
      create.licenseInfo.licenseKey = license == null ? "" : license;
      create.useNetworkChangeManager = useNetworkChangeManager;
      create.appVersion = appVersion == null ? "" : appVersion;
      Phone.PhoneApi phoneApi = new Phone.PhoneApi();
      phoneApi.create1 = create;
      Message.Api api = new Message.Api();
      api.phone = phoneApi;
      // The handle is the one the engine allocated; every later request carries it.
      handle = SipSdk.send(api).handle;
      SipSdk.register(this);
   }

   /**
    * Wraps a phone the engine made itself (for example a cloud connector service phone).
    */
   SipPhone(int handle) {
      this.handle = handle;
      SipSdk.register(this);
   }

   private Message.Result send(Phone.PhoneApi phone) {
      Message.Api api = new Message.Api();
      api.phone = phone;
      api.phoneHandle = handle;
      return SipSdk.send(api);
   }

   public int handle() {
      return handle;
   }

   public HandlerRegistration addHandler(final SipPhoneHandler handler) {
      synchronized (handlers) {
         handlers.add(handler);
      }
      return new HandlerRegistration() {
         @Override
         public void removeHandler() {
            SipPhone.this.removeHandler(handler);
         }
      };
   }

   public void removeHandler(SipPhoneHandler handler) {
      synchronized (handlers) {
         handlers.remove(handler);
      }
   }

   public Collection<SipPhoneHandler> getHandlers() {
      synchronized (handlers) {
         return new ArrayList<>(handlers);
      }
   }

   /**
    * The engine's version string.
    */
   public String getVersion() {
      Phone.PhoneApi api = new Phone.PhoneApi();
      api.getVersion = new Phone.PhoneApi.GetVersion();
      return send(api).stringHandle;
   }

   /**
    * The id the engine keeps for this installation (used to tell devices apart at push servers).
    */
   public String getInstanceId() {
      Phone.PhoneApi api = new Phone.PhoneApi();
      api.getInstanceId = new Phone.PhoneApi.GetInstanceId();
      api.getInstanceId.phoneHandle = handle;
      return send(api).stringHandle;
   }

   /**
    * Turns the engine's log callbacks on or off; with them on, its lines arrive as
    * {@link SipPhoneHandler#onLogEvent} events.
    */
   public void setLoggingEnabled(boolean enabled) {
      Phone.PhoneApi api = new Phone.PhoneApi();
      api.setLoggingEnabled = new Phone.PhoneApi.SetLoggingEnabled();
      api.setLoggingEnabled.phoneHandle = handle;
      api.setLoggingEnabled.callbackLogging = new Phone.PhoneApi.SetLoggingEnabled.CallbackLogging();
      api.setLoggingEnabled.callbackLogging.enabled = enabled;
      send(api);
   }

   /**
    * @param level one of the Phone.Level* values, 0 (none) to 5 (max)
    */
   public void setLogLevel(int level) {
      Phone.PhoneApi api = new Phone.PhoneApi();
      api.setLogLevel = new Phone.PhoneApi.SetLogLevel();
      api.setLogLevel.phoneHandle = handle;
      api.setLogLevel.level = level;
      send(api);
   }

   /**
    * Ends the phone: the engine destroys it and no more events reach it.
    */
   public void end() {
      if (ended) {
         return;
      }
      ended = true;
      Phone.PhoneApi api = new Phone.PhoneApi();
      api.destroy = new Phone.PhoneApi.Destroy();
      api.destroy.phoneHandle = handle;
      send(api);
      SipSdk.unregister(this);
      clearModules();
   }

   /**
    * The phone object for a handle the engine gave out (the same object for the same handle).
    */
   public SipPhone getPhoneFromHandle(int phoneHandle) {
      if (phoneHandle == handle) {
         return this;
      }
      SipPhone known = SipSdk.getPhone(phoneHandle);
      return known != null ? known : new SipPhone(phoneHandle);
   }

   /**
    * Runs an event delivery. Here it runs at once on the calling thread; the Android phone posts
    * it to its looper thread instead.
    */
   protected void post(Runnable delivery) {
      delivery.run();
   }

   /**
    * Delivers the phone's own events to its handlers.
    */
   void onPhoneEvents(Phone.PhoneEvents events) {
      if (events.error != null) {
         rememberCertificateError(events.error);
      }
      for (SipPhoneHandler h : getHandlers()) {
         if (events.error != null) {
            h.onErrorEvent(this, new com.rendator.sdk.pb.Phone.PhoneEvents.PhoneErrorEvent(events.error));
         }
         if (events.licensingErrorEvent != null) {
            h.onLicensingErrorEvent(this, new com.rendator.sdk.pb.Phone.PhoneEvents.PhoneLicensingErrorEvent(events.licensingErrorEvent));
         }
         if (events.logEvent != null) {
            h.onLogEvent(this, new com.rendator.sdk.pb.Phone.PhoneEvents.PhoneLogEvent(events.logEvent));
         }
      }
      if (events.requestPermissions != null) {
         onRequestPermissions(events.requestPermissions.requestCode, events.requestPermissions.permissions);
      }
   }

   /**
    * Source modules whose errors describe a server certificate that failed verification.
    */
   private static final String[] CERTIFICATE_MODULES = {"tls", "ssl", "cert"};

   private volatile String lastCertificateError;

   /**
    * Keeps the text of the last error the engine reported about a server certificate (a TLS
    * connection whose certificate failed verification): its subject, issuer, validity and why it
    * was refused, as the engine wrote them.
    */
   private void rememberCertificateError(Phone.PhoneEvents.PhoneErrorEvent error) {
      String module = error.sourceModule == null ? "" : error.sourceModule.toLowerCase(java.util.Locale.ROOT);
      for (String m : CERTIFICATE_MODULES) {
         if (module.contains(m)) {
            lastCertificateError = error.errorText;
            return;
         }
      }
   }

   /**
    * The details of the last server certificate the engine refused, or null if none was.
    */
   protected String getLastCertificateError() {
      return lastCertificateError;
   }

   /**
    * The engine asks for permissions. A plain phone can't ask anyone, so it answers that none was
    * granted; the Android phone checks them.
    */
   protected void onRequestPermissions(int requestCode, String[] permissions) {
      int[] results = new int[permissions.length];
      java.util.Arrays.fill(results, -1);
      onRequestPermissionsResult(requestCode, permissions, results);
   }

   /**
    * Passes the outcome of a permission request to the engine.
    *
    * @param grantResults 0 for granted, anything else for denied (Android's PERMISSION_GRANTED is 0)
    */
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      Phone.PhoneApi api = new Phone.PhoneApi();
      api.onRequestPermissionsResult = new Phone.PhoneApi.OnRequestPermissionsResult();
      api.onRequestPermissionsResult.requestCode = requestCode;
      int n = Math.min(permissions.length, grantResults.length);
      api.onRequestPermissionsResult.permissions = new int[n];
      api.onRequestPermissionsResult.result = new boolean[n];
      for (int i = 0; i < n; i++) {
         api.onRequestPermissionsResult.permissions[i] = permissionCode(permissions[i]);
         api.onRequestPermissionsResult.result[i] = grantResults[i] == 0;
      }
      send(api);
   }

   static int permissionCode(String permission) {
      if (permission == null) {
         return Phone.PermissionUnknown;
      }
      switch (permission) {
         case "android.permission.RECORD_AUDIO":
            return Phone.PermissionMicrophone;
         case "android.permission.CAMERA":
            return Phone.PermissionCamera;
         case "android.permission.READ_EXTERNAL_STORAGE":
            return Phone.PermissionReadFiles;
         case "android.permission.WRITE_EXTERNAL_STORAGE":
            return Phone.PermissionWriteFiles;
         case "android.permission.READ_PHONE_STATE":
            return Phone.PermissionAndroidReadPhoneState;
         default:
            return Phone.PermissionUnknown;
      }
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof SipPhone && ((SipPhone) o).handle == handle;
   }

   @Override
   public int hashCode() {
      return handle;
   }

   @Override
   public String toString() {
      return "SipPhone{handle=" + handle + '}';
   }
}
