/*
 * Wraps the nano remote sync message objects in small Java classes with getters and chaining
 * setters. Each wrapper holds one reference to a nano object and reads or writes its fields
 * directly, with no copying, so several wrappers over the same nano object see the same changes,
 * as does the object returned by getNano. Getters for nested messages build a new wrapper around
 * the shared sub-object on each call. The event classes are read-only views that turn nano arrays
 * into Java lists and return null for indexes past the end. The int constant groups reuse the same
 * small numbers, so a value's meaning depends on the group it is read against.
 */
package com.rendator.sdk.pb;

public interface Remotesync {

	/**
	 * Holds three separate code groups: results 0 to 14, certificate verification modes 0 to 3 and
	 * connection states 0 to 3. Because the numbers overlap, 2 is UNAUTHENTICATED,
	 * CERTVERIFICATIONMODE_FAIL_IF_NO_PEER_CERT and CONNECTIONSTATE_CONNECTED at once, and a bare
	 * int cannot show which group it came from.
	 */
	public static final class RemoteSyncTypes {

		public static final int OK = 					0;
		public static final int UNKNOWN_COMMAND = 		1;
		public static final int UNAUTHENTICATED = 		2;
		public static final int NOT_CONNECTED = 		3;
		public static final int NOT_FOUND = 			4;
		public static final int PROTOCOL_MISMATCH = 	5;
		public static final int CLIENT_CONFIGURATION_ERROR = 6;
		public static final int CLIENT_IO_ERROR = 		7;
		public static final int CLIENT_PARSE_ERROR = 	8;
		public static final int CLIENT_UNEXPECTED_ERROR = 9;
		public static final int SERVER_UNIMPLEMENTED = 	10;
		public static final int SERVER_UNEXPECTED_ERROR = 11;
		public static final int SERVER_DATABASE_PERSIST_ERROR = 12;
		public static final int INVALID_REQUEST = 13;
		public static final int ACCOUNT_NOT_CONFIGURED = 14;

		public static final int CERTVERIFICATIONMODE_NONE = 0;
		public static final int CERTVERIFICATIONMODE_PEER = 1;
		public static final int CERTVERIFICATIONMODE_FAIL_IF_NO_PEER_CERT = 2;
		public static final int CERTVERIFICATIONMODE_CLIENT_ONCE = 3;

		public static final int CONNECTIONSTATE_DISCONNECTED = 0;
		public static final int CONNECTIONSTATE_CONNECTING = 1;
		public static final int CONNECTIONSTATE_CONNECTED = 2;
		public static final int CONNECTIONSTATE_FAILED = 3;

	}

	/**
	 * Chaining settings builder over one nano RemoteSyncSettings that the constructor creates.
	 * Unlike the other wrappers, it has no constructor that adopts an existing nano object.
	 */
	public static class RemoteSyncSettings {

		/**
		 * Created once by the constructor and never reassigned. getNano therefore returns the same
		 * instance throughout, and that instance reflects every later setter call.
		 */
		private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncSettings nano;

		public RemoteSyncSettings() {

			nano = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncSettings();
		}

		/**
		 * Replaces the array instead of emptying it. A list obtained earlier from getAccounts
		 * still shows the old entries.
		 */
		public RemoteSyncSettings clearAccounts() {

			nano.accounts = new String[0];
			return this;
		}

		/**
		 * Returns null for an index at or past the end; for example, index 2 with two accounts
		 * gives null. A negative index is not checked and throws ArrayIndexOutOfBoundsException.
		 */
		public String getAccount(final int index) {

			return ((index < nano.accounts.length) ? nano.accounts[index] : null);
		}

		/**
		 * Arrays.asList gives a fixed-size view backed by nano.accounts. Calling set on the view
		 * writes straight into these settings, while add and remove throw
		 * UnsupportedOperationException. The view stays tied to the old array once setAccounts,
		 * setAccount or clearAccounts installs a new one.
		 */
		public java.util.List<String> getAccounts() {

			return java.util.Arrays.asList(nano.accounts);
		}

