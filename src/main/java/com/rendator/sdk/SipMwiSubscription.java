/*
 * Handle object for one message-waiting subscription. start and end each build an MwiApi request
 * with one field naming the handle and send it through the owning SipMwiApi. Because equality goes
 * by API and handle, a recreated wrapper matches the one callers already hold.
 */
package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.nano.Mwi;

/**
 * One message-waiting subscription of an account, addressed by its handle.
 */
public class SipMwiSubscription {

   private final SipMwiApi api;
   private final int handle;

   SipMwiSubscription(SipMwiApi api, int handle) {
      this.api = api;
      this.handle = handle;
   }

   public int handle() {
      return handle;
   }

   public SipMwiApi getApi() {
      return api;
   }

   /**
    * Sends the SUBSCRIBE; status arrives as IncomingMWIStatus events.
    */
   public void start() {
      Mwi.MwiApi msg = new Mwi.MwiApi();
      msg.start = new Mwi.MwiApi.Start();
      // The handle is the one createSubscription received from the engine, or the one first seen
      // in an event.
      msg.start.subscriptionHandle = handle;
      api.send(msg);
   }

   /**
    * Ends the subscription.
    */
   public void end() {
      Mwi.MwiApi msg = new Mwi.MwiApi();
      msg.end = new Mwi.MwiApi.End();
      msg.end.subscriptionHandle = handle;
      api.send(msg);
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof SipMwiSubscription && ((SipMwiSubscription) o).api.equals(api) && ((SipMwiSubscription) o).handle == handle;
   }

   @Override
   public int hashCode() {
      return HashUtil.hash(api, handle);
   }
}
