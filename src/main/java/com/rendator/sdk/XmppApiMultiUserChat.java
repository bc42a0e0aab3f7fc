/*
 * Manages the multi-user chat rooms of one XMPP account. Requests go through the private send,
 * which stamps the phone and account handles and clears jsonApiProxy before calling SipSdk.send.
 * createChat stores a room object under the handle from the reply, and getRoomList only issues a
 * request whose answer arrives later as an event. onEvents finds or makes the room for each
 * event's handle, wraps every set field in its event class for each handler, and forgets the room
 * after LocalUserLeft. The handler set and the room map are each locked on themselves.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.XmppMultiUserChatHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents;
import com.rendator.sdk.pb.nano.Xmppmultiuserchat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Multi-user chat rooms of one XMPP account: makes room objects, asks for the server's room list,
 * keeps the rooms by handle and delivers their events to the handlers.
 */
public class XmppApiMultiUserChat extends ApiModule {

   private final XmppAccount account;
   /**
    * Handlers are kept in registration order, and adding the same one twice has no effect.
    */
   private final Collection<XmppMultiUserChatHandler> handlers = new LinkedHashSet<>();
   /**
    * Holds rooms by handle. createChat and onEvents add entries, and onEvents removes one on
    * LocalUserLeft, so all access locks the map.
    */
   private final Map<Integer, XmppMultiUserChat> chats = new HashMap<>();

   private XmppApiMultiUserChat(XmppAccount account) {
      this.account = account;
   }

   public static XmppApiMultiUserChat get(final XmppAccount account) {
      // build checks availability with an empty multi-user chat request and yields null when the
      // module is not available.
      return account.getModule(XmppApiMultiUserChat.class, new ModuleBuilder<XmppApiMultiUserChat>() {
         @Override
         public XmppApiMultiUserChat build() {
            Message.Api api = new Message.Api();
            api.xmppMultiUserChat = new Xmppmultiuserchat.XmppMultiUserChatApi();
            api.phoneHandle = account.getPhone().handle();
            return isModuleAvailable(api) ? new XmppApiMultiUserChat(account) : null;
         }
      });
   }

   /**
    * Private, so only this class builds requests here. Room objects call back into the module
    * through methods not shown in this file.
    */
   private Message.Result send(Xmppmultiuserchat.XmppMultiUserChatApi muc) {
      Message.Api api = new Message.Api();
      api.xmppMultiUserChat = muc;
      api.phoneHandle = account.getPhone().handle();
      api.xmppMultiUserChat.accountHandle = account.handle().get();
      // Set on every request after the caller's fields, so a value the caller put there is
      // overwritten.
      api.xmppMultiUserChat.jsonApiProxy = false;
      return SipSdk.send(api);
   }

   public XmppAccount getAccount() {
      return account;
   }

   /**
    * Makes the object of a room (joined later with join). An empty room name lets the server name
    * a new room.
    */
   public XmppMultiUserChat createChat(String room) {
      Xmppmultiuserchat.XmppMultiUserChatApi api = new Xmppmultiuserchat.XmppMultiUserChatApi();
      api.create = new Xmppmultiuserchat.XmppMultiUserChatApi.Create();
      // A null room is sent as the empty string, which the doc comment above treats as asking the
      // server to name the room.
      api.create.room = room == null ? "" : room;
      // The reply's handle becomes the room's key. join is a separate call on the returned object.
      XmppMultiUserChat chat = new XmppMultiUserChat(this, send(api).handle);
      synchronized (chats) {
         chats.put(chat.handle(), chat);
      }
      return chat;
   }

   /**
    * Asks the server for its public rooms; they arrive as a RoomListRetrieved event.
    */
   public void getRoomList() {
      Xmppmultiuserchat.XmppMultiUserChatApi api = new Xmppmultiuserchat.XmppMultiUserChatApi();
      api.getRoomList = new Xmppmultiuserchat.XmppMultiUserChatApi.GetRoomList();
      // The Result is ignored because the list is delivered to handlers through
      // onRoomListRetrieved.
      send(api);
   }

   public HandlerRegistration addHandler(final XmppMultiUserChatHandler handler) {
      synchronized (handlers) {
         handlers.add(handler);
      }
      return new HandlerRegistration() {
         @Override
         public void removeHandler() {
            XmppApiMultiUserChat.this.removeHandler(handler);
         }
      };
   }

   public void removeHandler(XmppMultiUserChatHandler handler) {
      synchronized (handlers) {
         handlers.remove(handler);
      }
   }

   public Collection<XmppMultiUserChatHandler> getHandlers() {
      synchronized (handlers) {
         // A snapshot, so onEvents can loop over handlers while registrations change.
         return new ArrayList<>(handlers);
      }
   }

