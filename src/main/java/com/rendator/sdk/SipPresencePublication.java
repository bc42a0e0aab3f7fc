package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.nano.Presence;

/**
 * One publication of our own presence on an account, addressed by its handle.
 */
public class SipPresencePublication {

   private final SipPresenceApi api;
   private final int handle;

   SipPresencePublication(SipPresenceApi api, int handle) {
      this.api = api;
      this.handle = handle;
   }

   public int handle() {
      return handle;
   }

   public SipPresenceApi getApi() {
      return api;
   }

   /**
    * Publishes a status (one of the Presence status codes) with a free-text note.
    */
   public void publish(int status, String note) {
      Presence.PresenceApi msg = new Presence.PresenceApi();
      msg.publish = new Presence.PresenceApi.Publish();
      msg.publish.publicationHandle = handle;
      msg.publish.status = status;
      msg.publish.statusUpdate = new Presence.StatusUpdateParameters();
      msg.publish.statusUpdate.note = note == null ? "" : note;
      api.send(msg);
   }

   /**
    * Removes the published state and ends the publication.
    */
   public void end() {
      Presence.PresenceApi msg = new Presence.PresenceApi();
      msg.endPublish = new Presence.PresenceApi.EndPublish();
      msg.endPublish.publicationHandle = handle;
      api.send(msg);
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof SipPresencePublication && ((SipPresencePublication) o).api.equals(api) && ((SipPresencePublication) o).handle == handle;
   }

   @Override
   public int hashCode() {
      return HashUtil.hash(api, handle);
   }
}
