/*
 * Wraps a phone's Genband SOPI requests and events. Each public request method fills one
 * sub-message of a fresh GenbandSopiApi container and passes it to send, which adds the phone
 * handle and hands the outer Message.Api to SipSdk.send. Client handles come from createClient as
 * plain ints that later calls pass back; the class keeps no per-client state. Events come in
 * through onEvents, which walks a snapshot of the registered handlers and calls one callback for
 * each non-null field of the event container.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipGenbandSopiHandler;
import com.rendator.sdk.pb.Genbandsopi.GenbandSopiEvents;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Genbandsopi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * Genband SOPI clients of one phone: the personal address book (read, add, change, delete
 * entries) and the global directory search of a Genband server, addressed by client handle.
 */
public class SipGenbandSopiApi extends ApiModule {

   /**
    * The phone whose handle every request carries; it is fixed for the module's lifetime.
    */
   private final SipPhone phone;
   /**
    * Insertion-ordered and duplicate-free, so a handler added twice is called once per event, in
    * the order it was first registered. Every access holds the set's own lock.
    */
   private final Collection<SipGenbandSopiHandler> handlers = new LinkedHashSet<>();

   private SipGenbandSopiApi(SipPhone phone) {
      this.phone = phone;
   }

   /**
    * Returns whatever the phone's module lookup yields. The builder returns null when
    * isModuleAvailable rejects the probe, so callers must check for null.
    */
   public static SipGenbandSopiApi get(final SipPhone phone) {
      return phone.getModule(SipGenbandSopiApi.class, new ModuleBuilder<SipGenbandSopiApi>() {
         @Override
         public SipGenbandSopiApi build() {
            // The probe has the same shape as a real request: an empty GenbandSopiApi plus the
            // phone handle.
            Message.Api api = new Message.Api();
            api.genbandSopi = new Genbandsopi.GenbandSopiApi();
            api.phoneHandle = phone.handle();
            return isModuleAvailable(api) ? new SipGenbandSopiApi(phone) : null;
         }
      });
   }

   /**
    * All requests pass through here to get the phone handle; of the callers in this class, only
    * createClient reads the returned result.
    */
   private Message.Result send(Genbandsopi.GenbandSopiApi sopi) {
      Message.Api api = new Message.Api();
      api.genbandSopi = sopi;
      api.phoneHandle = phone.handle();
      return SipSdk.send(api);
   }

   public SipPhone getPhone() {
      return phone;
   }

   /**
    * The SIP account whose SUBSCRIBE dialog carries the address book change notifications.
    */
   public void setSubscriptionHandler(int sipAccountHandle) {
      // Each request sets exactly one sub-message on a fresh container and leaves the others
      // unset.
      Genbandsopi.GenbandSopiApi api = new Genbandsopi.GenbandSopiApi();
      api.setSubscriptionHandler = new Genbandsopi.GenbandSopiApi.SetSubscriptionHandler();
      api.setSubscriptionHandler.accountHandle = sipAccountHandle;
      send(api);
   }

   /**
    * @return the new client's handle
    */
   public int createClient(com.rendator.sdk.pb.Genbandsopi.GenbandSopiClientSettings settings) {
      Genbandsopi.GenbandSopiApi api = new Genbandsopi.GenbandSopiApi();
      api.createClient = new Genbandsopi.GenbandSopiApi.CreateClient();
      // getNano supplies the nano form that the container field takes; the result's handle field
      // is returned as the new client's handle.
      api.createClient.settings = settings.getNano();
      return send(api).handle;
   }

   public void destroy(int clientHandle) {
      Genbandsopi.GenbandSopiApi api = new Genbandsopi.GenbandSopiApi();
      api.destroy = new Genbandsopi.GenbandSopiApi.Destroy();
      api.destroy.clientHandle = clientHandle;
      send(api);
   }

   /**
    * Subscribes the client to address book changes over the SIP account.
    */
   public void subscribe(int clientHandle, int sipAccountHandle) {
      Genbandsopi.GenbandSopiApi api = new Genbandsopi.GenbandSopiApi();
      api.subscribe = new Genbandsopi.GenbandSopiApi.Subscribe();
      api.subscribe.clientHandle = clientHandle;
      api.subscribe.accountHandle = sipAccountHandle;
      send(api);
   }

   public void unsubscribe(int clientHandle) {
      Genbandsopi.GenbandSopiApi api = new Genbandsopi.GenbandSopiApi();
      api.unsubscribe = new Genbandsopi.GenbandSopiApi.Unsubscribe();
      api.unsubscribe.clientHandle = clientHandle;
      send(api);
   }

   /**
    * Asks for the personal address book; it arrives as a PersonalAddressBookUpdated event.
    */
   public void requestAddressBook(int clientHandle) {
      Genbandsopi.GenbandSopiApi api = new Genbandsopi.GenbandSopiApi();
      api.requestAddressBook = new Genbandsopi.GenbandSopiApi.RequestAddressBook();
      api.requestAddressBook.clientHandle = clientHandle;
      send(api);
   }

