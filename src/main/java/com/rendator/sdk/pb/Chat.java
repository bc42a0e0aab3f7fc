package com.rendator.sdk.pb;

import java.util.ArrayList;
import java.util.List;

/**
 * Constants here fall into separate numbering sets: chat types 1000 and 1010, end reasons 1100 to
 * 1130, and small values starting at 1 for delivery status, display status and disposition
 * notification types. The small sets overlap, so 2 means Failed for delivery but Forbidden for
 * display. Each value must be read against the set its getter names.
 */
public interface Chat {

	/**
	 * Incoming chat e.g. a chat invitation from a remote party
	 */
	public static final int ChatType_Incoming = 1000;

	/**
	 * Outgoing chat e.g. a chat invitation sent to a remote party
	 */
	public static final int ChatType_Outgoing = 1010;

	/**
	 * Unknown reason
	 */
	public static final int ChatEndReason_Unknown = 1100;

	/**
	 * User terminated the chat on local side
	 */
	public static final int ChatEndReason_UserTerminatedLocally = 1110;

	/**
	 * User terminated the chat on remote side
	 */
	public static final int ChatEndReason_UserTerminatedRemotely = 1120;

	/**
	 * User rejected the chat on local side
	 */
	public static final int ChatEndReason_Rejected = 1130;

	/**
	 * Message was delivered successfully
	 */
	public static final int MessageDeliveryStatus_Delivered = 1;

	/**
	 * Message was not fully delivered, one or more recipients might have received it
	 */
	public static final int MessageDeliveryStatus_Failed = 2;

	/**
	 * Delivery forbidden
	 */
	public static final int MessageDeliveryStatus_Forbidden = 3;

	/**
	 * Unknown error
	 */
	public static final int MessageDeliveryStatus_Error = 4;

	/**
	 * Message was displayed
	 */
	public static final int MessageDisplayStatus_Displayed = 1;

	/**
	 * Display forbidden
	 */
	public static final int MessageDisplayStatus_Forbidden = 2;

	/**
	 * Unknown error
	 */
	public static final int MessageDisplayStatus_Error = 3;

	/**
	 * A positive delivery confirmation was requested for an instant message
	 */
	public static final int DispositionNotificationType_PositiveDelivery = 1;

	/**
	 * A negative delivery confirmation was requested for an instant message
	 */
	public static final int DispositionNotificationType_NegativeDelivery = 2;

	/**
	 * A "message displayed" confirmation was requested for an instant message
	 */
	public static final int DispositionNotificationType_Display = 3;

	/**
	 * Event wrappers here have only a constructor taking the message, plus getters. They are
	 * read-only views that share the message they are given.
	 */
	public static class ChatEvents {
		// ErrorEvent - Something went wrong in a method call.
		public static class ErrorEvent {
			private com.rendator.sdk.pb.nano.Chat.ChatEvents.ErrorEvent nano;

			public ErrorEvent(com.rendator.sdk.pb.nano.Chat.ChatEvents.ErrorEvent nano) {
				this.nano = nano;
			}

			public String getErrorText() { return nano.errorText; }
		}

		// ChatEndedEvent - ChatSession was terminated
		public static class ChatEndedEvent {
			private com.rendator.sdk.pb.nano.Chat.ChatEvents.ChatEndedEvent nano;

			public ChatEndedEvent(com.rendator.sdk.pb.nano.Chat.ChatEvents.ChatEndedEvent nano) {
				this.nano = nano;
			}

			public int getEndReason() { return nano.endReason; }
		}

		// SetIsComposingMessageSuccessEvent - Results from successfully setting isComposing
		public static class SetIsComposingMessageSuccessEvent {
			private com.rendator.sdk.pb.nano.Chat.ChatEvents.SetIsComposingMessageSuccessEvent nano;

			public SetIsComposingMessageSuccessEvent(com.rendator.sdk.pb.nano.Chat.ChatEvents.SetIsComposingMessageSuccessEvent nano) {
				this.nano = nano;
			}

			public int getState() { return nano.state; }
		}