		/**
		 * Same value as nano.accounts.length. A null accounts array throws NullPointerException
		 * here.
		 */
		public int getAccountsCount() {

			return java.util.Arrays.asList(nano.accounts).size();
		}

		/**
		 * Each call makes a new wrapper around the same nano clientDeviceInfo, so setters on the
		 * result change these settings directly.
		 */
		public ClientDeviceInfo getClientDeviceInfo() {

			return new ClientDeviceInfo(nano.clientDeviceInfo);
		}

		/**
		 * Hands out the live nano object rather than a copy. Changes made through it show up in
		 * this wrapper, and changes made through the wrapper show up in it.
		 */
		public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncSettings getNano() {

			return nano;
		}

		public String getPassword() {

			return nano.password;
		}

		// Stores the given password and hands it back.
		public String getPassword(final String value) {

			return (nano.password = value);
		}

		public WebSocketSettings getWebSocketSettings() {

			return new WebSocketSettings(nano.wsSettings);
		}

		/**
		 * Only replaces an existing slot and cannot append. With accounts {"a","b"},
		 * setAccount(1,"c") gives {"a","c"}, but setAccount(2,"c") throws
		 * ArrayIndexOutOfBoundsException from the list's set. A null value is rejected before
		 * anything changes.
		 */
		public RemoteSyncSettings setAccount(final int index, final String value) {

			if(value == null) throw new NullPointerException();

			java.util.List<String> list = java.util.Arrays.asList(nano.accounts);

			// set writes through the Arrays.asList view into the current array, so lists returned
			// earlier by getAccounts also see the new value.
			list.set(index, value);

			// toArray copies into a fresh array of the same length. After this line nano.accounts
			// is a new array, and views taken earlier no longer follow later changes.
			nano.accounts = list.toArray(new String[list.size()]);

			return this;
		}

		/**
		 * Copies the list into a new array, so later changes to the caller's list do not reach the
		 * settings. Null elements in the list are copied as they are.
		 */
		public RemoteSyncSettings setAccounts(final java.util.List<String> value) {

			if(value == null) throw new NullPointerException();

			nano.accounts = value.toArray(new String[value.size()]);

			return this;
		}

		/**
		 * Stores the nano object inside value by reference, so the wrapper passed in stays linked
		 * to these settings. A null value throws NullPointerException at getNano, and there is no
		 * default as there is in setWebSocketSettings.
		 */
		public RemoteSyncSettings setClientDeviceInfo(final ClientDeviceInfo value) {

			nano.clientDeviceInfo = value.getNano();

			return this;
		}

		public RemoteSyncSettings setPassword(final String value) {

			nano.password = value;

			return this;
		}

		/**
		 * A null value is replaced by a newly constructed WebSocketSettings, and that object's
		 * nano is stored instead of null.
		 */
		public RemoteSyncSettings setWebSocketSettings(final WebSocketSettings value) {

			final WebSocketSettings wsSettings = ((value == null) ?
				new WebSocketSettings() : value);

			nano.wsSettings = wsSettings.getNano();

			return this;
		}

	}

	/**
	 * Device identity carried in the settings. The one-argument constructor adopts the given nano
	 * object without copying, which is how getClientDeviceInfo hands out a live view.
	 */
	public static class ClientDeviceInfo {

		private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncSettings.ClientDeviceInfo nano;

		public ClientDeviceInfo() {

			nano = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncSettings.ClientDeviceInfo();
		}

		public ClientDeviceInfo(
			final com.rendator.sdk.pb.nano.Remotesync.RemoteSyncSettings.ClientDeviceInfo nano) {

			this.nano = nano;
		}

		public String getClientDeviceHash() {

			return nano.clientDeviceHash;
		}

		public String getClientDeviceName() {

			return nano.clientDeviceName;
		}

		public String getClientDevicePlatform() {

			return nano.clientDevicePlatform;
		}

		public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncSettings.ClientDeviceInfo getNano() {

			return nano;
		}

		public ClientDeviceInfo setClientDeviceHash(final String value) {

			nano.clientDeviceHash = value;

			return this;
		}

