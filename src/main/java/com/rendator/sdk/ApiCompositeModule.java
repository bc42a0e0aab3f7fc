package com.rendator.sdk;

import com.google.protobuf.nano.MessageNano;

import java.util.HashMap;
import java.util.Map;

/**
 * A module that owns other modules: the phone owns the phone-wide APIs, an account owns the APIs
 * that work on that account (conversations, IM, MWI, presence...). Each sub-module is built once,
 * by the builder of the first get, and the same object is returned afterwards.
 *
 * @param <T> the request message of the owner itself
 */
public abstract class ApiCompositeModule<T extends MessageNano> extends ApiModule {

   /**
    * Guarded by synchronizing on the map. A builder that answered null is not remembered, so a
    * later get asks again.
    */
   private final Map<Class<?>, Object> modules = new HashMap<>();

   /**
    * Returns this owner's module of the given class, building it with the builder the first time.
    *
    * @return the module, or null if the builder found it unavailable
    */
   public <M> M getModule(Class<M> cls, ModuleBuilder<M> builder) {
      synchronized (modules) {
         Object existing = modules.get(cls);
         if (existing != null) {
            return cls.cast(existing);
         }
         M built = builder.build();
         if (built != null) {
            modules.put(cls, built);
         }
         return built;
      }
   }

   /**
    * The module of the given class if one was built already, without building it. Events use this,
    * so an event for a module nobody asked for goes nowhere.
    */
   <M> M findModule(Class<M> cls) {
      synchronized (modules) {
         Object existing = modules.get(cls);
         return existing == null ? null : cls.cast(existing);
      }
   }

   /**
    * The first built module that is an instance of the given type (e.g. SipAudioAndroid for
    * SipAudio), or null.
    */
   <M> M findModuleOfType(Class<M> type) {
      synchronized (modules) {
         for (Object module : modules.values()) {
            if (type.isInstance(module)) {
               return type.cast(module);
            }
         }
         return null;
      }
   }

   void clearModules() {
      synchronized (modules) {
         modules.clear();
      }
   }
}
