/*
 * Sends the instant messages of one SIP account and dispatches their events. Each request fills
 * one sub-message of an ImApi container that carries the account handle, and send wraps it with
 * the account's phone handle for SipSdk.send. Message handles, whether returned by sendMessage or
 * seen in events, map to SipInstantMessage objects through the messages map. That way the object
 * sendMessage returns is the same one its later success or failure event carries, until that event
 * removes it.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipInstantMessageHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Im;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * SIP instant messages (page mode MESSAGE, also used for SMS) of one account: sends messages and
 * typing notifications, says which content types the account takes, and delivers the events.
 */
public class SipInstantMessageApi extends ApiModule {

   private final SipAccount account;
   private final Collection<SipInstantMessageHandler> handlers = new LinkedHashSet<>();
   /**
    * Live message objects by handle. remember adds entries, and they are dropped after a message's
    * first event of any of the six kinds, so a handle that never gets an event stays here.
    */
   private final Map<Integer, SipInstantMessage> messages = new HashMap<>();

   private SipInstantMessageApi(SipAccount account) {
      this.account = account;
   }

   public static SipInstantMessageApi get(final SipAccount account) {
      return account.getModule(SipInstantMessageApi.class, new ModuleBuilder<SipInstantMessageApi>() {
         @Override
         public SipInstantMessageApi build() {
            Message.Api api = new Message.Api();
            api.im = new Im.ImApi();
            api.phoneHandle = account.getPhone().handle();
            return isModuleAvailable(api) ? new SipInstantMessageApi(account) : null;
         }
      });
   }

   /**
    * Package-private so that SipInstantMessage can send acceptIncoming with the same phone handle.
    */
   Message.Result send(Im.ImApi im) {
      Message.Api api = new Message.Api();
      api.im = im;
      api.phoneHandle = account.getPhone().handle();
      return SipSdk.send(api);
   }

   public SipAccount getAccount() {
      return account;
   }

   /**
    * Sends a message; its outcome arrives as an OutgoingInstantMessageSuccess/Failure event for the
    * returned message.
    *
    * @param mimeType the content type (1 plain text)
    * @param messageType "IM" or "SMS"
    */
   public SipInstantMessage sendMessage(String targetAddress, String content, int mimeType, String messageType) {
      Im.ImApi api = new Im.ImApi();
      api.sendMessage = new Im.ImApi.SendMessage();
      api.sendMessage.accountHandle = account.handle();
      api.sendMessage.targetAddress = targetAddress;
      api.sendMessage.content = content;
      api.sendMessage.mimeType = mimeType;
      api.sendMessage.messageType = messageType;
      // The engine's handle from the result becomes the shared message object through remember.
      return remember(send(api).handle);
   }

   /**
    * Sends a typing notification (RFC 3994).
    *
    * @param refreshInterval seconds until the state is refreshed, 0 when idle
    * @param idleInterval seconds after which the far end treats typing as stopped
    */
   public void sendComposingMessage(String targetAddress, int mimeType, int refreshInterval, int idleInterval) {
      Im.ImApi api = new Im.ImApi();
      api.sendComposingMessage = new Im.ImApi.SendComposingMessage();
      api.sendComposingMessage.accountHandle = account.handle();
      api.sendComposingMessage.targetAddress = targetAddress;
      api.sendComposingMessage.mimeType = mimeType;
      api.sendComposingMessage.refreshInterval = refreshInterval;
      api.sendComposingMessage.idleInterval = idleInterval;
      send(api);
   }

   /**
    * Accepts incoming messages of one of the known content types.
    */
   public void acceptMimeType(int mimeType) {
      Im.ImApi api = new Im.ImApi();
      api.acceptMimeType = new Im.ImApi.AcceptMimeType();
      api.acceptMimeType.accountHandle = account.handle();
      api.acceptMimeType.mimeType = mimeType;
      send(api);
   }