		public ClientDeviceInfo setClientDeviceName(final String value) {

			nano.clientDeviceName = value;

			return this;
		}

		public ClientDeviceInfo setClientDevicePlatform(final String value) {

			nano.clientDevicePlatform = value;

			return this;
		}

	}

	/**
	 * One synced item with its own constant groups: item types 0 to 4 with -1 as ITEMTYPE_NULL,
	 * sources 0 to 2 with -1 as SOURCE_NULL, delivery statuses 0 to 4 and call-history types 0 to
	 * 11. IM and UNKNOWN are both 0 but belong to different groups.
	 */
	public static class RemoteSyncItem {
		
		public static final int IM = 0;
		public static final int CHATINFO = 1;
		public static final int COPY = 2;
		public static final int CALLHISTORY = 3;
		public static final int CONTACT = 4;
		public static final int ITEMTYPE_NULL = -1;
 		
 		public static final int UNKNOWN = 0; 	
		public static final int ORIGINAL = 1; 
		public static final int SMS = 2;
 		public final static int SOURCE_NULL = -1;
		
        public static final int DeliveryStatusUnknown = 0;
        public static final int DeliveryStatusError = 1;
        public static final int DeliveryStatusQueued = 2;
        public static final int DeliveryStatusDelivered = 3;
        public static final int DeliveryStatusReceived = 4;

        public static final int CallHistoryTypeUnknown = 0;
        public static final int CallHistoryTypeDialed = 1;
        public static final int CallHistoryTypeAnswered = 2;
        public static final int CallHistoryTypeMissed = 3;
        public static final int CallHistoryTypeForwarded = 4;
        public static final int CallHistoryTypeCompletedElsewhere = 5;
        public static final int CallHistoryTypeBlocked = 6;
        public static final int CallHistoryTypeReserved0 = 7;
        public static final int CallHistoryTypeReserved1 = 8;
        public static final int CallHistoryTypeReserved2 = 9;
        public static final int CallHistoryTypeConference = 10;
        public static final int CallHistoryTypeConferenceHosted = 11;

        /**
         * These values are distinct powers of two, so several can share one int. For example,
         * Video plus AudioRecording is 1 | 4 = 5, and (5 & 4) != 0 detects the recording bit. None
         * is 0, the empty set.
         */
        public static final int CallFeatureUtilizationNone = 0;
        public static final int CallFeatureUtilizationVideo = 1;
        public static final int CallFeatureUtilizationLocalMixer = 2;
        public static final int CallFeatureUtilizationAudioRecording = 4;
        public static final int CallFeatureUtilizationScreenshareHost = 8;
        public static final int CallFeatureUtilizationScreenshareViewer = 16;

		/**
		 * Either created empty by the no-argument constructor or adopted from the caller without
		 * copying. The event classes use the second form, so an item read from an event shares
		 * that event's nano data.
		 */
		private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem nano;

		public RemoteSyncItem() {

			nano = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem();
		}

		public RemoteSyncItem(final com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem nano) {

			this.nano = nano;
		}

		public String getAccount() {

			return nano.account;
		}

		/**
		 * Builds a new wrapper over the shared nano.callHistory on each call, so setters on the
		 * result change this item. If that field is null, the wrapper holds null and its getters
		 * throw NullPointerException.
		 */
		public RemoteSyncCallHistory getCallHistory() {

			return new RemoteSyncCallHistory(nano.callHistory);
		}

		public String getClientID() {

			return nano.clientID;
		}

		public long getClientTimestamp() {

			return nano.clientTimestamp;
		}

		public String getContent() {

			return nano.content;
		}

		public String getContentType() {

			return nano.contentType;
		}

		public String getConversationID() {

			return nano.conversationID;
		}

		public String getFrom() {

			return nano.from;
		}

		public boolean getItemDeleted() {

			return nano.itemDeleted;
		}

		public boolean getItemRead() {

			return nano.itemRead;
		}

		public int getItemType() {

			return nano.itemType;
		}

		public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem getNano() {

			return nano;
		}

		public long getServerID() {

			return nano.serverID;
		}
		
