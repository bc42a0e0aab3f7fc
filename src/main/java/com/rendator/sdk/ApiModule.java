package com.rendator.sdk;

import com.rendator.sdk.pb.Message;

/**
 * Base of every SDK module. A module is made once per owner (phone or account) through the owner's
 * getModule and a {@link ModuleBuilder}; the builder first asks the engine whether the module is
 * there at all.
 */
public abstract class ApiModule {

   /**
    * Makes the module for one owner. getModule calls it at most once per owner and module class;
    * it returns null when the engine does not offer the module.
    */
   public interface ModuleBuilder<T> {
      T build();
   }

   /**
    * Sends the probe request (the module's Api message with no call set in it). The engine answers
    * success for a module it offers and an empty result for one it doesn't.
    */
   protected static boolean isModuleAvailable(Message.Api api) {
      Message.Result result = SipSdk.send(api);
      return result != null && result.success;
   }
}