   /**
    * Accepts incoming messages of a content type given by name.
    */
   public void acceptMimeType(String mimeType) {
      Im.ImApi api = new Im.ImApi();
      api.acceptMimeType = new Im.ImApi.AcceptMimeType();
      api.acceptMimeType.accountHandle = account.handle();
      // The name goes in customMimeType and mimeType keeps its default; the int overload instead
      // sets only mimeType.
      api.acceptMimeType.customMimeType = mimeType;
      send(api);
   }

   public HandlerRegistration addHandler(final SipInstantMessageHandler handler) {
      synchronized (handlers) {
         handlers.add(handler);
      }
      return new HandlerRegistration() {
         @Override
         public void removeHandler() {
            SipInstantMessageApi.this.removeHandler(handler);
         }
      };
   }

   public void removeHandler(SipInstantMessageHandler handler) {
      synchronized (handlers) {
         handlers.remove(handler);
      }
   }

   /**
    * Get-or-create runs under the map lock, so two threads asking for the same handle get one
    * object. For example, sendMessage and an event for handle 7 both end up with whichever object
    * was stored first.
    */
   private SipInstantMessage remember(int handle) {
      synchronized (messages) {
         SipInstantMessage im = messages.get(handle);
         if (im == null) {
            im = new SipInstantMessage(this, handle);
            messages.put(handle, im);
         }
         return im;
      }
   }

   void onEvents(Im.ImEvents events) {
      // The message object is resolved once before dispatch, so every handler and every callback
      // for this container gets the same instance.
      SipInstantMessage im = remember(events.imHandle);
      Collection<SipInstantMessageHandler> copy;
      // The handlers are copied under the lock and called outside it, so a handler may add or
      // remove handlers from a callback.
      synchronized (handlers) {
         copy = new ArrayList<>(handlers);
      }
      for (SipInstantMessageHandler h : copy) {
         // For each handler, the callbacks fire in this fixed order, one for each non-null event
         // field.
         if (events.incomingInstantMessage != null) {
            h.onIncomingInstantMessageEvent(im, new com.rendator.sdk.pb.Im.ImEvents.IncomingInstantMessageEvent(events.incomingInstantMessage));
         }
         if (events.outgoingInstantMessageSuccess != null) {
            h.onOutgoingInstantMessageSuccessEvent(im, new com.rendator.sdk.pb.Im.ImEvents.OutgoingInstantMessageSuccessEvent(events.outgoingInstantMessageSuccess));
         }
         if (events.outgoingInstantMessageFailure != null) {
            h.onOutgoingInstantMessageFailureEvent(im, new com.rendator.sdk.pb.Im.ImEvents.OutgoingInstantMessageFailureEvent(events.outgoingInstantMessageFailure));
         }
         if (events.isComposingMessage != null) {
            h.onIsComposingMessageEvent(im, new com.rendator.sdk.pb.Im.ImEvents.IsComposingMessageEvent(events.isComposingMessage));
         }
         if (events.isComposingMessageSuccess != null) {
            h.onIsComposingMessageSuccessEvent(im, new com.rendator.sdk.pb.Im.ImEvents.IsComposingMessageSuccessEvent(events.isComposingMessageSuccess));
         }
         if (events.isComposingMessageFailure != null) {
            h.onIsComposingMessageFailureEvent(im, new com.rendator.sdk.pb.Im.ImEvents.IsComposingMessageFailureEvent(events.isComposingMessageFailure));
         }
      }
      // This runs after all handlers. Any of the six event kinds drops the message's entry, so a
      // later event for the same handle gets a fresh SipInstantMessage, which still equals the old
      // one by API and handle.
      if (events.outgoingInstantMessageSuccess != null || events.outgoingInstantMessageFailure != null
            || events.incomingInstantMessage != null || events.isComposingMessage != null
            || events.isComposingMessageSuccess != null || events.isComposingMessageFailure != null) {
         synchronized (messages) {
            messages.remove(events.imHandle);
         }
      }
   }
}