		public int getSource() {

			return nano.source;
		}
		public int getState() {

			return nano.state;
		}

		public String getTo() {

			return nano.to;
		}

		public String getUniqueID() {

			return nano.uniqueID;
		}

		public RemoteSyncItem setAccount(final String value) {

			nano.account = value;

			return this;
		}

		/**
		 * Stores value's nano object by reference, so later setters on value also change this
		 * item. A null value throws NullPointerException.
		 */
		public RemoteSyncItem setCallHistory(final RemoteSyncCallHistory value) {

			nano.callHistory = value.getNano();

			return this;
		}

		public RemoteSyncItem setClientID(final String value) {

			nano.clientID = value;

			return this;
		}

		public RemoteSyncItem setClientTimestamp(final long value) {

			nano.clientTimestamp = value;

			return this;
		}

		public RemoteSyncItem setContent(final String value) {

			nano.content = value;

			return this;
		}

		public RemoteSyncItem setContentType(final String value) {

			nano.contentType = value;

			return this;
		}

		public RemoteSyncItem setConversationID(final String value) {

			nano.conversationID = value;

			return this;
		}

		public RemoteSyncItem setFrom(final String value) {

			nano.from = value;

			return this;
		}

		public RemoteSyncItem setItemDeleted(final boolean value) {

			nano.itemDeleted = value;

			return this;
		}

		public RemoteSyncItem setItemRead(final boolean value) {

			nano.itemRead = value;

			return this;
		}

		public RemoteSyncItem setItemType(final int value) {

			nano.itemType = value;

			return this;
		}

		public RemoteSyncItem setServerID(final long value) {

			nano.serverID = value;

			return this;
		}
		
		 public RemoteSyncItem setSource(final int value) {

			nano.source = value;

			return this;
		}
		public RemoteSyncItem setState(final int value) {

			nano.state = value;

			return this;
		}

		public RemoteSyncItem setTo(final String value) {

			nano.to = value;

			return this;
		}

		public RemoteSyncItem setUniqueID(final String value) {

			nano.uniqueID = value;

			return this;
		}

	}

	/**
	 * Call details attached to an item. Each getter and setter maps onto one nano field.
	 * callDuration and statusCode are plain ints stored unchanged, with no unit or range checked
	 * here.
	 */
	public static class RemoteSyncCallHistory {

        private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem.RemoteSyncCallHistory nano;
	
		public RemoteSyncCallHistory() {

			nano = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem.RemoteSyncCallHistory();
		}
	
		public RemoteSyncCallHistory(final com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem.RemoteSyncCallHistory nano) {

			this.nano = nano;
		}

		public String getAssociatedNumber() {

			return nano.associatedNumber;
		}

		public String getAssociatedUri() {

			return nano.associatedUri;
		}

		public int getCallDuration() {

			return nano.callDuration;
		}

		public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem.RemoteSyncCallHistory getNano() {

			return nano;
		}

		public String getPrimaryDeviceHash() {

			return nano.primaryDeviceHash;
		}

		public String getPrimaryDeviceName() {

			return nano.primaryDeviceName;
		}

		public String getPrimaryDevicePlatform() {

			return nano.primaryDevicePlatform;
		}

		public String getRemoteName() {

			return nano.remoteName;
		}
		
		public int getStatusCode() {

			return nano.statusCode;
		}

		public RemoteSyncCallHistory setAssociatedNumber(final String value) {

			nano.associatedNumber = value;

			return this;
		}

		public RemoteSyncCallHistory setAssociatedUri(final String value) {

			nano.associatedUri = value;

			return this;
		}

		public RemoteSyncCallHistory setCallDuration(final int value) {
		
			nano.callDuration = value;

			return this;
		}

		public RemoteSyncCallHistory setPrimaryDeviceHash(final String value) {

			nano.primaryDeviceHash = value;

			return this;
		}

		public RemoteSyncCallHistory setPrimaryDeviceName(final String value) {

			nano.primaryDeviceName = value;

			return this;
		}

