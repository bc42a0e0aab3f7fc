package com.rendator.sdk;

/**
 * STAND-IN (part of the engine stand-in, see com.rendator.engine.EngineStandIn): the one door the
 * stand-in engine uses to hand serialized Message.Events to the SDK, the way the maker's native
 * engine calls JniPbBridge.recv from its own thread. It lives in the SDK's package only because
 * recv is package-private.
 */
public final class EngineEvents {

   private EngineEvents() {
   }

   /**
    * Hands one serialized Message.Events to the SDK (JniPbBridge.recv, then SipSdk.onRecv).
    */
   public static void deliver(byte[] events) {
      JniPbBridge.recv(events);
   }
}
