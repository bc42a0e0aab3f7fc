/*
 * Wraps one remote-sync connection handle and turns each call into a single request message sent
 * through the owning SipRemoteSyncApi. Calls whose answer comes later go through request, which
 * returns the handle field of the send result as a request id; the rest drop the result. Destroy
 * also makes the owning API forget the handle and its handlers. The static masks and helper
 * methods pack and unpack the call-history type and feature-utilization bits inside an item's int
 * state, without any engine call.
 */
package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.nano.Remotesync;

import java.util.List;

/**
 * One remote-sync connection, addressed by its handle. Requests that the server answers later
 * return the request id that the answering event carries.
 */
public class SipRemoteSync {

   /**
    * The call-history type (1 outgoing, 2 incoming, 3 missed, ...) sits in the low byte of an
    * item's state; the call feature-utilization bits in the byte above it.
    */
   static final int CALL_HISTORY_TYPE_MASK = 0xff;
   /**
    * Feature bits start at bit 8, so the mask is 0xff00: state 0x0503 holds feature bits 0x05 and
    * history type 0x03.
    */
   static final int CALL_FEATURE_UTILIZATION_SHIFT = 8;
   static final int CALL_FEATURE_UTILIZATION_MASK = 0xff << CALL_FEATURE_UTILIZATION_SHIFT;

   /**
    * The owning module: send and forget go through it, and equals and hashCode include it
    * alongside the handle.
    */
   private final SipRemoteSyncApi api;
   private final int handle;

   SipRemoteSync(SipRemoteSyncApi api, int handle) {
      this.api = api;
      this.handle = handle;
   }

   public int handle() {
      return handle;
   }

   public SipRemoteSyncApi getApi() {
      return api;
   }

   /**
    * Widens the result's handle into the request id that the matching completion event carries;
    * methods that return nothing discard this same field.
    */
   private long request(Remotesync.RemoteSyncApi msg) {
      return api.send(msg).handle;
   }

   /**
    * Server, password, accounts and device of this connection; used by the next Connect.
    */
   public void ConfigureSettings(com.rendator.sdk.pb.Remotesync.RemoteSyncSettings settings) {
      Remotesync.RemoteSyncApi msg = new Remotesync.RemoteSyncApi();
      msg.configureSettings = new Remotesync.RemoteSyncApi.ConfigureSettings();
      msg.configureSettings.remoteSyncHandle = handle;
      msg.configureSettings.settings = settings.getNano();
      // The result is ignored, so configuration errors are not reported to the caller here.
      api.send(msg);
   }

   /**
    * Opens the connection; its progress arrives as ConnectionState events.
    */
   public long Connect() {
      Remotesync.RemoteSyncApi msg = new Remotesync.RemoteSyncApi();
      msg.connect = new Remotesync.RemoteSyncApi.Connect();
      msg.connect.remoteSyncHandle = handle;
      return request(msg);
   }

   public void Disconnect() {
      Remotesync.RemoteSyncApi msg = new Remotesync.RemoteSyncApi();
      msg.disconnect = new Remotesync.RemoteSyncApi.Disconnect();
      msg.disconnect.remoteSyncHandle = handle;
      api.send(msg);
   }

   /**
    * Destroys the connection; no more events reach it.
    */
   public void Destroy() {
      Remotesync.RemoteSyncApi msg = new Remotesync.RemoteSyncApi();
      msg.destroy = new Remotesync.RemoteSyncApi.Destroy();
      msg.destroy.remoteSyncHandle = handle;
      // The destroy request goes out first; forget then drops the cached wrapper and every handler
      // registered for this handle.
      api.send(msg);
      api.forget(handle);
   }

   public long setAccounts(List<String> accounts) {
      Remotesync.RemoteSyncApi msg = new Remotesync.RemoteSyncApi();
      msg.setAccounts = new Remotesync.RemoteSyncApi.SetAccounts();
      msg.setAccounts.remoteSyncHandle = handle;
      // A null list throws NullPointerException; an empty list sends an empty account array.
      msg.setAccounts.accounts = accounts.toArray(new String[0]);
      return request(msg);
   }

   public long syncItem(com.rendator.sdk.pb.Remotesync.RemoteSyncItem item) {
      Remotesync.RemoteSyncApi msg = new Remotesync.RemoteSyncApi();
      msg.syncItem = new Remotesync.RemoteSyncApi.SyncItem();
      msg.syncItem.remoteSyncHandle = handle;
      msg.syncItem.item = item.getNano();
      return request(msg);
   }