		public RemoteSyncCallHistory setPrimaryDevicePlatform(final String value) {

			nano.primaryDevicePlatform = value;

			return this;
		}

		public RemoteSyncCallHistory setRemoteName(final String value) {

			nano.remoteName = value;

			return this;
		}
		
		public RemoteSyncCallHistory setStatusCode(final int value) {

			nano.statusCode = value;

			return this;
		}
		
	}

	/**
	 * Read-only view with no setters and no empty constructor. Instances come only from wrapping
	 * an existing nano update, as SyncItemsCompleteEvent and UpdateItemCompleteEvent do.
	 */
	public static class RemoteSyncItemUpdate {

		private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItemUpdate nano;

		public RemoteSyncItemUpdate(
			final com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItemUpdate nano) {

			this.nano = nano;
		}

		public int getCallDuration() {

			return nano.callDuration;
		}

		public long getClientCreatedTime() {

			return nano.clientCreatedTime;
		}

		public String getClientID() {

			return nano.clientID;
		}

		public boolean getItemDeleted() {

			return nano.itemDeleted;
		}

		public boolean getItemRead() {

			return nano.itemRead;
		}

		public int getItemState() {

			return nano.itemState;
		}

		public boolean getPreexists() {

			return nano.preexists;
		}

		public String getPrimaryDeviceHash() {

			return nano.primaryDeviceHash;
		}

		public long getServerID() {

			return nano.serverID;
		}

		public int getStatusCode() {

			return nano.statusCode;
		}

	}

	public static class RemoteSyncConversationThreadItem {

		private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncConversationThreadItem nano;

		public RemoteSyncConversationThreadItem(
			final com.rendator.sdk.pb.nano.Remotesync.RemoteSyncConversationThreadItem nano) {

			this.nano = nano;
		}

		public boolean getHasLatestChatInfo() {

			return nano.hasLatestChatInfo;
		}

		public boolean getHasLatestMessage() {

			return nano.hasLatestMessage;
		}

		/**
		 * Returns null rather than a wrapper when the nano field is null. Callers test for null
		 * instead of getting a wrapper whose getters would throw.
		 */
		public RemoteSyncItem getLatestChatInfo() {

			return ((nano.latestChatInfo == null) ?
				null : new RemoteSyncItem(nano.latestChatInfo));
		}

		public RemoteSyncItem getLatestMessage() {

			return ((nano.latestMessage == null) ?
				null : new RemoteSyncItem(nano.latestMessage));
		}

		public int getTotalMessages() {

			return nano.totalMessages;
		}

		public int getUnreadMessages() {

			return nano.unreadMessages;
		}

	}

	/**
	 * Groups the read-only event views. Each view wraps the nano event given to its constructor
	 * and only reads from it.
	 */
	public static class RemoteSyncEvents {

		public static class ConnectionStateEvent {

			private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.ConnectionStateEvent nano;

			public ConnectionStateEvent(
				final com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.ConnectionStateEvent nano) {

				this.nano = nano;
			}

			/**
			 * A raw int passed through unchanged; nothing here checks it against the
			 * CONNECTIONSTATE codes.
			 */
			public int getCurrentState() {

				return nano.currentState;
			}

			public int getPreviousState() {

				return nano.previousState;
			}

		}

		public static class ConversationUpdatedEvent {

			private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.ConversationUpdatedEvent nano;

			public ConversationUpdatedEvent(
				final com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.ConversationUpdatedEvent nano) {

				this.nano = nano;
			}

			public String getConversationID() {

				return nano.conversationID;
			}

			public long getHighestClientCreatedTime() {

				return nano.highestClientCreatedTime;
			}

			public long getRequestID() {

				return nano.requestID;
			}

			public long getRevision() {

				return nano.revision;
			}

			public boolean getSetItemsDeleted() {

				return nano.setItemsDeleted;
			}

			public boolean getSetItemsRead() {

				return nano.setItemsRead;
			}

		}

		public static class FetchConversationsCompleteEvent {

			private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.FetchConversationsCompleteEvent nano;

			public FetchConversationsCompleteEvent(
				final com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.FetchConversationsCompleteEvent nano) {

				this.nano = nano;
			}

