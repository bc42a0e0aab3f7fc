/*
 * Wraps the engine's VCCS account requests for one phone and relays the engine's account events to
 * registered handlers. Each request is built as a VccsAccountApi message, wrapped with the phone's
 * handle by send and passed through SipSdk, and status turns the Result's success flag into 0 or
 * ERROR. Creating an account returns the engine's handle, which the other calls take to name that
 * account. Events come from SipSdk.dispatch on the phone's thread and are fanned out to a snapshot
 * of the handler set.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipVccsAccountHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Vccsaccount;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * Collaboration (VCCS) accounts of one phone: create, configure, enable and disable them by handle,
 * parse collaboration links, and deliver the accounts' state changes to the handlers. The int
 * results are the engine's answer: a handle or 0 for success, {@link #ERROR} for a failure.
 */
public class SipVccsAccountApi extends ApiModule {

   /**
    * The result of a request the engine refused.
    */
   public static final int ERROR = -2147483647;

   /**
    * The parts of a collaboration link.
    */
   public static class CrackVCCSURLResult {
      /**
       * Filled from the engine's parse result; which fields carry values depends on the engine's
       * answer.
       */
      public final String outWebSocketURL;
      public final String outServerName;
      public final int outPortNumber;
      public final String outGroupName;
      public final String outSubscriptionCode;

      /**
       * Copies each field of the nano result once, so later changes to the nano message do not
       * show through.
       */
      CrackVCCSURLResult(Vccsaccount.VccsAccountApi.CrackVCCSURL.Result nano) {
         outWebSocketURL = nano.outWebSocketURL;
         outServerName = nano.outServerName;
         outPortNumber = nano.outPortNumber;
         outGroupName = nano.outGroupName;
         outSubscriptionCode = nano.outSubscriptionCode;
      }
   }

   private final SipPhone phone;
   /**
    * Insertion-ordered set: handlers are called in registration order, and adding the same handler
    * twice keeps one entry, so a single removeHandler detaches it.
    */
   private final Collection<SipVccsAccountHandler> handlers = new LinkedHashSet<>();

   private SipVccsAccountApi(SipPhone phone) {
      this.phone = phone;
   }

   public static SipVccsAccountApi get(final SipPhone phone) {
      // The builder probes the engine with an empty VCCS account request for this phone and yields
      // null when isModuleAvailable rejects it, so callers must be ready for a null module.
      return phone.getModule(SipVccsAccountApi.class, new ModuleBuilder<SipVccsAccountApi>() {
         @Override
         public SipVccsAccountApi build() {
            Message.Api api = new Message.Api();
            api.vccsAccount = new Vccsaccount.VccsAccountApi();
            api.phoneHandle = phone.handle();
            return isModuleAvailable(api) ? new SipVccsAccountApi(phone) : null;
         }
      });
   }

   /**
    * Every request carries this module's phone handle; the caller fills only the VCCS part.
    */
   private Message.Result send(Vccsaccount.VccsAccountApi vccs) {
      Message.Api api = new Message.Api();
      api.vccsAccount = vccs;
      api.phoneHandle = phone.handle();
      return SipSdk.send(api);
   }

   private int status(Vccsaccount.VccsAccountApi vccs) {
      // Only the success flag is read, so an empty or unreadable reply, which SipSdk turns into an
      // empty Result, is reported according to that empty Result's default flag.
      return send(vccs).success ? 0 : ERROR;
   }

   public SipPhone getPhone() {
      return phone;
   }

   /**
    * @return the new account's handle, or ERROR
    */
   public int Create() {
      Vccsaccount.VccsAccountApi api = new Vccsaccount.VccsAccountApi();
      api.create = new Vccsaccount.VccsAccountApi.Create();
      Message.Result result = send(api);
      // Only a positive handle counts as created: a reply with handle 0, or one of a negative
      // value, returns ERROR instead.
      return result.handle > 0 ? result.handle : ERROR;
   }

