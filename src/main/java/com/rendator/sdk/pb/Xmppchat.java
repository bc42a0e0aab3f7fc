package com.rendator.sdk.pb;

/**
 * Wrappers over the nano messages of com.rendator.sdk.pb.nano.Xmppchat. A wrapper holds its message
 * (shared, not copied: getNano hands out the same object) and reads and writes its fields.
 * The event wrappers wrap the event message, not its container.
 */
public interface Xmppchat {
    public static class XmppChatEvents {
        public static class NewChatEvent {
            private final com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NewChatEvent nano;

            public NewChatEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NewChatEvent());
            }

            /** Wraps the message itself (not a copy). */
            public NewChatEvent(com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NewChatEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NewChatEvent getNano() {
                return nano;
            }

            public int getChatType() {
                return nano.chatType;
            }

            public void setChatType(int value) {
                nano.chatType = value;
            }

            public String getRemote() {
                return nano.remote;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setRemote(String value) {
                nano.remote = value == null ? "" : value;
            }

            public int getAccountHandle() {
                return nano.accountHandle;
            }

            public void setAccountHandle(int value) {
                nano.accountHandle = value;
            }
        }

        public static class IsComposingMessageEvent {
            private final com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.IsComposingMessageEvent nano;

            public IsComposingMessageEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.IsComposingMessageEvent());
            }

            /** Wraps the message itself (not a copy). */
            public IsComposingMessageEvent(com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.IsComposingMessageEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.IsComposingMessageEvent getNano() {
                return nano;
            }

            public int getState() {
                return nano.state;
            }

            public void setState(int value) {
                nano.state = value;
            }
        }

        public static class NewMessageEvent {
            private final com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NewMessageEvent nano;