			/**
			 * Returns null both past the end and for a null slot, so null alone cannot tell the
			 * two apart; getItemsCount can. A negative index throws
			 * ArrayIndexOutOfBoundsException.
			 */
			public RemoteSyncConversationThreadItem getItems(final int index) {

				return ((index < nano.items.length && nano.items[index] != null) ?
					new RemoteSyncConversationThreadItem(nano.items[index]) : null);
			}

			public int getItemsCount() {

				// Equals nano.items.length and counts null slots too. A null items array throws
				// NullPointerException, unlike getItemTypesCount in ItemsUpdatedEvent.
				return java.util.Arrays.asList(nano.items).size();
			}

			/**
			 * Builds a new ArrayList on each call with one entry per slot, keeping nulls in place
			 * so that list index i matches getItems(i). Changing the list does not touch the
			 * event.
			 */
			public java.util.List<RemoteSyncConversationThreadItem> getItemsList() {

				java.util.List<RemoteSyncConversationThreadItem> list =
					new java.util.ArrayList<RemoteSyncConversationThreadItem>();

				for(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncConversationThreadItem item : nano.items) {

					list.add((item == null) ? null : new RemoteSyncConversationThreadItem(item));
				}

				return list;
			}

			public int getRequestCount() {

				return nano.requestCount;
			}

			public long getRequestID() {

				return nano.requestID;
			}

			public int getRequestOffset() {

				return nano.requestOffset;
			}

		}

		/**
		 * Follows the same index, count and list rules as FetchConversationsCompleteEvent. Its
		 * items are RemoteSyncItem wrappers that share the event's nano items.
		 */
		public static class FetchRangeCompleteEvent {

			private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.FetchRangeCompleteEvent nano;

			public FetchRangeCompleteEvent(
				final com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.FetchRangeCompleteEvent nano) {

				this.nano = nano;
			}

			public RemoteSyncItem getItems(final int index) {

				return ((index < nano.items.length && nano.items[index] != null) ?
					new RemoteSyncItem(nano.items[index]) : null);
			}

			public int getItemsCount() {

				return java.util.Arrays.asList(nano.items).size();
			}

			public java.util.List<RemoteSyncItem> getItemsList() {

				java.util.List<RemoteSyncItem> list =
					new java.util.ArrayList<RemoteSyncItem>();

				for(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem item : nano.items) {

					list.add((item == null) ? null : new RemoteSyncItem(item));
				}

				return list;
			}

			public int getRequestCount() {

				return nano.requestCount;
			}

			public long getRequestID() {

				return nano.requestID;
			}

			public int getRequestOffset() {

				return nano.requestOffset;
			}

		}

		/**
		 * Accounts and conversation IDs come back as array-backed views, while item types and
		 * server IDs are copied into new boxed lists. Only the first two follow later writes to
		 * the nano arrays.
		 */
		public static class ItemsUpdatedEvent {

			private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.ItemsUpdatedEvent nano;

			public ItemsUpdatedEvent(
				final com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.ItemsUpdatedEvent nano) {

				this.nano = nano;
			}

			public String getAccount(final int index) {

				return ((index < nano.accounts.length) ? nano.accounts[index] : null);
			}

			public java.util.List<String> getAccounts() {

				return java.util.Arrays.asList(nano.accounts);
			}

			public int getAccountsCount() {

				return java.util.Arrays.asList(nano.accounts).size();
			}

			public String getConversationID(final int index) {

				return ((index < nano.conversationIDs.length) ? nano.conversationIDs[index] : null);
			}

			public java.util.List<String> getConversationIDs() {

				return java.util.Arrays.asList(nano.conversationIDs);
			}

			public int getConversationIDsCount() {

				return java.util.Arrays.asList(nano.conversationIDs).size();
			}
			
			public boolean getIsDeleted() {

				return nano.isDeleted;
			}
			public boolean getIsRead() {

				return nano.isRead;
			}