   public int ConfigureDefaultAccountSettings(int accountHandle, com.rendator.sdk.pb.VccsAccount.VccsAccountSettings settings) {
      Vccsaccount.VccsAccountApi api = new Vccsaccount.VccsAccountApi();
      api.configureDefaultAccountSettings = new Vccsaccount.VccsAccountApi.ConfigureDefaultAccountSettings();
      api.configureDefaultAccountSettings.vccsAccountHandle = accountHandle;
      // settings must not be null, since its nano form is read directly.
      api.configureDefaultAccountSettings.vccsAccountSettings = settings.getNano();
      return status(api);
   }

   public int ApplySettings(int accountHandle) {
      Vccsaccount.VccsAccountApi api = new Vccsaccount.VccsAccountApi();
      api.applySettings = new Vccsaccount.VccsAccountApi.ApplySettings();
      api.applySettings.vccsAccountHandle = accountHandle;
      return status(api);
   }

   public int Enable(int accountHandle) {
      Vccsaccount.VccsAccountApi api = new Vccsaccount.VccsAccountApi();
      api.enable = new Vccsaccount.VccsAccountApi.Enable();
      api.enable.vccsAccountHandle = accountHandle;
      return status(api);
   }

   public int Disable(int accountHandle) {
      Vccsaccount.VccsAccountApi api = new Vccsaccount.VccsAccountApi();
      api.disable = new Vccsaccount.VccsAccountApi.Disable();
      api.disable.vccsAccountHandle = accountHandle;
      return status(api);
   }

   public int Destroy(int accountHandle) {
      Vccsaccount.VccsAccountApi api = new Vccsaccount.VccsAccountApi();
      api.destroy = new Vccsaccount.VccsAccountApi.Destroy();
      api.destroy.vccsAccountHandle = accountHandle;
      return status(api);
   }

   /**
    * Splits a collaboration link into server, port, group and conference code.
    *
    * @return the parts, or null if the engine could not read the link
    */
   public CrackVCCSURLResult CrackVCCSURL(String url, boolean secureWebSocketRequired) {
      Vccsaccount.VccsAccountApi api = new Vccsaccount.VccsAccountApi();
      api.crackVCCSURL = new Vccsaccount.VccsAccountApi.CrackVCCSURL();
      api.crackVCCSURL.inURL = url;
      api.crackVCCSURL.secureWebSocketRequired = secureWebSocketRequired;
      Message.Result result = send(api);
      // Three ways to null: the engine reports failure, the Result has no VCCS account part, or
      // that part carries no parsed link.
      if (!result.success || result.vccsAccount == null || result.vccsAccount.getUrl == null) {
         return null;
      }
      return new CrackVCCSURLResult(result.vccsAccount.getUrl);
   }

   public HandlerRegistration addHandler(final SipVccsAccountHandler handler) {
      synchronized (handlers) {
         // Synchronized because onEvents copies the set on the phone's thread while the app may
         // add or remove handlers from another.
         handlers.add(handler);
      }
      return new HandlerRegistration() {
         @Override
         public void removeHandler() {
            SipVccsAccountApi.this.removeHandler(handler);
         }
      };
   }

   public void removeHandler(SipVccsAccountHandler handler) {
      synchronized (handlers) {
         handlers.remove(handler);
      }
   }

   void onEvents(Vccsaccount.VccsAccountEvents events) {
      Collection<SipVccsAccountHandler> copy;
      synchronized (handlers) {
         // The set is copied under the lock and the handlers are called outside it, so a handler
         // may add or remove handlers during the callback without disturbing this loop and without
         // blocking other threads.
         copy = new ArrayList<>(handlers);
      }
      for (SipVccsAccountHandler h : copy) {
         // Each handler gets its own wrapper around the same nano event; the check repeats per
         // handler, and a part without a state change reaches nobody.
         if (events.vccsAccountStateChangedEvent != null) {
            h.onAccountStateChanged(this, new com.rendator.sdk.pb.VccsAccount.VccsAccountStateChangedEvent(events.vccsAccountStateChangedEvent));
         }
      }
   }
}