   void onEvents(Xmppmultiuserchat.XmppMultiUserChatEvents e) {
      XmppMultiUserChat chat;
      synchronized (chats) {
         // Every events message, a room-list one included, gets a room object for its handle,
         // creating it when the handle is unknown.
         chat = chats.get(e.xmppMultiUserChatHandle);
         if (chat == null) {
            chat = new XmppMultiUserChat(this, e.xmppMultiUserChatHandle);
            chats.put(e.xmppMultiUserChatHandle, chat);
         }
      }
      // Each set field is delivered to each handler in this fixed order. Handlers run after the
      // map lock is released.
      for (XmppMultiUserChatHandler h : getHandlers()) {
         if (e.roomListRetrieved != null) {
            // This callback gets the account rather than the room object, unlike every other
            // callback below.
            h.onRoomListRetrieved(account, new XmppMultiUserChatEvents.RoomListRetrievedEvent(e.roomListRetrieved));
         }
         if (e.serviceAvailability != null) {
            h.onServiceAvailability(chat, new XmppMultiUserChatEvents.ServiceAvailabilityEvent(e.serviceAvailability));
         }
         if (e.participantAdded != null) {
            h.onParticipantAdded(chat, new XmppMultiUserChatEvents.ParticipantAddedEvent(e.participantAdded));
         }
         if (e.participantRemoved != null) {
            h.onParticipantRemoved(chat, new XmppMultiUserChatEvents.ParticipantRemovedEvent(e.participantRemoved));
         }
         if (e.participantUpdated != null) {
            h.onParticipantUpdated(chat, new XmppMultiUserChatEvents.ParticipantUpdatedEvent(e.participantUpdated));
         }
         if (e.participantSelfUpdated != null) {
            h.onParticipantSelfUpdated(chat, new XmppMultiUserChatEvents.ParticipantSelfUpdatedEvent(e.participantSelfUpdated));
         }
         if (e.participantChatState != null) {
            h.onParticipantChatStateReceived(chat, new XmppMultiUserChatEvents.ParticipantChatStateEvent(e.participantChatState));
         }
         if (e.multiUserChatReady != null) {
            h.onMultiUserChatReady(chat, new XmppMultiUserChatEvents.MultiUserChatReadyEvent(e.multiUserChatReady));
         }
         if (e.multiUserChatSubjectChanged != null) {
            h.onMultiUserChatSubjectChanged(chat, new XmppMultiUserChatEvents.MultiUserChatSubjectChangedEvent(e.multiUserChatSubjectChanged));
         }
         if (e.multiUserChatNewMessage != null) {
            h.onMultiUserChatNewMessage(chat, new XmppMultiUserChatEvents.MultiUserChatNewMessageEvent(e.multiUserChatNewMessage));
         }
         if (e.multiUserChatInvitationReceived != null) {
            h.onMultiUserChatInvitationReceived(chat, new XmppMultiUserChatEvents.MultiUserChatInvitationReceivedEvent(e.multiUserChatInvitationReceived));
         }
         if (e.multiUserChatInvitationDeclined != null) {
            h.onMultiUserChatInvitationDeclined(chat, new XmppMultiUserChatEvents.MultiUserChatInvitationDeclinedEvent(e.multiUserChatInvitationDeclined));
         }
         if (e.multiUserChatError != null) {
            h.onMultiUserChatError(chat, new XmppMultiUserChatEvents.MultiUserChatErrorEvent(e.multiUserChatError));
         }
         if (e.localUserLeft != null) {
            h.onLocalUserLeft(chat, new XmppMultiUserChatEvents.LocalUserLeftEvent(e.localUserLeft));
         }
         if (e.sendMessageSuccess != null) {
            h.onSendMessageSuccess(chat, new XmppMultiUserChatEvents.SendMessageSuccessEvent(e.sendMessageSuccess));
         }
         if (e.sendMessageFailure != null) {
            h.onSendMessageFailure(chat, new XmppMultiUserChatEvents.SendMessageFailureEvent(e.sendMessageFailure));
         }
         if (e.multiUserChatConfigurationRequested != null) {
            h.onMultiUserChatConfigurationRequested(chat, new XmppMultiUserChatEvents.MultiUserChatConfigurationRequestedEvent(e.multiUserChatConfigurationRequested));
         }
         if (e.multiUserChatRoomStateChanged != null) {
            h.onMultiUserChatRoomStateChanged(chat, new XmppMultiUserChatEvents.MultiUserChatRoomStateChangedEvent(e.multiUserChatRoomStateChanged));
         }
         if (e.multiUserChatListRequested != null) {
            h.onMultiUserChatListRequested(chat, new XmppMultiUserChatEvents.MultiUserChatListRequestedEvent(e.multiUserChatListRequested));
         }
         if (e.roomBookmarksReceived != null) {
            h.onRoomBookmarksReceived(chat, new XmppMultiUserChatEvents.RoomBookmarksReceivedEvent(e.roomBookmarksReceived));
         }
      }
      // A room leaves the map only on LocalUserLeft, and only after all handlers have seen it.
      // Errors or participant removals keep it mapped.
      if (e.localUserLeft != null) {
         synchronized (chats) {
            chats.remove(e.xmppMultiUserChatHandle);
         }
      }
   }
}