   public long syncItems(List<com.rendator.sdk.pb.Remotesync.RemoteSyncItem> items) {
      Remotesync.RemoteSyncApi msg = new Remotesync.RemoteSyncApi();
      msg.syncItems = new Remotesync.RemoteSyncApi.SyncItems();
      msg.syncItems.remoteSyncHandle = handle;
      // Each item is converted to its nano form in list order, so the array keeps the caller's
      // ordering; a null element throws.
      msg.syncItems.items = new Remotesync.RemoteSyncItem[items.size()];
      for (int i = 0; i < items.size(); i++) {
         msg.syncItems.items[i] = items.get(i).getNano();
      }
      return request(msg);
   }

   public long fetchRangeCreatedTime(long lowestCreatedTime, long highestCreatedTime, List<Integer> itemTypes,
                                     String conversationID, String account, boolean includeDeleted, int count,
                                     int offset, boolean ascending) {
      Remotesync.RemoteSyncApi msg = new Remotesync.RemoteSyncApi();
      Remotesync.RemoteSyncApi.FetchRangeCreatedTime f = new Remotesync.RemoteSyncApi.FetchRangeCreatedTime();
      f.remoteSyncHandle = handle;
      f.lowestClientCreatedTime = lowestCreatedTime;
      f.highestClientCreatedTime = highestCreatedTime;
      // A null itemTypes list becomes an empty array via toIntArray; the other arguments go into
      // the request unchanged, null strings included.
      f.itemTypes = toIntArray(itemTypes);
      f.conversationID = conversationID;
      f.account = account;
      f.includeDeleted = includeDeleted;
      f.count = count;
      f.offset = offset;
      f.ascending = ascending;
      msg.fetchRangeCreatedTime = f;
      return request(msg);
   }

   public long fetchRangeRevision(long lowestRevision, long highestRevision, List<Integer> itemTypes,
                                  String conversationID, String account, boolean includeDeleted, int count,
                                  int offset, boolean ascending) {
      Remotesync.RemoteSyncApi msg = new Remotesync.RemoteSyncApi();
      Remotesync.RemoteSyncApi.FetchRangeRevision f = new Remotesync.RemoteSyncApi.FetchRangeRevision();
      f.remoteSyncHandle = handle;
      f.lowestRevision = lowestRevision;
      f.highestRevision = highestRevision;
      // Same packing as fetchRangeCreatedTime, but the bounds are revision numbers instead of
      // client creation times.
      f.itemTypes = toIntArray(itemTypes);
      f.conversationID = conversationID;
      f.account = account;
      f.includeDeleted = includeDeleted;
      f.count = count;
      f.offset = offset;
      f.ascending = ascending;
      msg.fetchRangeRevision = f;
      return request(msg);
   }

   /**
    * Range form: selects conversations by client creation time and pages them with count and
    * offset; the request's id list is left unset.
    */
   public long fetchConversations(long lowestClientCreatedTime, long highestClientCreatedTime, int count, int offset) {
      Remotesync.RemoteSyncApi msg = new Remotesync.RemoteSyncApi();
      msg.fetchConversations = new Remotesync.RemoteSyncApi.FetchConversations();
      msg.fetchConversations.remoteSyncHandle = handle;
      msg.fetchConversations.lowestClientCreatedTime = lowestClientCreatedTime;
      msg.fetchConversations.highestClientCreatedTime = highestClientCreatedTime;
      msg.fetchConversations.count = count;
      msg.fetchConversations.offset = offset;
      return request(msg);
   }

   /**
    * Fetches the given conversations by id.
    */
   public long fetchConversations(List<String> conversationIDs) {
      Remotesync.RemoteSyncApi msg = new Remotesync.RemoteSyncApi();
      msg.fetchConversations = new Remotesync.RemoteSyncApi.FetchConversations();
      msg.fetchConversations.remoteSyncHandle = handle;
      // Id form: only conversationIDs is filled in, leaving the time range, count and offset of
      // the shared request type unset.
      msg.fetchConversations.conversationIDs = conversationIDs.toArray(new String[0]);
      return request(msg);
   }

   public long getMessageCount(String accountID, List<Integer> itemTypes) {
      Remotesync.RemoteSyncApi msg = new Remotesync.RemoteSyncApi();
      msg.getMessageCount = new Remotesync.RemoteSyncApi.GetMessageCount();
      msg.getMessageCount.remoteSyncHandle = handle;
      msg.getMessageCount.accountID = accountID;
      // itemTypes may be null, giving an empty type list.
      msg.getMessageCount.itemTypes = toIntArray(itemTypes);
      return request(msg);
   }

