package com.rendator.engine;

import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Genbandsopi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN (part of {@link EngineStandIn}, the stand-in for the native engine): the Genband SOPI
 * client. A client keeps the server URL of its settings; a global directory search is an HTTP GET
 * of {@code <serverUrl>/directory?search=<text>&max=<n>} on that server, whose answer is one entry
 * a line, {@code nickName;firstName;lastName;primaryContact} (the stand-in's own plain form of the
 * SOPI search answer), and comes back as a GlobalAddressBookSearchResult event. Subscribing a client
 * (or asking it for the address book) reads the user's personal address book, an HTTP GET of
 * {@code <serverUrl>/addressbook} answered in the same line form with a fifth field {@code buddy}
 * (true for a friend whose presence is watched), and comes back as a PersonalAddressBookUpdated
 * event. The other client requests are accepted. Callers hold EngineStandIn's lock.
 */
final class GenbandSopiRequests {

   private static final Map<Integer, String> servers = new HashMap<>();

   private GenbandSopiRequests() {
   }

   static Message.Result handle(int phone, Genbandsopi.GenbandSopiApi api) {
      Message.Result result = new Message.Result();
      result.success = true;
      if (api.createClient != null) {
         result.handle = EngineStandIn.nextHandle.getAndIncrement();
         servers.put(result.handle, api.createClient.settings == null ? "" : api.createClient.settings.serverUrl);
      } else if (api.destroy != null) {
         servers.remove(api.destroy.clientHandle);
      } else if (api.subscribe != null) {
         addressBook(phone, api.subscribe.clientHandle, servers.get(api.subscribe.clientHandle));
      } else if (api.requestAddressBook != null) {
         addressBook(phone, api.requestAddressBook.clientHandle, servers.get(api.requestAddressBook.clientHandle));
      } else if (api.searchGlobalDirectory != null) {
         search(phone, api.searchGlobalDirectory.clientHandle, servers.get(api.searchGlobalDirectory.clientHandle),
               api.searchGlobalDirectory.search, api.searchGlobalDirectory.maxResults);
      }
      return result;
   }

   private static void search(int phone, int client, String server, String text, int max) {
      new Thread(() -> {
         Genbandsopi.GenbandSopiEvents sopi = new Genbandsopi.GenbandSopiEvents();
         sopi.phoneHandle = phone;
         sopi.clientHandle = client;
         try {
            List<Genbandsopi.AddressBookEntry> entries =
                  get(server + "/directory?search=" + URLEncoder.encode(text, "UTF-8") + "&max=" + max);
            sopi.globalAddressBookSearchResult = new Genbandsopi.GenbandSopiEvents.GlobalAddressBookSearchResult();
            sopi.globalAddressBookSearchResult.searchGlobalAddressBookResultEvent =
                  new Genbandsopi.GenbandSopiEvents.SearchGlobalAddressBookResultEvent();
            sopi.globalAddressBookSearchResult.searchGlobalAddressBookResultEvent.addressBookEntry =
                  entries.toArray(new Genbandsopi.AddressBookEntry[0]);
         } catch (Exception ex) {
            sopi.onError = new Genbandsopi.GenbandSopiEvents.onErrorEvent();
            sopi.onError.errorText = String.valueOf(ex);
         }
         Message.Events events = EngineStandIn.events(phone);
         events.genbandSopi = sopi;
         EngineStandIn.post(events, 0);
      }, "sopi-search").start();
   }

   private static void addressBook(int phone, int client, String server) {
      if (server == null || server.isEmpty()) {
         return;
      }
      new Thread(() -> {
         Genbandsopi.GenbandSopiEvents sopi = new Genbandsopi.GenbandSopiEvents();
         sopi.phoneHandle = phone;
         sopi.clientHandle = client;
         try {
            List<Genbandsopi.AddressBookEntry> entries = get(server + "/addressbook");
            sopi.personalAddressBookUpdated = new Genbandsopi.GenbandSopiEvents.PersonalAddressBookUpdated();
            sopi.personalAddressBookUpdated.addressBookUpdatedEvent = new Genbandsopi.GenbandSopiEvents.AddressBookUpdatedEvent();
            sopi.personalAddressBookUpdated.addressBookUpdatedEvent.addressEntries =
                  entries.toArray(new Genbandsopi.AddressBookEntry[0]);
         } catch (Exception ex) {
            sopi.onError = new Genbandsopi.GenbandSopiEvents.onErrorEvent();
            sopi.onError.errorText = String.valueOf(ex);
         }
         Message.Events events = EngineStandIn.events(phone);
         events.genbandSopi = sopi;
         EngineStandIn.post(events, 0);
      }, "sopi-address-book").start();
   }

   /** The server's entries at the URL, one a line: nickName;firstName;lastName;primaryContact[;buddy]. */
   private static List<Genbandsopi.AddressBookEntry> get(String address) throws Exception {
      HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
      List<Genbandsopi.AddressBookEntry> entries = new ArrayList<>();
      try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
         for (String line; (line = in.readLine()) != null; ) {
            String[] f = line.split(";", -1);
            if (f.length < 4) continue;
            Genbandsopi.AddressBookEntry e = new Genbandsopi.AddressBookEntry();
            e.nickName = f[0];
            e.firstName = f[1];
            e.lastName = f[2];
            e.primaryContact = f[3];
            e.buddy = f.length > 4 && Boolean.parseBoolean(f[4]);
            entries.add(e);
         }
      }
      return entries;
   }
}
