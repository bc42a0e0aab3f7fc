/*
 * Represents one licensing client by its integer handle, paired with the CpLicensingApi that
 * created it; each method sends a Licensing.LicensingApi request naming that handle, stamped with
 * the handle of the api's phone. equals and hashCode both rely on the api and the handle, so two
 * wrappers for the same client compare equal.
 */
package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Licensing;

public class CpLicensing {

   private final CpLicensingApi api;
   private final int handle;
   
   /**
    * API is managed by the CpLicensingApi, don't construct this directly.
    */
   CpLicensing(CpLicensingApi api, int handle) {
      this.api = api;
      this.handle = handle;
   }
      
   private Message.Result send(Licensing.LicensingApi licensing) {
      Message.Api api = new Message.Api();
      api.licensing = licensing;
      // The phone handle is taken from the owning CpLicensingApi, since this object holds no phone
      // of its own.
      api.phoneHandle = this.api.getPhone().handle();
      return SipSdk.send(api);
   }
   
   /**
    ************************************************************
    * ApplySettings
    * */
   public void ApplySettings(com.rendator.sdk.pb.Licensing.LicensingApi.LicensingClientSettings settings) {
      Licensing.LicensingApi api = new Licensing.LicensingApi();
      api.applySettings = new Licensing.LicensingApi.ApplySettings();
      api.applySettings.licensingClientHandle = handle;
      // getNano converts the settings wrapper; a null argument throws NullPointerException before
      // anything is sent.
      api.applySettings.licensingClientSettings = settings.getNano();
      send(api);
   }
   
   /**
    ************************************************************
    * Destroy
    * */
   public void Destroy() {
      Licensing.LicensingApi api = new Licensing.LicensingApi();
      api.destroy = new Licensing.LicensingApi.Destroy();
      api.destroy.licensingClientHandle = handle;
      send(api);
   }
   
   /**
    ************************************************************
    * ValidateLicenses
    * */
   public void ValidateLicenses() {
      Licensing.LicensingApi api = new Licensing.LicensingApi();
      api.validateLicenses = new Licensing.LicensingApi.ValidateLicenses();
      api.validateLicenses.licensingClientHandle = handle;
      send(api);
   }
   
   @Override
   public boolean equals(Object o) {
      if (o instanceof CpLicensing) {
         CpLicensing n = (CpLicensing)o;
         return n.api.equals(api) && n.handle == handle;
      } else {
         return false;
      }
   }
 
   /**
    ************************************************************
    * Getters
    * */
   
   public CpLicensingApi getApi() {
      return api;
   }
   
   public String getHardwareId() {
      Licensing.LicensingApi api = new Licensing.LicensingApi();
      api.getHardwareId = new Licensing.LicensingApi.GetHardwareId();
      api.getHardwareId.licensingClientHandle = handle;
      // The id is read from the nested licensing part of the reply; a reply without that part
      // throws NullPointerException here.
      return send(api).licensing.getHardwareId.hardwareId;
   }
   
   public int handle() {
      return handle;
   }
   
   @Override
   public int hashCode() {
      // Hashes the same two fields that equals compares, so equal wrappers give equal hash codes.
      return HashUtil.hash(api, handle);
   }  
   
}
