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
 * SOPI search answer), and comes back as a GlobalAddressBookSearchResult event. The personal address
 * book lives on that server too: a subscribe or a request of the book is a GET of
 * {@code <serverUrl>/addressbook} (one entry a line, {@code nickName;firstName;lastName;primaryContact;buddy}),
 * an added, changed or deleted entry a GET of {@code <serverUrl>/addressbook/add?entry=<line>},
 * {@code .../update?nickname=<old>&entry=<line>} or {@code .../delete?nickname=<nick>}, each followed by
 * the book read again; the book comes back as a PersonalAddressBookUpdated event. The other client
 * requests are accepted. Callers hold EngineStandIn's lock.
 */
final class GenbandSopiRequests {

   private static final Map<Integer, String> servers = new HashMap<>();
   /** The address book's requests one after the other, so each posted book is the latest. */
   private static final java.util.concurrent.ExecutorService bookThread =
         java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "sopi-book");
            t.setDaemon(true);
            return t;
         });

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
         book(phone, api.subscribe.clientHandle, null);
      } else if (api.requestAddressBook != null) {
         book(phone, api.requestAddressBook.clientHandle, null);
      } else if (api.addAddressBookEntry != null) {
         book(phone, api.addAddressBookEntry.clientHandle, "/add?entry=" + line(api.addAddressBookEntry.entry));
      } else if (api.updateAddressBookEntry != null) {
         book(phone, api.updateAddressBookEntry.clientHandle, "/update?nickname="
               + encode(api.updateAddressBookEntry.nickname) + "&entry=" + line(api.updateAddressBookEntry.entry));
      } else if (api.deleteAddressBookEntry != null) {
         book(phone, api.deleteAddressBookEntry.clientHandle, "/delete?nickname=" + encode(api.deleteAddressBookEntry.nickname));
      } else if (api.searchGlobalDirectory != null) {
         search(phone, api.searchGlobalDirectory.clientHandle, servers.get(api.searchGlobalDirectory.clientHandle),
               api.searchGlobalDirectory.search, api.searchGlobalDirectory.maxResults);
      }
      return result;
   }

   private static String encode(String text) {
      try {
         return URLEncoder.encode(text == null ? "" : text, "UTF-8");
      } catch (java.io.UnsupportedEncodingException e) {
         throw new IllegalStateException(e);
      }
   }

   private static String line(Genbandsopi.AddressBookEntry e) {
      if (e == null) return "";
      return encode(e.nickName + ";" + e.firstName + ";" + e.lastName + ";" + e.primaryContact + ";" + e.buddy);
   }

   /** The server's answer to the GET, its entries (a fifth field, if any, is the buddy flag). */
   private static List<Genbandsopi.AddressBookEntry> get(String url) throws java.io.IOException {
      HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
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

   /** What a SOPI request reads from the server, filled into the client's event. */
   private interface Answer {
      void fill(Genbandsopi.GenbandSopiEvents sopi) throws Exception;
   }

   /** The client's event filled by the answer (or its error) and posted to the app. */
   private static void post(int phone, int client, Answer answer) {
      Genbandsopi.GenbandSopiEvents sopi = new Genbandsopi.GenbandSopiEvents();
      sopi.phoneHandle = phone;
      sopi.clientHandle = client;
      try {
         answer.fill(sopi);
      } catch (Exception ex) {
         sopi.onError = new Genbandsopi.GenbandSopiEvents.onErrorEvent();
         sopi.onError.errorText = String.valueOf(ex);
      }
      Message.Events events = EngineStandIn.events(phone);
      events.genbandSopi = sopi;
      EngineStandIn.post(events, 0);
   }

   /** The change (if any) made on the server's address book, then the book read and posted. */
   private static void book(int phone, int client, String change) {
      String server = servers.get(client);
      bookThread.execute(() -> post(phone, client, sopi -> {
         if (change != null) get(server + "/addressbook" + change);
         List<Genbandsopi.AddressBookEntry> entries = get(server + "/addressbook");
         sopi.personalAddressBookUpdated = new Genbandsopi.GenbandSopiEvents.PersonalAddressBookUpdated();
         sopi.personalAddressBookUpdated.addressBookUpdatedEvent = new Genbandsopi.GenbandSopiEvents.AddressBookUpdatedEvent();
         sopi.personalAddressBookUpdated.addressBookUpdatedEvent.addressEntries = entries.toArray(new Genbandsopi.AddressBookEntry[0]);
      }));
   }

   private static void search(int phone, int client, String server, String text, int max) {
      new Thread(() -> post(phone, client, sopi -> {
         List<Genbandsopi.AddressBookEntry> entries = get(server + "/directory?search=" + URLEncoder.encode(text, "UTF-8") + "&max=" + max);
         sopi.globalAddressBookSearchResult = new Genbandsopi.GenbandSopiEvents.GlobalAddressBookSearchResult();
         sopi.globalAddressBookSearchResult.searchGlobalAddressBookResultEvent =
               new Genbandsopi.GenbandSopiEvents.SearchGlobalAddressBookResultEvent();
         sopi.globalAddressBookSearchResult.searchGlobalAddressBookResultEvent.addressBookEntry =
               entries.toArray(new Genbandsopi.AddressBookEntry[0]);
      }), "sopi-search").start();
   }
}
