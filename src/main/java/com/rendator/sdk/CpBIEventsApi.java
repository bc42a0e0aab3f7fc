/*
 * Wraps requests for the phone's BI events module: each public operation fills one sub-request of
 * a Bievents.BIEventsApi, and send wraps it in a Message.Api stamped with the phone's handle
 * before passing it to SipSdk.send. Instances come only from get, which asks the phone for the
 * module through a builder that returns null when the module is not available. Create yields an
 * integer handle that every other operation here takes as its first argument. Handlers sit in a
 * set apart from the request path; this class only adds and removes them.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.CpBIEventsHandler;
import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Bievents;

import java.util.Collection;
import java.util.HashSet;

public class CpBIEventsApi extends ApiModule {

   private final SipPhone phone;
   /**
    * Backed by a HashSet, so adding the same handler twice keeps one entry, and removing one that
    * is absent does nothing.
    */
   private final Collection<CpBIEventsHandler> handlers = new HashSet<CpBIEventsHandler>();
   
   private CpBIEventsApi(SipPhone phone) {
      this.phone = phone;
   }
   
   public static CpBIEventsApi get(final SipPhone phone) {
      // The builder probes with a request holding an empty BIEventsApi plus the phone handle; when
      // isModuleAvailable answers false it returns null, so callers of get must be ready for a
      // null module.
      return phone.getModule(CpBIEventsApi.class, new ModuleBuilder<CpBIEventsApi>() {
         public CpBIEventsApi build() {
            
            Log.w("BIEvents", "BIEventsApi build ");
            
            Message.Api api = new Message.Api();
            api.bievents = new Bievents.BIEventsApi();
            api.phoneHandle  = phone.handle();
            if (isModuleAvailable(api)) {
                Log.w("BIEvents", "BIEventsApi module available ");
                return new CpBIEventsApi(phone);
            } else {
               return null;
            }
         }
      });
   }
   
   /**
    * Each request must carry the phone handle; send sets it so the public methods only fill in the
    * BI events part.
    */
   private Message.Result send(Bievents.BIEventsApi bievents) {
      Message.Api api = new Message.Api();
      api.bievents = bievents;
      api.phoneHandle = phone.handle();
      return SipSdk.send(api);
   }
   
   /**
    ************************************************************
    * ConfigureSettings
    * */
   public void ConfigureSettings(int biEventsHandle, com.rendator.sdk.pb.Bievents.BIEventsSettings settings) {
      Log.w("BIEvents", "CpBIEventsApi ConfigureSettings ");
      Bievents.BIEventsApi api = new Bievents.BIEventsApi();
      api.configureSettings = new Bievents.BIEventsApi.ConfigureSettings();
      api.configureSettings.biEventsHandle = biEventsHandle;
      // getNano converts the wrapper settings to the nano message; a null settings argument throws
      // NullPointerException here, before anything is sent.
      api.configureSettings.settings = settings.getNano();
      send(api);
   }
   
   /**
    ************************************************************
    * Create
    * */
   public int Create() {
      Log.w("BIEvents", "CpBIEventsApi CreateClient ");
      Bievents.BIEventsApi api = new Bievents.BIEventsApi();
      api.create = new Bievents.BIEventsApi.Create();
      // The new instance's handle is read from the reply; pass it to ConfigureSettings, Enable,
      // PostEvent and the other operations.
      return send(api).handle;
   }
   
   /**
    ************************************************************
    * Destroy
    * */
   public void Destroy(int biEventsHandle) {
      Bievents.BIEventsApi api = new Bievents.BIEventsApi();
      api.destroy = new Bievents.BIEventsApi.Destroy();
      api.destroy.biEventsHandle = biEventsHandle;
      send(api);
   }
   
   /**
    ************************************************************
    * Disable
    * */
   public void Disable(int biEventsHandle) {
      Bievents.BIEventsApi api = new Bievents.BIEventsApi();
      api.disable = new Bievents.BIEventsApi.Disable();
      api.disable.biEventsHandle = biEventsHandle;
      send(api);
   }
   
   /**
    ************************************************************
    * Enable
    * */
   public void Enable(int biEventsHandle) {
      Bievents.BIEventsApi api = new Bievents.BIEventsApi();
      api.enable = new Bievents.BIEventsApi.Enable();
      api.enable.biEventsHandle = biEventsHandle;
      send(api);
   }
   
   /**
    ************************************************************
    * PostEvent
    * */
   public void PostEvent(int biEventsHandle, com.rendator.sdk.pb.Bievents.BIEventHeader header,
         com.rendator.sdk.pb.Bievents.BIEventBody body) {
      Bievents.BIEventsApi api = new Bievents.BIEventsApi();
      api.postEvent = new Bievents.BIEventsApi.PostEvent();
      api.postEvent.biEventsHandle = biEventsHandle;
      // Header and body are both converted with getNano, so a null for either throws before the
      // request goes out.
      api.postEvent.eventHeader = header.getNano();
      api.postEvent.biEventBody = body.getNano();
      send(api);
   }
   
   /**
    ************************************************************
    * PurgeCache
    * */
   public void PurgeCache(int biEventsHandle) {
      Bievents.BIEventsApi api = new Bievents.BIEventsApi();
      api.purgeCache = new Bievents.BIEventsApi.PurgeCache();
      api.purgeCache.biEventsHandle = biEventsHandle;
      send(api);
   }
 
   /**
    ************************************************************
    * Handler functions
    * */
   public HandlerRegistration addHandler(final CpBIEventsHandler handler) {
      handlers.add(handler);
      // The returned registration removes exactly this handler, the same as calling removeHandler
      // with it.
      return new HandlerRegistration() {
         public void removeHandler() {
            CpBIEventsApi.this.removeHandler(handler);
         }
      };
   }
   
   public HashSet<CpBIEventsHandler> getHandlers() {
      // Returns a copy, so changes to the returned set neither add nor remove registrations.
      return new HashSet<CpBIEventsHandler>(handlers);
   }
   
   protected SipPhone getPhone() {
      return phone;
   }
   
   public void removeHandler(CpBIEventsHandler handler) {
      handlers.remove(handler);
   }
}