   public void addAddressBookEntry(int clientHandle, com.rendator.sdk.pb.Genbandsopi.AddressBookEntry entry) {
      Genbandsopi.GenbandSopiApi api = new Genbandsopi.GenbandSopiApi();
      api.addAddressBookEntry = new Genbandsopi.GenbandSopiApi.AddAddressBookEntry();
      api.addAddressBookEntry.clientHandle = clientHandle;
      api.addAddressBookEntry.entry = entry.getNano();
      send(api);
   }

   /**
    * The nickname is sent beside the new entry; deleteAddressBookEntry takes the same nickname
    * key.
    */
   public void updateAddressBookEntry(int clientHandle, String nickname, com.rendator.sdk.pb.Genbandsopi.AddressBookEntry entry) {
      Genbandsopi.GenbandSopiApi api = new Genbandsopi.GenbandSopiApi();
      api.updateAddressBookEntry = new Genbandsopi.GenbandSopiApi.UpdateAddressBookEntry();
      api.updateAddressBookEntry.clientHandle = clientHandle;
      api.updateAddressBookEntry.nickname = nickname;
      api.updateAddressBookEntry.entry = entry.getNano();
      send(api);
   }

   public void deleteAddressBookEntry(int clientHandle, String nickname) {
      Genbandsopi.GenbandSopiApi api = new Genbandsopi.GenbandSopiApi();
      api.deleteAddressBookEntry = new Genbandsopi.GenbandSopiApi.DeleteAddressBookEntry();
      api.deleteAddressBookEntry.clientHandle = clientHandle;
      api.deleteAddressBookEntry.nickname = nickname;
      send(api);
   }

   /**
    * Searches the global directory; matches arrive as a GlobalAddressBookSearchResult event.
    */
   public void searchGlobalDirectory(int clientHandle, String search, int maxResults) {
      Genbandsopi.GenbandSopiApi api = new Genbandsopi.GenbandSopiApi();
      api.searchGlobalDirectory = new Genbandsopi.GenbandSopiApi.SearchGlobalDirectory();
      api.searchGlobalDirectory.clientHandle = clientHandle;
      api.searchGlobalDirectory.search = search;
      // maxResults is passed through unchecked, so any limit, or what zero means, is left to the
      // engine.
      api.searchGlobalDirectory.maxResults = maxResults;
      send(api);
   }

   public HandlerRegistration addHandler(final SipGenbandSopiHandler handler) {
      synchronized (handlers) {
         handlers.add(handler);
      }
      // The registration removes this exact handler through removeHandler, so calling it twice, or
      // after a direct removeHandler, has no further effect.
      return new HandlerRegistration() {
         @Override
         public void removeHandler() {
            SipGenbandSopiApi.this.removeHandler(handler);
         }
      };
   }

   public void removeHandler(SipGenbandSopiHandler handler) {
      synchronized (handlers) {
         handlers.remove(handler);
      }
   }

   public Collection<SipGenbandSopiHandler> getHandlers() {
      synchronized (handlers) {
         // The copy is taken under the lock, so callers and onEvents can iterate it while handlers
         // are added or removed, even from inside a callback.
         return new ArrayList<>(handlers);
      }
   }

   /**
    * Package-private entry for incoming events. Each handler sees every event present in the
    * container before the next handler is called. For example, a container with both a search
    * result and an error gives handler A both callbacks, then handler B both. A handler removed
    * during dispatch still gets the rest of this round, because the snapshot was taken first.
    */
   void onEvents(Genbandsopi.GenbandSopiEvents e) {
      for (SipGenbandSopiHandler h : getHandlers()) {
         if (e.personalAddressBookUpdated != null) {
            // Each callback gets a fresh public wrapper around the nano message, built separately
            // for each handler.
            h.onPersonalAddressBookUpdated(this, new GenbandSopiEvents.PersonalAddressBookUpdated(e.personalAddressBookUpdated));
         }
         if (e.personalAddressBookGroupsUpdated != null) {
            h.onPersonalAddressBookGroupsUpdated(this, new GenbandSopiEvents.PersonalAddressBookGroupsUpdated(e.personalAddressBookGroupsUpdated));
         }
         if (e.globalAddressBookSearchResult != null) {
            h.onGlobalAddressBookSearchResult(this, new GenbandSopiEvents.GlobalAddressBookSearchResult(e.globalAddressBookSearchResult));
         }
         if (e.getAuthorizedUsers != null) {
            h.onGetAuthorizedUsers(this, new GenbandSopiEvents.GetAuthorizedUsers(e.getAuthorizedUsers));
         }
         if (e.getBannedUsers != null) {
            h.onGetBannedUsers(this, new GenbandSopiEvents.GetBannedUsers(e.getBannedUsers));
         }
         if (e.getPoliteBlockedUsers != null) {
            h.onGetPoliteBlockedUsers(this, new GenbandSopiEvents.GetPoliteBlockedUsers(e.getPoliteBlockedUsers));
         }
         if (e.onError != null) {
            h.onError(this, new GenbandSopiEvents.onErrorEvent(e.onError));
         }
      }
   }
}
