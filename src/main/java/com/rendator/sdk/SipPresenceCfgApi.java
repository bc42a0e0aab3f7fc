/*
 * Sends the phone-wide presence-model setting to the engine. get makes the module only when the
 * engine accepts presence configuration for the phone, and setSipPresenceModel wraps one request
 * in the phone's API envelope through send.
 */
package com.rendator.sdk;

import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Sippresencecfg;

/**
 * Phone-wide SIP presence configuration: which presence document model the engine uses.
 */
public class SipPresenceCfgApi extends ApiModule {

   private final SipPhone phone;

   private SipPresenceCfgApi(SipPhone phone) {
      this.phone = phone;
   }

   /**
    * Returns null when isModuleAvailable rejects a probe envelope carrying an empty
    * presence-configuration request for this phone, so callers must check the result.
    */
   public static SipPresenceCfgApi get(final SipPhone phone) {
      return phone.getModule(SipPresenceCfgApi.class, new ModuleBuilder<SipPresenceCfgApi>() {
         @Override
         public SipPresenceCfgApi build() {
            Message.Api api = new Message.Api();
            api.sipPresenceConfiguration = new Sippresencecfg.SipPresenceConfigurationApi();
            api.phoneHandle = phone.handle();
            return isModuleAvailable(api) ? new SipPresenceCfgApi(phone) : null;
         }
      });
   }

   private Message.Result send(Sippresencecfg.SipPresenceConfigurationApi cfg) {
      Message.Api api = new Message.Api();
      api.sipPresenceConfiguration = cfg;
      api.phoneHandle = phone.handle();
      return SipSdk.send(api);
   }

   public SipPhone getPhone() {
      return phone;
   }

   /**
    * @param model the presence model (0 standard, 1 Genband)
    */
   public void setSipPresenceModel(int model) {
      Sippresencecfg.SipPresenceConfigurationApi api = new Sippresencecfg.SipPresenceConfigurationApi();
      api.setSipPresenceModel = new Sippresencecfg.SipPresenceConfigurationApi.SetSipPresenceModel();
      // The model number is passed through unchecked, and the send result is discarded, so no
      // failure reaches the caller.
      api.setSipPresenceModel.model = model;
      send(api);
   }
}
