package com.rendator.engine;

import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Remotesync;
import com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents;
import com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem;
import com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItemUpdate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * STAND-IN (part of {@link EngineStandIn}, the stand-in for the native engine): remote sync. A
 * connection (Create) keeps its settings; Connect reports connecting, then connected (failed when
 * no server is set). The server is kept in memory, one item list per server URL: synced items get
 * server ids and come back as synced; item and conversation updates change the stored items;
 * fetches, counts and account changes answer from that list. Each answer is an event carrying the
 * request's id. An item can arrive at a server from outside ({@link #arrive}, for tests). The
 * connections and servers go with the phones ({@link #destroyPhone}). Callers hold EngineStandIn's lock.
 */
final class RemoteSyncRequests {

   // Connection states (com.rendator.sdk.pb.Remotesync): disconnected, connecting, connected, failed
   static final int DISCONNECTED = 0;
   static final int CONNECTING = 1;
   static final int CONNECTED = 2;
   static final int FAILED = 3;

   static final class Sync {
      final int phone;
      final int handle;
      Remotesync.RemoteSyncSettings settings = new Remotesync.RemoteSyncSettings();
      int state = DISCONNECTED;

      Sync(int phone, int handle) {
         this.phone = phone;
         this.handle = handle;
      }

      String server() {
         return settings.wsSettings == null ? "" : EngineStandIn.nonNull(settings.wsSettings.webSocketURL);
      }
   }

   private static final Map<Integer, Sync> syncs = new HashMap<>();
   /** The servers' items, per server URL, in the order they were synced (the server id's order). */
   private static final Map<String, List<RemoteSyncItem>> servers = new HashMap<>();
   private static long nextServerId = 1;

   private RemoteSyncRequests() {
   }

   static Message.Result handle(int phone, Remotesync.RemoteSyncApi api) {
      Message.Result result = new Message.Result();
      result.success = true;
      if (api.create != null) {
         result.handle = EngineStandIn.nextHandle.getAndIncrement();
         syncs.put(result.handle, new Sync(phone, result.handle));
         return result;
      }
      Sync sync = syncs.get(handleOf(api));
      if (sync == null) {
         return null;
      }
      int id = EngineStandIn.nextHandle.getAndIncrement();
      result.handle = id;
      List<RemoteSyncItem> items = servers.computeIfAbsent(sync.server(), k -> new ArrayList<>());
      RemoteSyncEvents e = new RemoteSyncEvents();
      if (api.configureSettings != null) {
         sync.settings = EngineStandIn.copy(api.configureSettings.settings, new Remotesync.RemoteSyncSettings());
         return result;
      } else if (api.destroy != null) {
         syncs.remove(sync.handle);
         return result;
      } else if (api.connect != null) {
         postState(sync, CONNECTING, 1);
         postState(sync, sync.server().isEmpty() ? FAILED : CONNECTED, 2);
         return result;
      } else if (api.disconnect != null) {
         postState(sync, DISCONNECTED, 1);
         return result;
      } else if (api.setAccounts != null) {
         sync.settings.accounts = api.setAccounts.accounts;
         e.setAccountsEvent = new RemoteSyncEvents.SetAccountsEvent();
         e.setAccountsEvent.requestID = id;
      } else if (api.syncItem != null || api.syncItems != null) {
         RemoteSyncItem[] synced = api.syncItem != null ? new RemoteSyncItem[]{api.syncItem.item} : api.syncItems.items;
         e.syncItemsCompleteEvent = new RemoteSyncEvents.SyncItemsCompleteEvent();
         e.syncItemsCompleteEvent.requestID = id;
         e.syncItemsCompleteEvent.items = new RemoteSyncItemUpdate[synced.length];
         for (int i = 0; i < synced.length; i++) {
            boolean known = find(items, synced[i]) != null;
            e.syncItemsCompleteEvent.items[i] = update(store(items, synced[i]));
            e.syncItemsCompleteEvent.items[i].preexists = known;
         }
         e.syncItemsCompleteEvent.revision = nextServerId - 1;
      } else if (api.updateItem != null) {
         Remotesync.RemoteSyncApi.UpdateItem u = api.updateItem;
         RemoteSyncItem item = first(items, it -> it.serverID == u.serverID);
         if (item != null) {
            item.itemRead = u.itemRead;
            item.itemDeleted = u.itemDeleted;
            item.state = u.itemState;
         }
         e.updateItemCompleteEvent = new RemoteSyncEvents.UpdateItemCompleteEvent();
         e.updateItemCompleteEvent.requestID = id;
         e.updateItemCompleteEvent.revision = nextServerId - 1;
         e.updateItemCompleteEvent.delta = item != null ? update(item) : new RemoteSyncItemUpdate();
         e.updateItemCompleteEvent.delta.callDuration = u.callDuration;
      } else if (api.updateItems != null) {
         Remotesync.RemoteSyncApi.UpdateItems u = api.updateItems;
         mark(items, item -> in(u.accounts, item.account) && in(u.conversationIDs, item.conversationID) && in(u.itemTypes, item.itemType)
               && (u.serverIDs.length == 0 || Arrays.stream(u.serverIDs).anyMatch(s -> s == item.serverID)), u.isRead, u.isDeleted);
         RemoteSyncEvents.UpdateItemsCompleteEvent done = new RemoteSyncEvents.UpdateItemsCompleteEvent();
         done.requestID = id;
         done.accounts = u.accounts;
         done.conversationIDs = u.conversationIDs;
         done.itemTypes = u.itemTypes;
         done.serverIDs = u.serverIDs;
         done.isRead = u.isRead;
         done.isDeleted = u.isDeleted;
         e.updateItemsCompleteEvent = done;
      } else if (api.updateConversation != null) {
         Remotesync.RemoteSyncApi.UpdateConversation u = api.updateConversation;
         mark(items, item -> in(new String[]{u.accountID}, item.account) && u.conversationID.equals(item.conversationID)
               && (u.highestClientCreatedTime == 0 || item.clientTimestamp <= u.highestClientCreatedTime), u.setItemsRead, u.setItemsDeleted);
         RemoteSyncEvents.ConversationUpdatedEvent done = new RemoteSyncEvents.ConversationUpdatedEvent();
         done.requestID = id;
         done.conversationID = u.conversationID;
         done.highestClientCreatedTime = u.highestClientCreatedTime;
         done.setItemsRead = u.setItemsRead;
         done.setItemsDeleted = u.setItemsDeleted;
         done.revision = nextServerId - 1;
         e.conversationUpdatedEvent = done;
      } else if (api.fetchRangeRevision != null || api.fetchRangeCreatedTime != null) {
         e.fetchRangeCompleteEvent = fetchRange(items, api, id);
      } else if (api.fetchConversations != null) {
         Remotesync.RemoteSyncApi.FetchConversations f = api.fetchConversations;
         List<Remotesync.RemoteSyncConversationThreadItem> threads = new ArrayList<>(threads(items, f.conversationIDs).values());
         e.fetchConversationsCompleteEvent = new RemoteSyncEvents.FetchConversationsCompleteEvent();
         e.fetchConversationsCompleteEvent.requestID = id;
         e.fetchConversationsCompleteEvent.requestCount = f.count;
         e.fetchConversationsCompleteEvent.requestOffset = f.offset;
         e.fetchConversationsCompleteEvent.items = page(threads, f.offset, f.count)
               .toArray(new Remotesync.RemoteSyncConversationThreadItem[0]);
      } else if (api.getMessageCount != null) {
         Remotesync.RemoteSyncApi.GetMessageCount c = api.getMessageCount;
         RemoteSyncEvents.MessageCountEvent count = new RemoteSyncEvents.MessageCountEvent();
         count.requestID = id;
         for (RemoteSyncItem item : items) {
            if (!item.itemDeleted && in(new String[]{c.accountID}, item.account) && in(c.itemTypes, item.itemType)) {
               count.total++;
               count.unread += item.itemRead ? 0 : 1;
            }
         }
         for (Remotesync.RemoteSyncConversationThreadItem thread : threads(items, new String[0]).values()) {
            if (in(new String[]{c.accountID}, thread.latestMessage.account)) {
               count.totalConversations++;
               count.unreadConversations += thread.unreadMessages > 0 ? 1 : 0;
            }
         }
         e.messageCountEvent = count;
      } else {
         return null;
      }
      post(sync, e, id, 1, null);
      return result;
   }

   /**
    * Items that reach the server from outside (SMS sent to the account's number): each is appended
    * with a new server id and each connected connection to the server is told, with one
    * notification update, of those of them that belong to the accounts it carries.
    */
   static void arrive(String server, RemoteSyncItem... items) {
      List<RemoteSyncItem> stored = servers.computeIfAbsent(server, k -> new ArrayList<>());
      RemoteSyncItem[] arrived = Arrays.stream(items).map(item -> append(stored, item)).toArray(RemoteSyncItem[]::new);
      for (Sync sync : syncs.values()) {
         List<String> accounts = Arrays.asList(sync.settings.accounts);
         RemoteSyncItem[] accountItems = Arrays.stream(arrived).filter(item -> accounts.contains(item.account)).toArray(RemoteSyncItem[]::new);
         if (sync.state == CONNECTED && sync.server().equals(server) && accountItems.length > 0) {
            RemoteSyncEvents e = new RemoteSyncEvents();
            e.notificationUpdateEvent = new RemoteSyncEvents.NotificationUpdateEvent();
            e.notificationUpdateEvent.items = accountItems;
            e.notificationUpdateEvent.revision = nextServerId - 1;
            post(sync, e, 0, 1, null);
         }
      }
   }

   /** The phone's connections end with it; with the last phone the servers forget their items. */
   static void destroyPhone(int phone, boolean last) {
      syncs.values().removeIf(s -> s.phone == phone);
      if (last) {
         servers.clear();
         nextServerId = 1;
      }
   }

   /** The connection handle named by the request (each request but Create carries one). */
   private static int handleOf(Remotesync.RemoteSyncApi api) {
      Object request = EngineStandIn.get(EngineStandIn.requestField(api), api);
      java.lang.reflect.Field f = EngineStandIn.field(request.getClass(), "remoteSyncHandle");
      return f == null ? 0 : (Integer) EngineStandIn.get(f, request);
   }

   private static void postState(Sync sync, int state, int step) {
      RemoteSyncEvents e = new RemoteSyncEvents();
      e.connectionStateEvent = new RemoteSyncEvents.ConnectionStateEvent();
      e.connectionStateEvent.currentState = state;
      post(sync, e, 0, step, () -> {
         e.connectionStateEvent.previousState = sync.state;
         sync.state = state;
         return syncs.containsKey(sync.handle);
      });
   }

   private static void post(Sync sync, RemoteSyncEvents e, long id, int step, java.util.function.BooleanSupplier when) {
      Message.Events events = EngineStandIn.events(sync.phone);
      e.phoneHandle = sync.phone;
      e.remoteSyncHandle = sync.handle;
      e.requestHandle = id;
      events.remoteSync = e;
      EngineStandIn.post(events, step, when);
   }

   private static RemoteSyncItem find(List<RemoteSyncItem> items, RemoteSyncItem item) {
      return first(items, it -> item.serverID != 0 ? it.serverID == item.serverID
            : it.itemType == item.itemType && EngineStandIn.nonNull(it.account).equals(EngineStandIn.nonNull(item.account))
            && EngineStandIn.nonNull(it.clientID).equals(EngineStandIn.nonNull(item.clientID)));
   }

   /** Stores the item (a known one is replaced in place); the stored copy, with its server id. */
   private static RemoteSyncItem store(List<RemoteSyncItem> items, RemoteSyncItem item) {
      RemoteSyncItem known = find(items, item);
      if (known == null) {
         return append(items, item);
      }
      RemoteSyncItem copy = EngineStandIn.copy(item, new RemoteSyncItem());
      copy.serverID = known.serverID;
      items.set(items.indexOf(known), copy);
      return copy;
   }

   /** Appends a copy of the item with a new server id; the stored copy. */
   private static RemoteSyncItem append(List<RemoteSyncItem> items, RemoteSyncItem item) {
      RemoteSyncItem copy = EngineStandIn.copy(item, new RemoteSyncItem());
      copy.serverID = nextServerId++;
      items.add(copy);
      return copy;
   }

   private static RemoteSyncItemUpdate update(RemoteSyncItem item) {
      RemoteSyncItemUpdate u = new RemoteSyncItemUpdate();
      u.serverID = item.serverID;
      u.clientID = item.clientID;
      u.itemRead = item.itemRead;
      u.itemDeleted = item.itemDeleted;
      u.itemState = item.state;
      u.clientCreatedTime = item.clientTimestamp;
      u.callDuration = item.callHistory == null ? 0 : item.callHistory.callDuration;
      return u;
   }

   private static RemoteSyncEvents.FetchRangeCompleteEvent fetchRange(List<RemoteSyncItem> items, Remotesync.RemoteSyncApi api, int id) {
      Remotesync.RemoteSyncApi.FetchRangeRevision r = api.fetchRangeRevision;
      Remotesync.RemoteSyncApi.FetchRangeCreatedTime t = api.fetchRangeCreatedTime;
      int[] types = r != null ? r.itemTypes : t.itemTypes;
      String conversation = r != null ? r.conversationID : t.conversationID;
      String account = r != null ? r.account : t.account;
      boolean deleted = r != null ? r.includeDeleted : t.includeDeleted;
      long low = r != null ? r.lowestRevision : t.lowestClientCreatedTime;
      long high = r != null ? r.highestRevision : t.highestClientCreatedTime;
      List<RemoteSyncItem> found = new ArrayList<>();
      for (RemoteSyncItem item : items) {
         long key = r != null ? item.serverID : item.clientTimestamp;
         if (in(types, item.itemType) && in(new String[]{conversation}, item.conversationID) && in(new String[]{account}, item.account)
               && (deleted || !item.itemDeleted) && key >= low && (high == 0 || key <= high)) {
            found.add(item);
         }
      }
      if (!(r != null ? r.ascending : t.ascending)) {
         java.util.Collections.reverse(found);
      }
      RemoteSyncEvents.FetchRangeCompleteEvent done = new RemoteSyncEvents.FetchRangeCompleteEvent();
      done.requestID = id;
      done.requestCount = r != null ? r.count : t.count;
      done.requestOffset = r != null ? r.offset : t.offset;
      done.items = page(found, done.requestOffset, done.requestCount).toArray(new RemoteSyncItem[0]);
      return done;
   }

   /** The conversations of the stored items (all, or those named), newest message last stored. */
   private static Map<String, Remotesync.RemoteSyncConversationThreadItem> threads(List<RemoteSyncItem> items, String[] ids) {
      Map<String, Remotesync.RemoteSyncConversationThreadItem> threads = new LinkedHashMap<>();
      for (RemoteSyncItem item : items) {
         if (item.itemDeleted || EngineStandIn.isEmpty(item.conversationID) || !in(ids, item.conversationID)) {
            continue;
         }
         Remotesync.RemoteSyncConversationThreadItem thread =
               threads.computeIfAbsent(item.conversationID, k -> new Remotesync.RemoteSyncConversationThreadItem());
         thread.hasLatestMessage = true;
         thread.latestMessage = item;
         thread.totalMessages++;
         thread.unreadMessages += item.itemRead ? 0 : 1;
      }
      return threads;
   }

   /** Marks the stored items that the filter takes read and / or deleted. */
   private static void mark(List<RemoteSyncItem> items, Predicate<RemoteSyncItem> which, boolean read, boolean deleted) {
      for (RemoteSyncItem item : items) {
         if (which.test(item)) {
            item.itemRead |= read;
            item.itemDeleted |= deleted;
         }
      }
   }

   private static <T> List<T> page(List<T> list, int offset, int count) {
      int from = Math.min(Math.max(offset, 0), list.size());
      return list.subList(from, count <= 0 ? list.size() : Math.min(list.size(), from + count));
   }

   private static RemoteSyncItem first(List<RemoteSyncItem> items, Predicate<RemoteSyncItem> p) {
      for (RemoteSyncItem item : items) {
         if (p.test(item)) {
            return item;
         }
      }
      return null;
   }

   /** An empty filter (no values, or one empty string) takes every value. */
   private static boolean in(String[] filter, String value) {
      return filter == null || filter.length == 0 || (filter.length == 1 && EngineStandIn.isEmpty(filter[0]))
            || Arrays.asList(filter).contains(value);
   }

   private static boolean in(int[] filter, int value) {
      return filter == null || filter.length == 0 || Arrays.stream(filter).anyMatch(v -> v == value);
   }
}