		// NotifyMessageDisplayedSuccessEvent - Results from successfully notifying that a message was displayed
		public static class NotifyMessageDisplayedSuccessEvent {
			private com.rendator.sdk.pb.nano.Chat.ChatEvents.NotifyMessageDisplayedSuccessEvent nano;

			public NotifyMessageDisplayedSuccessEvent(com.rendator.sdk.pb.nano.Chat.ChatEvents.NotifyMessageDisplayedSuccessEvent nano) {
				this.nano = nano;
			}

			public String getChatMessageHandle() { return nano.chatMessageHandle; }

			public String getNotification() { return nano.notification; }
		}

		// NotifyMessageDeliveredSuccessEvent - Results from successfully notifying that a message was delivered
		public static class NotifyMessageDeliveredSuccessEvent {
			private com.rendator.sdk.pb.nano.Chat.ChatEvents.NotifyMessageDeliveredSuccessEvent nano;

			public NotifyMessageDeliveredSuccessEvent(com.rendator.sdk.pb.nano.Chat.ChatEvents.NotifyMessageDeliveredSuccessEvent nano) {
				this.nano = nano;
			}

			public String getChatMessageHandle() { return nano.chatMessageHandle; }

			public String getNotification() { return nano.notification; }
		}

		// SendMessageFailureEvent - Gets displayed when a message failed to send
		public static class SendMessageFailureEvent {
			private com.rendator.sdk.pb.nano.Chat.ChatEvents.SendMessageFailureEvent nano;

			public SendMessageFailureEvent(com.rendator.sdk.pb.nano.Chat.ChatEvents.SendMessageFailureEvent nano) {
				this.nano = nano;
			}

			public String getChatMessageHandle() { return nano.chatMessageHandle; }
		}

		// SendMessageSuccessEvent - Results from successfully sending an instant message
		public static class SendMessageSuccessEvent {
			private com.rendator.sdk.pb.nano.Chat.ChatEvents.SendMessageSuccessEvent nano;

			public SendMessageSuccessEvent(com.rendator.sdk.pb.nano.Chat.ChatEvents.SendMessageSuccessEvent nano) {
				this.nano = nano;
			}

			public String getChatMessageHandle() { return nano.chatMessageHandle; }
		}

		// MessageDisplayedEvent - Gets displayed when a message was displayed
		public static class MessageDisplayedEvent {
			private com.rendator.sdk.pb.nano.Chat.ChatEvents.MessageDisplayedEvent nano;

			public MessageDisplayedEvent(com.rendator.sdk.pb.nano.Chat.ChatEvents.MessageDisplayedEvent nano) {
				this.nano = nano;
			}

			public String getChatMessageHandle() { return nano.chatMessageHandle; }

			/**
			 * Builds a new Time wrapper on each call over the same nested message, and returns
			 * null when the event carries no datetime. The other datetime getters and
			 * getLastActive behave the same way.
			 */
			public Time getDatetime() { return nano.datetime == null ? null : new Time(nano.datetime); }

			public int getMessageDisplayStatus() { return nano.messageDisplayStatus; }
		}

		// MessageDeliveredEvent - Gets displayed when a message was delivered
		public static class MessageDeliveredEvent {
			private com.rendator.sdk.pb.nano.Chat.ChatEvents.MessageDeliveredEvent nano;

			public MessageDeliveredEvent(com.rendator.sdk.pb.nano.Chat.ChatEvents.MessageDeliveredEvent nano) {
				this.nano = nano;
			}

			public String getChatMessageHandle() { return nano.chatMessageHandle; }

			public Time getDatetime() { return nano.datetime == null ? null : new Time(nano.datetime); }

			public int getMessageDeliveryStatus() { return nano.messageDeliveryStatus; }
		}

		// NewMessageEvent - Gets displayed when a new message is received
		public static class NewMessageEvent {
			private com.rendator.sdk.pb.nano.Chat.ChatEvents.NewMessageEvent nano;

			public NewMessageEvent(com.rendator.sdk.pb.nano.Chat.ChatEvents.NewMessageEvent nano) {
				this.nano = nano;
			}

			public String getChatMessageHandle() { return nano.chatMessageHandle; }

