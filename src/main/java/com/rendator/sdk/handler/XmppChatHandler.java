/*
 * Declares thirteen callbacks for one-to-one XMPP chats, each given the XmppChat and an event from
 * the pb Xmppchat module. They cover the chat's start and end, incoming messages and typing,
 * delivery and display receipts, send results, errors and handle validation.
 */
package com.rendator.sdk.handler;

import com.rendator.sdk.XmppChat;
import com.rendator.sdk.pb.Xmppchat.XmppChatEvents;

/**
 * Receives the events of an XMPP account's one-to-one chats.
 */
public interface XmppChatHandler {

   void onNewChat(XmppChat chat, XmppChatEvents.NewChatEvent event);

   void onIsComposingMessage(XmppChat chat, XmppChatEvents.IsComposingMessageEvent event);

   void onNewMessage(XmppChat chat, XmppChatEvents.NewMessageEvent event);

   void onMessageDelivered(XmppChat chat, XmppChatEvents.MessageDeliveredEvent event);

   void onMessageDisplayed(XmppChat chat, XmppChatEvents.MessageDisplayedEvent event);

   void onSendMessageSuccess(XmppChat chat, XmppChatEvents.SendMessageSuccessEvent event);

   /**
    * Send failure, delivery error and general error are three separate callbacks, so a handler
    * that wants every failure implements all three.
    */
   void onSendMessageFailure(XmppChat chat, XmppChatEvents.SendMessageFailureEvent event);

   void onNotifyMessageDeliveredSuccess(XmppChat chat, XmppChatEvents.NotifyMessageDeliveredSuccessEvent event);

   void onNotifyMessageDisplayedSuccess(XmppChat chat, XmppChatEvents.NotifyMessageDisplayedSuccessEvent event);

   void onChatEnded(XmppChat chat, XmppChatEvents.ChatEndedEvent event);

   void onError(XmppChat chat, XmppChatEvents.ErrorEvent event);

   void onMessageDeliveryError(XmppChat chat, XmppChatEvents.MessageDeliveryErrorEvent event);

   void onValidateChatHandleResult(XmppChat chat, XmppChatEvents.ValidateChatHandleResultEvent event);
}
