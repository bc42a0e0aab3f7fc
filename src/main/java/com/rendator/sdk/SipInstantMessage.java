/*
 * Handle object for one instant message: it holds the owning SipInstantMessageApi and the engine
 * handle, and sends acceptIncoming through that API. It equals any other instance with the same
 * API and handle, so two wrappers made for one handle work as the same map key.
 */
package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.nano.Im;

/**
 * One SIP instant message (sent or received), addressed by its handle.
 */
public class SipInstantMessage {

   private final SipInstantMessageApi api;
   private final int handle;

   SipInstantMessage(SipInstantMessageApi api, int handle) {
      this.api = api;
      this.handle = handle;
   }

   public SipInstantMessageApi getApi() {
      return api;
   }

   public int handle() {
      return handle;
   }

   /**
    * Answers an incoming message with 200 OK.
    */
   public void acceptIncoming() {
      Im.ImApi msg = new Im.ImApi();
      msg.acceptIncoming = new Im.ImApi.AcceptIncoming();
      // Sent through the owning module's send, which adds the account's phone handle.
      msg.acceptIncoming.imHandle = handle;
      api.send(msg);
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof SipInstantMessage && ((SipInstantMessage) o).api.equals(api) && ((SipInstantMessage) o).handle == handle;
   }

   @Override
   public int hashCode() {
      return HashUtil.hash(api, handle);
   }
}