            public NewMessageEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NewMessageEvent());
            }

            /** Wraps the message itself (not a copy). */
            public NewMessageEvent(com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NewMessageEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NewMessageEvent getNano() {
                return nano;
            }

            public int getMessage() {
                return nano.message;
            }

            public void setMessage(int value) {
                nano.message = value;
            }

            public String getFrom() {
                return nano.from;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setFrom(String value) {
                nano.from = value == null ? "" : value;
            }

            public String getTo() {
                return nano.to;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setTo(String value) {
                nano.to = value == null ? "" : value;
            }

            public String getMessageContent() {
                return nano.messageContent;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setMessageContent(String value) {
                nano.messageContent = value == null ? "" : value;
            }

            public String getHtmlText() {
                return nano.htmlText;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setHtmlText(String value) {
                nano.htmlText = value == null ? "" : value;
            }

            public String getSubject() {
                return nano.subject;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setSubject(String value) {
                nano.subject = value == null ? "" : value;
            }

            public long getTimestamp() {
                return nano.timestamp;
            }

            public void setTimestamp(long value) {
                nano.timestamp = value;
            }

            public String getMessageId() {
                return nano.messageId;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setMessageId(String value) {
                nano.messageId = value == null ? "" : value;
            }

            public String getThreadId() {
                return nano.threadId;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setThreadId(String value) {
                nano.threadId = value == null ? "" : value;
            }

            public int getMillisecond() {
                return nano.millisecond;
            }

            public void setMillisecond(int value) {
                nano.millisecond = value;
            }

            public boolean getIsDelayedDelivery() {
                return nano.isDelayedDelivery;
            }

            public void setIsDelayedDelivery(boolean value) {
                nano.isDelayedDelivery = value;
            }
        }

        public static class MessageDeliveredEvent {
            private final com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.MessageDeliveredEvent nano;

            public MessageDeliveredEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.MessageDeliveredEvent());
            }

            /** Wraps the message itself (not a copy). */
            public MessageDeliveredEvent(com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.MessageDeliveredEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.MessageDeliveredEvent getNano() {
                return nano;
            }

            public int getMessage() {
                return nano.message;
            }

            public void setMessage(int value) {
                nano.message = value;
            }

            public int getMessageDeliveryStatus() {
                return nano.messageDeliveryStatus;
            }

            public void setMessageDeliveryStatus(int value) {
                nano.messageDeliveryStatus = value;
            }

            public String getFrom() {
                return nano.from;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setFrom(String value) {
                nano.from = value == null ? "" : value;
            }
        }

        public static class MessageDeliveryErrorEvent {
            private final com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.MessageDeliveryErrorEvent nano;

            public MessageDeliveryErrorEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.MessageDeliveryErrorEvent());
            }

            /** Wraps the message itself (not a copy). */
            public MessageDeliveryErrorEvent(com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.MessageDeliveryErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.MessageDeliveryErrorEvent getNano() {
                return nano;
            }

            public int getMessage() {
                return nano.message;
            }

            public void setMessage(int value) {
                nano.message = value;
            }

            public int getMessageDeliveryStatus() {
                return nano.messageDeliveryStatus;
            }

            public void setMessageDeliveryStatus(int value) {
                nano.messageDeliveryStatus = value;
            }

            public String getFrom() {
                return nano.from;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setFrom(String value) {
                nano.from = value == null ? "" : value;
            }
        }

        public static class MessageDisplayedEvent {
            private final com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.MessageDisplayedEvent nano;

            public MessageDisplayedEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.MessageDisplayedEvent());
            }

            /** Wraps the message itself (not a copy). */
            public MessageDisplayedEvent(com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.MessageDisplayedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.MessageDisplayedEvent getNano() {
                return nano;
            }

            public int getMessage() {
                return nano.message;
            }

            public void setMessage(int value) {
                nano.message = value;
            }

            public int getMessageDisplayStatus() {
                return nano.messageDisplayStatus;
            }

            public void setMessageDisplayStatus(int value) {
                nano.messageDisplayStatus = value;
            }

            public String getFrom() {
                return nano.from;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setFrom(String value) {
                nano.from = value == null ? "" : value;
            }
        }

        public static class SendMessageSuccessEvent {
            private final com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.SendMessageSuccessEvent nano;

            public SendMessageSuccessEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.SendMessageSuccessEvent());
            }

            /** Wraps the message itself (not a copy). */
            public SendMessageSuccessEvent(com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.SendMessageSuccessEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.SendMessageSuccessEvent getNano() {
                return nano;
            }

            public int getMessage() {
                return nano.message;
            }

            public void setMessage(int value) {
                nano.message = value;
            }

            public String getMessageId() {
                return nano.messageId;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setMessageId(String value) {
                nano.messageId = value == null ? "" : value;
            }

            public String getThreadId() {
                return nano.threadId;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setThreadId(String value) {
                nano.threadId = value == null ? "" : value;
            }
        }

        public static class SendMessageFailureEvent {
            private final com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.SendMessageFailureEvent nano;

            public SendMessageFailureEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.SendMessageFailureEvent());
            }

            /** Wraps the message itself (not a copy). */
            public SendMessageFailureEvent(com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.SendMessageFailureEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.SendMessageFailureEvent getNano() {
                return nano;
            }

            public int getMessage() {
                return nano.message;
            }

            public void setMessage(int value) {
                nano.message = value;
            }
        }

        public static class NotifyMessageDeliveredSuccessEvent {
            private final com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NotifyMessageDeliveredSuccessEvent nano;

            public NotifyMessageDeliveredSuccessEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NotifyMessageDeliveredSuccessEvent());
            }

            /** Wraps the message itself (not a copy). */
            public NotifyMessageDeliveredSuccessEvent(com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NotifyMessageDeliveredSuccessEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NotifyMessageDeliveredSuccessEvent getNano() {
                return nano;
            }

            public int getNotification() {
                return nano.notification;
            }

            public void setNotification(int value) {
                nano.notification = value;
            }

            public int getMessage() {
                return nano.message;
            }

            public void setMessage(int value) {
                nano.message = value;
            }
        }

        public static class NotifyMessageDisplayedSuccessEvent {
            private final com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NotifyMessageDisplayedSuccessEvent nano;

            public NotifyMessageDisplayedSuccessEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NotifyMessageDisplayedSuccessEvent());
            }

            /** Wraps the message itself (not a copy). */
            public NotifyMessageDisplayedSuccessEvent(com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NotifyMessageDisplayedSuccessEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NotifyMessageDisplayedSuccessEvent getNano() {
                return nano;
            }

            public int getNotification() {
                return nano.notification;
            }

            public void setNotification(int value) {
                nano.notification = value;
            }

            public int getMessage() {
                return nano.message;
            }

            public void setMessage(int value) {
                nano.message = value;
            }
        }

        public static class ChatEndedEvent {
            private final com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.ChatEndedEvent nano;

            public ChatEndedEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.ChatEndedEvent());
            }

            /** Wraps the message itself (not a copy). */
            public ChatEndedEvent(com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.ChatEndedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.ChatEndedEvent getNano() {
                return nano;
            }

            public int getXmppChatHandle() {
                return nano.xmppChatHandle;
            }

            public void setXmppChatHandle(int value) {
                nano.xmppChatHandle = value;
            }

            public int getEndReason() {
                return nano.endReason;
            }

            public void setEndReason(int value) {
                nano.endReason = value;
            }
        }

        public static class ErrorEvent {
            private final com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.ErrorEvent nano;

            public ErrorEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.ErrorEvent());
            }

            /** Wraps the message itself (not a copy). */
            public ErrorEvent(com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.ErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.ErrorEvent getNano() {
                return nano;
            }

            public String getErrorText() {
                return nano.errorText;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setErrorText(String value) {
                nano.errorText = value == null ? "" : value;
            }
        }

        public static class ValidateChatHandleResultEvent {
            private final com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.ValidateChatHandleResultEvent nano;

            public ValidateChatHandleResultEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.ValidateChatHandleResultEvent());
            }

            /** Wraps the message itself (not a copy). */
            public ValidateChatHandleResultEvent(com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.ValidateChatHandleResultEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.ValidateChatHandleResultEvent getNano() {
                return nano;
            }

            public boolean getChatHandleValid() {
                return nano.chatHandleValid;
            }

            public void setChatHandleValid(boolean value) {
                nano.chatHandleValid = value;
            }
        }
    }
}
