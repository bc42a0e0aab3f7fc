/*
 * Wraps requests for the phone's cloud connector module: each public method fills one sub-request
 * of a Cloudconnector.CloudConnectorApi, and send wraps it with the phone handle for SipSdk.send.
 * get builds the module only when an availability probe succeeds and yields null otherwise.
 * CreateCloudConnector returns the connector handle that every other request method takes first;
 * that handle is never stored in this object. Most methods return the reply's handle field, while
 * GetPhoneForService turns a successful reply into a SipPhone. Handlers are kept in a set that
 * this class only adds to and removes from.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.CloudConnectorHandler;
import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Cloudconnector;

import java.util.Collection;
import java.util.HashSet;

public class CpCloudConnectorApi extends ApiModule {

   private final SipPhone phone;
   /**
    * Backed by a HashSet, so a handler added twice is stored once and removing an absent handler
    * is a no-op.
    */
   private final Collection<CloudConnectorHandler> handlers = new HashSet<CloudConnectorHandler>();
   
   private CpCloudConnectorApi(SipPhone phone) {
      this.phone = phone;
   }
   
   public static CpCloudConnectorApi get(final SipPhone phone) {
      return phone.getModule(CpCloudConnectorApi.class, new ModuleBuilder<CpCloudConnectorApi>() {
         // The probe carries an empty CloudConnectorApi and the phone handle; a false answer from
         // isModuleAvailable makes the builder, and so get, return null.
         public CpCloudConnectorApi build() {
            Message.Api api = new Message.Api();
            api.cloudConnectorApi = new Cloudconnector.CloudConnectorApi();
            api.phoneHandle  = phone.handle();
            if (isModuleAvailable(api)) {
                return new CpCloudConnectorApi(phone);
            } else {
               return null;
            }
         }
      });
   }
   
   /**
    * Stamps every cloud connector request with this module's phone handle so the public methods
    * only fill the connector part.
    */
   private Message.Result send(Cloudconnector.CloudConnectorApi cloudConnectorApi) {
      Message.Api api = new Message.Api();
      api.cloudConnectorApi = cloudConnectorApi;
      api.phoneHandle = phone.handle();
      return SipSdk.send(api);
   }
   
   /**
    ************************************************************
    * AddUser
    * */
   public void AddUser(int cloudConnectorHandle, String username, String password, String authServerUrl,
         String authServerApiKey) {
      // Credentials and auth server details go into a separate AddUserRequest, which is then
      // attached to the AddUser call as its req field.
      Cloudconnector.AddUserRequest request = new Cloudconnector.AddUserRequest();
      request.username = username;
      request.password = password;
      request.authServerUrl = authServerUrl;
      request.authServerApiKey = authServerApiKey;
      Cloudconnector.CloudConnectorApi api = new Cloudconnector.CloudConnectorApi();
      api.addUser = new Cloudconnector.CloudConnectorApi.AddUser();
      api.addUser.cloudConnectorHandle = cloudConnectorHandle;
      api.addUser.req = request;
      send(api);
   }
   
   /**
    ************************************************************
    * ConnectToServices
    * */
   public int ConnectToServices(int cloudConnectorHandle) {
      Cloudconnector.CloudConnectorApi api = new Cloudconnector.CloudConnectorApi();
      api.connectToServices = new Cloudconnector.CloudConnectorApi.ConnectToServices();
      api.connectToServices.cloudConnectorHandle = cloudConnectorHandle;
      // The success flag is not checked, so the returned int is whatever handle the reply holds.
      return send(api).handle;
   }
   
   /**
    ************************************************************
    * CreateCloudConnector
    * */
   public int CreateCloudConnector() {
      Cloudconnector.CloudConnectorApi api = new Cloudconnector.CloudConnectorApi();
      api.createCloudConnector = new Cloudconnector.CloudConnectorApi.CreateCloudConnector();
      // The handle from this call identifies the connector in every other method here; callers
      // must keep it themselves.
      return send(api).handle;
   }
   
   /**
    ************************************************************
    * DestroyCloudConnector
    * */
   public void DestroyCloudConnector(int cloudConnectorHandle) {
      Cloudconnector.CloudConnectorApi api = new Cloudconnector.CloudConnectorApi();
      api.destroyCloudConnector = new Cloudconnector.CloudConnectorApi.DestroyCloudConnector();
      api.destroyCloudConnector.cloudConnectorHandle = cloudConnectorHandle;
      send(api);
   }
   
   /**
    ************************************************************
    * DisconnectService
    * */
   public int DisconnectService(int cloudConnectorHandle, Cloudconnector.ServiceDescription serviceDescription) {
      // Sends the caller's ServiceDescription object as given; the overload below builds one from
      // region and service strings instead.
      Cloudconnector.CloudConnectorApi api = new Cloudconnector.CloudConnectorApi();
      api.disconnectService = new Cloudconnector.CloudConnectorApi.DisconnectService();
      api.disconnectService.cloudConnectorHandle = cloudConnectorHandle;
      api.disconnectService.serviceDescription = serviceDescription;
      return send(api).handle;
   }
   
   public int DisconnectService(int cloudConnectorHandle, String region, String service) {
      Cloudconnector.CloudConnectorApi api = new Cloudconnector.CloudConnectorApi();
      api.disconnectService = new Cloudconnector.CloudConnectorApi.DisconnectService();
      api.disconnectService.cloudConnectorHandle = cloudConnectorHandle;
      // A fresh description is built from the two strings; null values are placed in it unchanged.
      api.disconnectService.serviceDescription = new Cloudconnector.ServiceDescription();
      api.disconnectService.serviceDescription.region = region;
      api.disconnectService.serviceDescription.service = service;
      return send(api).handle;
   }
   
   /**
    ************************************************************
    * GetPhoneForService
    * */  
   public SipPhone GetPhoneForService(int cloudConnectorHandle, Cloudconnector.ServiceDescription serviceDescription) {
      Cloudconnector.CloudConnectorApi api = new Cloudconnector.CloudConnectorApi();
      api.getPhone = new Cloudconnector.CloudConnectorApi.GetPhone();
      api.getPhone.cloudConnectorHandle = cloudConnectorHandle;
      api.getPhone.serviceDescription = new Cloudconnector.ServiceDescription();
      api.getPhone.serviceDescription = serviceDescription;
      Message.Result result = send(api);
      // On failure this returns null without reading the handle; on success the reply's handle is
      // resolved to a SipPhone through the phone this module belongs to.
      if (result.success) {
         return phone.getPhoneFromHandle(result.handle);
      } else {
         return null;
      }
   }
   
   /**
    * Same lookup as the overload above, with the description built from the region and service
    * strings.
    */
   public SipPhone GetPhoneForService(int cloudConnectorHandle, String region, String service) {
      Cloudconnector.CloudConnectorApi api = new Cloudconnector.CloudConnectorApi();
      api.getPhone = new Cloudconnector.CloudConnectorApi.GetPhone();
      api.getPhone.cloudConnectorHandle = cloudConnectorHandle;
      api.getPhone.serviceDescription = new Cloudconnector.ServiceDescription();
      api.getPhone.serviceDescription.region = region;
      api.getPhone.serviceDescription.service = service;
      Message.Result result = send(api);
      if (result.success) {
         return phone.getPhoneFromHandle(result.handle);
      } else {
         return null;
      }
   }
            
   /**
    ************************************************************
    * RequestService
    * */  
   public int RequestService(int cloudConnectorHandle, Cloudconnector.ServiceDescription serviceDescription) {
      // Passes the description through and returns the reply's handle without checking success.
      Cloudconnector.CloudConnectorApi api = new Cloudconnector.CloudConnectorApi();
      api.requestService = new Cloudconnector.CloudConnectorApi.RequestService();
      api.requestService.cloudConnectorHandle = cloudConnectorHandle;
      api.requestService.serviceDescription = new Cloudconnector.ServiceDescription();
      api.requestService.serviceDescription = serviceDescription;
      return send(api).handle;
   }
   
   /**
    * Builds the service description from region and service, then returns the reply's handle like
    * the overload above.
    */
   public int RequestService(int cloudConnectorHandle, String region, String service) {
      Cloudconnector.CloudConnectorApi api = new Cloudconnector.CloudConnectorApi();
      api.requestService = new Cloudconnector.CloudConnectorApi.RequestService();
      api.requestService.cloudConnectorHandle = cloudConnectorHandle;
      api.requestService.serviceDescription = new Cloudconnector.ServiceDescription();
      api.requestService.serviceDescription.region = region;
      api.requestService.serviceDescription.service = service;
      return send(api).handle;
   }
   
   /**
    ************************************************************
    * SetConnectionSettings
    * */
   public int SetConnectionSettings(int cloudConnectorHandle, String username, String password, String regionCode,
         String authServerUrl, String orchestrationServerUrl) {
      // Packs the five connection values into a new CloudConnectorSettings attached to the
      // request, then returns the reply's handle field.
      Cloudconnector.CloudConnectorApi api = new Cloudconnector.CloudConnectorApi();
      api.setConnectionSettings = new Cloudconnector.CloudConnectorApi.SetConnectionSettings();
      api.setConnectionSettings.cloudConnectorHandle = cloudConnectorHandle;
      api.setConnectionSettings.cloudConnectorSettings = new Cloudconnector.CloudConnectorSettings();
      api.setConnectionSettings.cloudConnectorSettings.username = username;
      api.setConnectionSettings.cloudConnectorSettings.password = password;
      api.setConnectionSettings.cloudConnectorSettings.regionCode = regionCode;
      api.setConnectionSettings.cloudConnectorSettings.authServerUrl = authServerUrl;
      api.setConnectionSettings.cloudConnectorSettings.orchestrationServerUrl = orchestrationServerUrl;
      return send(api).handle;
   }
 
   
   /**
    ************************************************************
    * Handler functions
    * */
   public HandlerRegistration addHandler(final CloudConnectorHandler handler) {
      handlers.add(handler);
      // The registration removes exactly this handler, the same as calling removeHandler with it.
      return new HandlerRegistration() {
         public void removeHandler() {
            CpCloudConnectorApi.this.removeHandler(handler);
         }
      };
   }
   
   public HashSet<CloudConnectorHandler> getHandlers() {
      // Returns a copy, so editing the returned set does not change which handlers are registered.
      return new HashSet<CloudConnectorHandler>(handlers);
   }
   
   protected SipPhone getPhone() {
      return phone;
   }
   
   public void removeHandler(CloudConnectorHandler handler) {
      handlers.remove(handler);
   }
   
}