   public long updateConversation(String accountID, String conversationID, long highestClientCreatedTime,
                                  boolean setItemsRead, boolean setItemsDeleted) {
      Remotesync.RemoteSyncApi msg = new Remotesync.RemoteSyncApi();
      msg.updateConversation = new Remotesync.RemoteSyncApi.UpdateConversation();
      msg.updateConversation.remoteSyncHandle = handle;
      msg.updateConversation.accountID = accountID;
      msg.updateConversation.conversationID = conversationID;
      msg.updateConversation.highestClientCreatedTime = highestClientCreatedTime;
      msg.updateConversation.setItemsRead = setItemsRead;
      msg.updateConversation.setItemsDeleted = setItemsDeleted;
      return request(msg);
   }

   public long updateItem(long serverID, String clientID, boolean read, boolean deleted, int state) {
      // Forwards a call duration of 0; use the six-argument form to send a real duration.
      return updateItem(serverID, clientID, read, deleted, state, 0);
   }

   public long updateItem(long serverID, String clientID, boolean read, boolean deleted, int state, int callDuration) {
      Remotesync.RemoteSyncApi msg = new Remotesync.RemoteSyncApi();
      msg.updateItem = new Remotesync.RemoteSyncApi.UpdateItem();
      msg.updateItem.remoteSyncHandle = handle;
      msg.updateItem.serverID = serverID;
      msg.updateItem.clientID = clientID;
      msg.updateItem.itemRead = read;
      msg.updateItem.itemDeleted = deleted;
      // state is sent as given; build it with SetCallHistoryTypeBitsHelper and
      // SetCallFeatureUtilizationBitsHelper when it carries call-history data.
      msg.updateItem.itemState = state;
      msg.updateItem.callDuration = callDuration;
      return request(msg);
   }

   public long updateItems(List<String> accounts, List<Integer> itemTypes, List<String> conversationIDs,
                           List<Long> serverIDs, boolean isRead, boolean isDeleted) {
      Remotesync.RemoteSyncApi msg = new Remotesync.RemoteSyncApi();
      msg.updateItems = new Remotesync.RemoteSyncApi.UpdateItems();
      msg.updateItems.remoteSyncHandle = handle;
      // accounts, conversationIDs and serverIDs must be non-null, since each is read directly;
      // only itemTypes tolerates null.
      msg.updateItems.accounts = accounts.toArray(new String[0]);
      msg.updateItems.itemTypes = toIntArray(itemTypes);
      msg.updateItems.conversationIDs = conversationIDs.toArray(new String[0]);
      long[] ids = new long[serverIDs.size()];
      for (int i = 0; i < ids.length; i++) {
         // Unboxes each Long; a null element throws NullPointerException.
         ids[i] = serverIDs.get(i);
      }
      msg.updateItems.serverIDs = ids;
      msg.updateItems.isRead = isRead;
      msg.updateItems.isDeleted = isDeleted;
      return request(msg);
   }

   /**
    * The call-history type stored in an item's state.
    */
   public int GetCallHistoryTypeHelper(int state) {
      // Keeps only the low byte: state 0x0502 gives type 2, dropping feature bits 0x05.
      return state & CALL_HISTORY_TYPE_MASK;
   }

   /**
    * The state with its call-history type replaced by the given one.
    */
   public int SetCallHistoryTypeBitsHelper(int callHistoryType, int state) {
      // Clears the low byte and inserts the type's low byte, leaving higher bits alone: type 3
      // into state 0x0501 gives 0x0503, and a type of 0x103 is cut to 0x03.
      return (state & ~CALL_HISTORY_TYPE_MASK) | (callHistoryType & CALL_HISTORY_TYPE_MASK);
   }

   /**
    * The state with the given call feature-utilization bits added.
    */
   public int SetCallFeatureUtilizationBitsHelper(int featureBits, int state) {
      // ORs the shifted bits in without clearing existing ones, so bits can be added here but
      // never removed. Only the low 8 bits of featureBits survive: featureBits 0x1FF into state
      // 0x0002 gives 0xFF02.
      return state | ((featureBits << CALL_FEATURE_UTILIZATION_SHIFT) & CALL_FEATURE_UTILIZATION_MASK);
   }

   /**
    * A null list maps to an empty array rather than null, so requests carry an array either way;
    * null elements throw on unboxing.
    */
   private static int[] toIntArray(List<Integer> values) {
      if (values == null) {
         return new int[0];
      }
      int[] out = new int[values.size()];
      for (int i = 0; i < out.length; i++) {
         out[i] = values.get(i);
      }
      return out;
   }

   @Override
   public boolean equals(Object o) {
      // Equality is by owning API and handle, so a wrapper made by Create and one rebuilt later
      // for the same handle in onEvents compare equal.
      return o instanceof SipRemoteSync && ((SipRemoteSync) o).api.equals(api) && ((SipRemoteSync) o).handle == handle;
   }

   @Override
   public int hashCode() {
      return HashUtil.hash(api, handle);
   }
}
