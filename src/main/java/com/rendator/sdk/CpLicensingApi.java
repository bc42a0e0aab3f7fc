/*
 * Wraps the engine's licensing requests for one phone. Each request is a Message.Api that carries
 * a LicensingApi part and the phone's handle, and is passed to SipSdk.send. getModule builds the
 * module once per phone, after a probe request succeeds. Clients are kept in a map keyed by their
 * engine handle. onEvents finds or creates the client for an event's handle and takes a snapshot
 * of the handlers. It then passes each non-null part of the event to every handler.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.CpLicensingHandler;
import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Licensing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Licence validation of one phone: makes licensing clients ({@link CpLicensing}) and delivers their
 * outcomes to the handlers.
 */
public class CpLicensingApi extends ApiModule {

   private final SipPhone phone;
   private final Collection<CpLicensingHandler> handlers = new LinkedHashSet<>();
   /**
    * Guarded by synchronizing on the map and keyed by the engine's client handle, so every event
    * for a handle reaches the same CpLicensing object.
    */
   private final Map<Integer, CpLicensing> clients = new HashMap<>();

   private CpLicensingApi(SipPhone phone) {
      this.phone = phone;
   }

   public static CpLicensingApi get(final SipPhone phone) {
      return phone.getModule(CpLicensingApi.class, new ModuleBuilder<CpLicensingApi>() {
         @Override
         public CpLicensingApi build() {
            Message.Api api = new Message.Api();
            api.licensing = new Licensing.LicensingApi();
            api.phoneHandle = phone.handle();
            // The probe is a LicensingApi with no call set. Returning null stops getModule from
            // remembering the module, so a later get sends the probe again.
            return isModuleAvailable(api) ? new CpLicensingApi(phone) : null;
         }
      });
   }

   private Message.Result send(Licensing.LicensingApi licensing) {
      Message.Api api = new Message.Api();
      api.licensing = licensing;
      api.phoneHandle = phone.handle();
      return SipSdk.send(api);
   }

   public SipPhone getPhone() {
      return phone;
   }

   /**
    * Creates a licensing client; configure it with ApplySettings, then ValidateLicenses.
    */
   public CpLicensing CreateLicensing() {
      Licensing.LicensingApi api = new Licensing.LicensingApi();
      api.create = new Licensing.LicensingApi.Create();
      // The client's handle is the one the engine returns for the Create request. Registering the
      // client lets later events for that handle find this object.
      CpLicensing client = new CpLicensing(this, send(api).handle);
      synchronized (clients) {
         clients.put(client.handle(), client);
      }
      return client;
   }

   public HandlerRegistration addHandler(final CpLicensingHandler handler) {
      synchronized (handlers) {
         handlers.add(handler);
      }
      return new HandlerRegistration() {
         @Override
         public void removeHandler() {
            CpLicensingApi.this.removeHandler(handler);
         }
      };
   }

   public void removeHandler(CpLicensingHandler handler) {
      synchronized (handlers) {
         handlers.remove(handler);
      }
   }

   void onEvents(Licensing.LicensingEvents events) {
      CpLicensing client;
      synchronized (clients) {
         // An event for a handle never seen before gets a new client, which is registered here and
         // used from then on.
         client = clients.get(events.licensingClientHandle);
         if (client == null) {
            client = new CpLicensing(this, events.licensingClientHandle);
            clients.put(events.licensingClientHandle, client);
         }
      }
      Collection<CpLicensingHandler> copy;
      synchronized (handlers) {
         // Handlers are called on a copy, outside the lock. A handler can then add or remove
         // handlers during its callback without changing the loop.
         copy = new ArrayList<>(handlers);
      }
      for (CpLicensingHandler h : copy) {
         // One events message can carry several parts. Each handler sees success, then failure,
         // then error, before the next handler is called.
         if (events.validateLicensesSuccess != null) {
            h.onValidateLicensesSuccess(client, new com.rendator.sdk.pb.Licensing.LicensingEvents.ValidateLicensesSuccessEvent(events.validateLicensesSuccess));
         }
         if (events.validateLicensesFailure != null) {
            h.onValidateLicensesFailure(client, new com.rendator.sdk.pb.Licensing.LicensingEvents.ValidateLicensesFailureEvent(events.validateLicensesFailure));
         }
         if (events.error != null) {
            h.onError(client, new com.rendator.sdk.pb.Licensing.LicensingEvents.ErrorEvent(events.error));
         }
      }
   }
}