			public Time getDatetime() { return nano.datetime == null ? null : new Time(nano.datetime); }

			/**
			 * An index past the end returns 0, which matches no DispositionNotificationType
			 * constant since those start at 1. A negative index throws
			 * ArrayIndexOutOfBoundsException.
			 */
			public int getDispositionNotifications(int index) { return (index < nano.dispositionNotifications.length) ? nano.dispositionNotifications[index] : 0; }

			public int getDispositionNotificationsCount() { return nano.dispositionNotifications.length; }

			/**
			 * Returns a copy in array order, so changing it leaves the event untouched.
			 */
			public List<Integer> getDispositionNotificationsList() {
				List<Integer> data = new ArrayList<Integer>();
				for (int i : nano.dispositionNotifications) {
					data.add(i);
				}
				return data;
			}

			public String getFrom() { return nano.from; }

			public String getMessageContent() { return nano.messageContent; }

			public int getMimeType() { return nano.mimeType; }

			public String getTo() { return nano.to; }
		}

		// IsComposingMessageEvent - Gets displayed when status of ISComposing message is received.
		public static class IsComposingMessageEvent {
			private com.rendator.sdk.pb.nano.Chat.ChatEvents.IsComposingMessageEvent nano;

			public IsComposingMessageEvent(com.rendator.sdk.pb.nano.Chat.ChatEvents.IsComposingMessageEvent nano) {
				this.nano = nano;
			}

			public Time getLastActive() { return nano.lastActive == null ? null : new Time(nano.lastActive); }

			public int getMimeType() { return nano.mimeType; }

			public int getState() { return nano.state; }
		}

		// NewChatEvent - Gets displayed when a new chat is added.
		public static class NewChatEvent {
			private com.rendator.sdk.pb.nano.Chat.ChatEvents.NewChatEvent nano;

			public NewChatEvent(com.rendator.sdk.pb.nano.Chat.ChatEvents.NewChatEvent nano) {
				this.nano = nano;
			}

			public int getChatType() { return nano.chatType; }
		}

	}

	/**
	 * Holds one int per calendar field. Setters store values as given with no range check or
	 * normalisation, so a month of 13 or a day of 0 stays exactly as set.
	 */
	public static class Time {
		private com.rendator.sdk.pb.nano.Chat.Time nano;

		public Time() {
			nano = new com.rendator.sdk.pb.nano.Chat.Time();
		}

		public Time(com.rendator.sdk.pb.nano.Chat.Time nano) {
			this.nano = nano;
		}

		/**
		 * Returns the backing message, which is shared with the event whose getter produced this
		 * Time.
		 */
		public com.rendator.sdk.pb.nano.Chat.Time getNano() { return nano; }

		public int getTmHour() { return nano.tmHour; }

		public int getTmIsdst() { return nano.tmIsdst; }

		public int getTmMday() { return nano.tmMday; }

		public int getTmMin() { return nano.tmMin; }

		public int getTmMon() { return nano.tmMon; }

		public int getTmSec() { return nano.tmSec; }

		public int getTmWday() { return nano.tmWday; }

		public int getTmYday() { return nano.tmYday; }

		public int getTmYear() { return nano.tmYear; }

		public Time setTmHour(int tmHour) {
			nano.tmHour = tmHour;
			return this;
		}

		public Time setTmIsdst(int tmIsdst) {
			nano.tmIsdst = tmIsdst;
			return this;
		}

		public Time setTmMday(int tmMday) {
			nano.tmMday = tmMday;
			return this;
		}

		public Time setTmMin(int tmMin) {
			nano.tmMin = tmMin;
			return this;
		}

		public Time setTmMon(int tmMon) {
			nano.tmMon = tmMon;
			return this;
		}

		public Time setTmSec(int tmSec) {
			nano.tmSec = tmSec;
			return this;
		}

		public Time setTmWday(int tmWday) {
			nano.tmWday = tmWday;
			return this;
		}

		public Time setTmYday(int tmYday) {
			nano.tmYday = tmYday;
			return this;
		}

		public Time setTmYear(int tmYear) {
			nano.tmYear = tmYear;
			return this;
		}
	}

}