			/**
			 * Autoboxes the int and returns null past the end, which is why the return type is
			 * Integer. Unboxing that null result into an int throws NullPointerException.
			 */
			public Integer getItemType(final int index) {

				return ((index < nano.itemTypes.length) ? nano.itemTypes[index] : null);
			}

			public java.util.List<Integer> getItemTypes() {

				java.util.List<Integer> list = new java.util.ArrayList<Integer>();

				for(int value : nano.itemTypes) {

					list.add(value);
				}

				return list;
			}

			/**
			 * Treats a null array as empty and returns 0, whereas getItemTypes and getItemType
			 * throw on the same null array.
			 */
			public int getItemTypesCount() {

				return ((nano.itemTypes == null) ? 0 : nano.itemTypes.length);
			}

			/**
			 * Same rule as getItemType. With two server IDs, getServerID(1) gives the second one
			 * and getServerID(2) gives null.
			 */
			public Long getServerID(final int index) {

				return ((index < nano.serverIDs.length) ? nano.serverIDs[index] : null);
			}

			public java.util.List<Long> getServerIDs() {

				java.util.List<Long> list = new java.util.ArrayList<Long>();

				for(long value : nano.serverIDs) {

					list.add(value);
				}

				return list;
			}

			public int getServerIDsCount() {

				return ((nano.serverIDs == null) ? 0 : nano.serverIDs.length);
			}

		}

		public static class MessageCountEvent {

			private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.MessageCountEvent nano;

			public MessageCountEvent(
				final com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.MessageCountEvent nano) {

				this.nano = nano;
			}

			public long getRequestID() {

				return nano.requestID;
			}

			public int getTotal() {

				return nano.total;
			}

			public int getTotalConversations() {

				return nano.totalConversations;
			}

			public int getUnread() {

				return nano.unread;
			}

			public int getUnreadConversations() {

				return nano.unreadConversations;
			}

		}

		public static class NotificationUpdateEvent {

			private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.NotificationUpdateEvent nano;

			public NotificationUpdateEvent(
				final com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.NotificationUpdateEvent nano) {

				this.nano = nano;
			}

			public RemoteSyncItem getItems(final int index) {

				return ((index < nano.items.length && nano.items[index] != null) ?
					new RemoteSyncItem(nano.items[index]) : null);
			}

			public int getItemsCount() {

				return java.util.Arrays.asList(nano.items).size();
			}

			/**
			 * One wrapper per nano slot, with null slots kept as null entries. The returned list
			 * is new on each call and is not backed by the event.
			 */
			public java.util.List<RemoteSyncItem> getItemsList() {

				java.util.List<RemoteSyncItem> list =
					new java.util.ArrayList<RemoteSyncItem>();

				for(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem item : nano.items) {

					list.add((item == null) ? null : new RemoteSyncItem(item));
				}

				return list;
			}

			public long getRevision() {

				return nano.revision;
			}

		}

		public static class OnErrorEvent {

			private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.OnErrorEvent nano;

			public OnErrorEvent(
				final com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.OnErrorEvent nano) {

				this.nano = nano;
			}

			/**
			 * The error code here is a String. It is not one of the int result codes in
			 * RemoteSyncTypes.
			 */
			public String getErrorCode() {

				return nano.errorCode;
			}

			public String getErrorMessage() {

				return nano.errorMessage;
			}

			public long getRequestID() {

				return nano.requestID;
			}

		}

		public static class SetAccountsEvent {

			private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.SetAccountsEvent nano;

			public SetAccountsEvent(
				final com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.SetAccountsEvent nano) {

				this.nano = nano;
			}

			public long getRequestID() {

				return nano.requestID;
			}

		}

		public static class SyncItemsCompleteEvent {

			private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.SyncItemsCompleteEvent nano;

			public SyncItemsCompleteEvent(
				final com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.SyncItemsCompleteEvent nano) {

				this.nano = nano;
			}

			/**
			 * Wraps the slot in a RemoteSyncItemUpdate. The null rules match the other indexed
			 * getters: past the end or a null slot gives null.
			 */
			public RemoteSyncItemUpdate getItems(final int index) {

				return ((index < nano.items.length && nano.items[index] != null) ?
					new RemoteSyncItemUpdate(nano.items[index]) : null);
			}

