/*
 * Keeps the one-to-one chats of one XMPP account and routes their traffic. Requests are
 * XmppChatApi messages that send stamps with the account and phone handles and passes to
 * SipSdk.send. The handle in the reply names a new chat. Incoming XmppChatEvents reach onEvents,
 * which finds or makes the XmppChat for the event's handle and hands every set event field to each
 * registered handler. It drops the chat from the map once ChatEnded has been delivered. The
 * handler set and the chat map are each guarded by locking on themselves.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.XmppChatHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.Xmppchat.XmppChatEvents;
import com.rendator.sdk.pb.nano.Xmppchat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * One-to-one chats of one XMPP account: makes chats, keeps them by handle (an incoming one gets its
 * object with its NewChat event) and delivers their events to the handlers.
 */
public class XmppApiChat extends ApiModule {

   private final XmppAccount account;
   /**
    * The set is insertion-ordered, so handlers are called in the order they were added. Adding a
    * handler that is already present (by equals) changes nothing.
    */
   private final Collection<XmppChatHandler> handlers = new LinkedHashSet<>();
   /**
    * Holds chats by engine handle. newChat adds outgoing chats, and onEvents adds unknown handles
    * and removes ended ones, so every access locks on the map.
    */
   private final Map<Integer, XmppChat> chats = new HashMap<>();

   private XmppApiChat(XmppAccount account) {
      this.account = account;
   }

   public static XmppApiChat get(final XmppAccount account) {
      // The builder is handed to the account's module lookup. build probes the engine with an
      // empty chat request and yields null when isModuleAvailable reports the module missing.
      return account.getModule(XmppApiChat.class, new ModuleBuilder<XmppApiChat>() {
         @Override
         public XmppApiChat build() {
            Message.Api api = new Message.Api();
            api.xmppChat = new Xmppchat.XmppChatApi();
            api.phoneHandle = account.getPhone().handle();
            return isModuleAvailable(api) ? new XmppApiChat(account) : null;
         }
      });
   }

   Message.Result send(Xmppchat.XmppChatApi chat) {
      Message.Api api = new Message.Api();
      api.xmppChat = chat;
      // Writes into the caller's message itself, so every request from this module, XmppChat's
      // included, is addressed to this account.
      api.xmppChat.accountHandle = account.handle().get();
      api.phoneHandle = account.getPhone().handle();
      return SipSdk.send(api);
   }

   public XmppAccount getAccount() {
      return account;
   }

   /**
    * Creates a new (outgoing) chat on this account.
    */
   public XmppChat newChat() {
      Xmppchat.XmppChatApi api = new Xmppchat.XmppChatApi();
      api.createChat = new Xmppchat.XmppChatApi.CreateChat();
      api.createChat.xmppAccountHandle = account.handle().get();
      // The handle in the engine's reply becomes the chat's identity. Storing the chat lets later
      // events for that handle reach this same object.
      XmppChat chat = new XmppChat(this, send(api).handle);
      synchronized (chats) {
         chats.put(chat.handle(), chat);
      }
      return chat;
   }

   public HandlerRegistration addHandler(final XmppChatHandler handler) {
      synchronized (handlers) {
         handlers.add(handler);
      }
      return new HandlerRegistration() {
         @Override
         public void removeHandler() {
            XmppApiChat.this.removeHandler(handler);
         }
      };
   }

   public void removeHandler(XmppChatHandler handler) {
      synchronized (handlers) {
         handlers.remove(handler);
      }
   }

   public Collection<XmppChatHandler> getHandlers() {
      synchronized (handlers) {
         // Returns a copy taken under the lock, so onEvents can iterate it while handlers add or
         // remove registrations.
         return new ArrayList<>(handlers);
      }
   }

   void onEvents(Xmppchat.XmppChatEvents events) {
      XmppChat chat;
      synchronized (chats) {
         // A handle not yet in the map, such as the first event of an incoming chat, gets a new
         // XmppChat here, so the NewChat event already carries a usable object.
         chat = chats.get(events.xmppChatHandle);
         if (chat == null) {
            chat = new XmppChat(this, events.xmppChatHandle);
            chats.put(events.xmppChatHandle, chat);
         }
      }
      // One events message may set several fields. Each handler receives every set one in this
      // fixed order before the next handler runs, and all of this happens outside the chats lock.
      for (XmppChatHandler h : getHandlers()) {
         if (events.newChat != null) {
            h.onNewChat(chat, new XmppChatEvents.NewChatEvent(events.newChat));
         }
         if (events.isComposingMessage != null) {
            h.onIsComposingMessage(chat, new XmppChatEvents.IsComposingMessageEvent(events.isComposingMessage));
         }
         if (events.newMessage != null) {
            h.onNewMessage(chat, new XmppChatEvents.NewMessageEvent(events.newMessage));
         }
         if (events.messageDelivered != null) {
            h.onMessageDelivered(chat, new XmppChatEvents.MessageDeliveredEvent(events.messageDelivered));
         }
         if (events.messageDisplayed != null) {
            h.onMessageDisplayed(chat, new XmppChatEvents.MessageDisplayedEvent(events.messageDisplayed));
         }
         if (events.sendMessageSuccess != null) {
            h.onSendMessageSuccess(chat, new XmppChatEvents.SendMessageSuccessEvent(events.sendMessageSuccess));
         }
         if (events.sendMessageFailure != null) {
            h.onSendMessageFailure(chat, new XmppChatEvents.SendMessageFailureEvent(events.sendMessageFailure));
         }
         if (events.notifyMessageDeliveredSuccess != null) {
            h.onNotifyMessageDeliveredSuccess(chat, new XmppChatEvents.NotifyMessageDeliveredSuccessEvent(events.notifyMessageDeliveredSuccess));
         }
         if (events.notifyMessageDisplayedSuccess != null) {
            h.onNotifyMessageDisplayedSuccess(chat, new XmppChatEvents.NotifyMessageDisplayedSuccessEvent(events.notifyMessageDisplayedSuccess));
         }
         if (events.chatEnded != null) {
            h.onChatEnded(chat, new XmppChatEvents.ChatEndedEvent(events.chatEnded));
         }
         if (events.error != null) {
            h.onError(chat, new XmppChatEvents.ErrorEvent(events.error));
         }
         if (events.messageDeliveryError != null) {
            h.onMessageDeliveryError(chat, new XmppChatEvents.MessageDeliveryErrorEvent(events.messageDeliveryError));
         }
         if (events.validateChatHandleResult != null) {
            h.onValidateChatHandleResult(chat, new XmppChatEvents.ValidateChatHandleResultEvent(events.validateChatHandleResult));
         }
      }
      // Removal comes only after every handler has seen ChatEnded. For example, events with
      // chatEnded set for handle 7 reach all handlers first, then key 7 is dropped.
      if (events.chatEnded != null) {
         synchronized (chats) {
            chats.remove(events.xmppChatHandle);
         }
      }
   }
}
