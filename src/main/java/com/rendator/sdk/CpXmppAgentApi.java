/*
 * Wraps requests for the phone's XMPP agent module: each public method fills one sub-request of an
 * Xmppagent.XmppAgentApi, and send wraps it with the phone handle for SipSdk.send. get builds the
 * module only when an availability probe succeeds and yields null otherwise.
 * CreatePushNotificationDevice returns a long registration handle, which
 * RegisterForPushNotifications, RegisterForRemoteSync and UnregisterForPushNotifications take;
 * those methods report only the reply's success flag. Handlers are kept in a set that this class
 * only adds to and removes from.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.XmppAgentHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.PushNotification;
import com.rendator.sdk.pb.Remotesync;
import com.rendator.sdk.pb.nano.Xmppagent;

import java.util.Collection;
import java.util.HashSet;

public class CpXmppAgentApi extends ApiModule {

   private final SipPhone phone;
   /**
    * Backed by a HashSet, so a handler added twice is stored once and removing an absent one does
    * nothing.
    */
   private final Collection<XmppAgentHandler> handlers = new HashSet<XmppAgentHandler>();
   
   private CpXmppAgentApi(SipPhone phone) {
      this.phone = phone;
   }
   
   public static CpXmppAgentApi get(final SipPhone phone) {
      return phone.getModule(CpXmppAgentApi.class, new ModuleBuilder<CpXmppAgentApi>() {
         // The probe carries an empty XmppAgentApi and the phone handle; if isModuleAvailable
         // answers false the builder returns null, and so does get.
         public CpXmppAgentApi build() {
            Message.Api api = new Message.Api();
            api.xmppAgentApi = new Xmppagent.XmppAgentApi();
            api.phoneHandle  = phone.handle();
            if (isModuleAvailable(api)) {
                return new CpXmppAgentApi(phone);
            } else {
               return null;
            }
         }
      });
   }
   
   /**
    * Stamps each XMPP agent request with this module's phone handle before sending.
    */
   private Message.Result send(Xmppagent.XmppAgentApi xmppAgentApi) {
      Message.Api api = new Message.Api();
      api.xmppAgentApi = xmppAgentApi;
      api.phoneHandle = phone.handle();
      return SipSdk.send(api);
   }
   
   /**
    ************************************************************
    * CreatePushNotificationDevice
    * */
   public long CreatePushNotificationDevice() {
      Xmppagent.XmppAgentApi api = new Xmppagent.XmppAgentApi();
      api.createPushNotificationDevice = new Xmppagent.XmppAgentApi.CreatePushNotificationDevice();
      // The registration handle is read from the reply's xmppPushRegistrationHandle field, not its
      // handle field.
      return send(api).xmppPushRegistrationHandle;
   }
   
   public long CreatePushNotificationDevice(PushNotification.AuthToken token) {
      Xmppagent.XmppAgentApi api = new Xmppagent.XmppAgentApi();
      // The token variant fills a distinct sub-request field, createPushNotificationDevice1, so
      // the two forms go out as different requests; a null token throws at getNano.
      api.createPushNotificationDevice1 = new Xmppagent.XmppAgentApi.CreatePushNotificationDevice1();
      api.createPushNotificationDevice1.authToken = token.getNano();
      return send(api).xmppPushRegistrationHandle;
   }   

   /**
    ************************************************************
    * GetServiceId
    * */
   public String GetServiceId() {
      Xmppagent.XmppAgentApi api = new Xmppagent.XmppAgentApi();
      api.getServiceId = new Xmppagent.XmppAgentApi.GetServiceId();
      // The service id is returned from the reply's stringHandle field.
      return send(api).stringHandle;
   }
   
   /**
    ************************************************************
    * RegisterForPushNotifications
    * */    
   public boolean RegisterForPushNotifications(long registrationHandle, int xmppAccountHandle, String deviceHandle,
         String pushServerUrl) {
      Xmppagent.XmppAgentApi api = new Xmppagent.XmppAgentApi();
      api.registerForPushNotifications = new Xmppagent.XmppAgentApi.RegisterForPushNotifications();
      api.registerForPushNotifications.registrationHandle = registrationHandle;
      // The account handle, device handle and push server URL are grouped into a new
      // XmppPushRegistrationInfo attached to the request.
      api.registerForPushNotifications.xmppPushRegistrationInfo = new Xmppagent.XmppPushRegistrationInfo();
      api.registerForPushNotifications.xmppPushRegistrationInfo.xmppAccountHandle = xmppAccountHandle;
      api.registerForPushNotifications.xmppPushRegistrationInfo.deviceHandle = deviceHandle;
      api.registerForPushNotifications.xmppPushRegistrationInfo.pushServerUrl = pushServerUrl;
      // Returns only whether the reply reports success; no handle is read back.
      return send(api).success;
   }
     
   /**
    ************************************************************
    * RegisterForRemoteSync
    * */
   public boolean RegisterForRemoteSync(long registrationHandle, Remotesync.RemoteSyncSettings settings) {
      Xmppagent.XmppAgentApi api = new Xmppagent.XmppAgentApi();
      api.registerForRemoteSync = new Xmppagent.XmppAgentApi.RegisterForRemoteSync();
      api.registerForRemoteSync.registrationHandle = registrationHandle;
      // getNano converts the settings wrapper; null settings throw NullPointerException before
      // sending.
      api.registerForRemoteSync.remoteSyncSettings = settings.getNano();
      return send(api).success;
   }

   /**
    ************************************************************
    * RequestEventHistory
    * */    
   public boolean RequestEventHistory(int registrationHandle) {
      Xmppagent.XmppAgentApi api = new Xmppagent.XmppAgentApi();
      api.requestEventHistory = new Xmppagent.XmppAgentApi.RequestEventHistory();
      api.requestEventHistory.registrationHandle = registrationHandle;
      return send(api).success;
   }
   
   /**
    ************************************************************
    * UnregisterForPushNotifications
    * */ 
   public boolean UnregisterForPushNotifications(long registrationHandle) {
      Xmppagent.XmppAgentApi api = new Xmppagent.XmppAgentApi();
      api.unregisterForPushNotifications = new Xmppagent.XmppAgentApi.UnregisterForPushNotifications();
      api.unregisterForPushNotifications.registrationHandle = registrationHandle;
      return send(api).success;
   }
   
   /**
    ************************************************************
    * Handler functions
    * */
   public HandlerRegistration addHandler(final XmppAgentHandler handler) {
      handlers.add(handler);
      return new HandlerRegistration() {
         public void removeHandler() {
            // The registration removes exactly this handler, the same as calling removeHandler
            // with it.
            CpXmppAgentApi.this.removeHandler(handler);
         }
      };
   }
   
   public HashSet<XmppAgentHandler> getHandlers() {
      // Returns a copy, so editing the returned set does not change registrations.
      return new HashSet<XmppAgentHandler>(handlers);
   }
   
   protected SipPhone getPhone() {
      return phone;
   }
   
   public void removeHandler(XmppAgentHandler handler) {
      handlers.remove(handler);
   }
 
}