			public int getItemsCount() {

				return java.util.Arrays.asList(nano.items).size();
			}

			public java.util.List<RemoteSyncItemUpdate> getItemsList() {

				java.util.List<RemoteSyncItemUpdate> list =
					new java.util.ArrayList<RemoteSyncItemUpdate>();

				for(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItemUpdate item : nano.items) {

					list.add((item == null) ? null : new RemoteSyncItemUpdate(item));
				}

				return list;
			}

			public long getRequestID() {

				return nano.requestID;
			}

			public long getRevision() {

				return nano.revision;
			}

		}

		public static class TimestampDeltaEvent {

			private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.TimestampDeltaEvent nano;

			public TimestampDeltaEvent(
				final com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.TimestampDeltaEvent nano) {

				this.nano = nano;
			}

			public long getTimestampDelta() {

				return nano.timestampDelta;
			}

		}

	    public static class UpdateItemCompleteEvent {

            private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.UpdateItemCompleteEvent nano;

            public UpdateItemCompleteEvent(
                final com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.UpdateItemCompleteEvent nano) {

                this.nano = nano;
            }

            /**
             * Null when the nano delta is null; otherwise a new wrapper sharing that delta.
             */
            public RemoteSyncItemUpdate getDelta() { return ((nano.delta == null)
                    ? null : new RemoteSyncItemUpdate(nano.delta)); }

            public long getRequestID() { return nano.requestID; }

            public long getRevision() { return nano.revision; }
        }

        /**
         * Carries the same fields and access rules as ItemsUpdatedEvent, plus a requestID.
         */
        public static class UpdateItemsCompleteEvent {

            private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.UpdateItemsCompleteEvent nano;

            public UpdateItemsCompleteEvent(
                final com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.UpdateItemsCompleteEvent nano) {

                this.nano = nano;
            }

            /**
             * Null at or past the end of accounts, while a negative index throws
             * ArrayIndexOutOfBoundsException.
             */
            public String getAccount(final int index) { return ((index < nano.accounts.length)
                    ? nano.accounts[index] : null); }

            public java.util.List<String> getAccounts() { return java.util.Arrays.asList(nano.accounts); }

            public int getAccountsCount() { return java.util.Arrays.asList(nano.accounts).size(); }

            public String getConversationID(final int index) { return ((index < nano.conversationIDs.length)
                    ? nano.conversationIDs[index] : null); }

            public java.util.List<String> getConversationIDs() { return java.util.Arrays.asList(nano.conversationIDs); }

            public int getConversationIDsCount() { return java.util.Arrays.asList(nano.conversationIDs).size(); }

            public boolean getIsDeleted() { return nano.isDeleted; }

            public boolean getIsRead() { return nano.isRead; }

            public Integer getItemType(final int index) { return ((index < nano.itemTypes.length)
                    ? nano.itemTypes[index] : null); }

            public java.util.List<Integer> getItemTypes() {

                java.util.List<Integer> list = new java.util.ArrayList<Integer>();

                // Throws NullPointerException if nano.itemTypes is null, while getItemTypesCount
                // returns 0 in that case.
                for(final int value : nano.itemTypes) list.add(value);

                return(list);
            }

            public int getItemTypesCount() { return ((nano.itemTypes == null) ? 0 : nano.itemTypes.length); }

            public long getRequestID() { return nano.requestID; }

            public Long getServerID(final int index) { return ((index < nano.serverIDs.length)
                    ? nano.serverIDs[index] : null); }

            /**
             * Copies into a new ArrayList of boxed Longs. For serverIDs {7, 9} it returns [7, 9],
             * and later edits to the list and to the array stay separate.
             */
            public java.util.List<Long> getServerIDs() {

                java.util.List<Long> list = new java.util.ArrayList<>();

                for(final long value : nano.serverIDs) list.add(value);

                return(list);
            }

            public int getServerIDsCount() { return ((nano.serverIDs == null) ? 0 : nano.serverIDs.length); }
        }
    }

}
