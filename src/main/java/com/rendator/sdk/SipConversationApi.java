/*
 * Sends the conversation requests of one SIP account to the engine and routes the engine's
 * conversation events back to handlers. Every request goes out as a Message.Api with the phone's
 * handle. Account-level calls put the account handle inside the ConversationApi part, and
 * SipConversation sends its per-call requests through the same send. Conversation objects are kept
 * in a map keyed by engine handle. newConversation fills it for outgoing calls, and onEvents fills
 * it for handles it has not seen yet. onEvents drops an entry only after its ended event has
 * reached every handler. The handlers and the map each have their own lock, and callbacks run
 * outside both.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipConversationHandler;
import com.rendator.sdk.pb.Conversation.ConversationEvents;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Conversation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * The calls of one SIP account: makes outgoing conversations, keeps the conversation objects by
 * handle (incoming ones arrive with their NewConversation event), holds the account's conversation
 * settings and delivers conversation events to the handlers.
 */
public class SipConversationApi extends ApiModule {

   private final SipAccount account;
   /**
    * A LinkedHashSet keeps handlers in the order they were added, and adding the same handler
    * twice has no effect.
    */
   private final Collection<SipConversationHandler> handlers = new LinkedHashSet<>();
   /**
    * Guarded by synchronizing on the map.
    */
   private final Map<Integer, SipConversation> conversations = new HashMap<>();

   private SipConversationApi(SipAccount account) {
      this.account = account;
   }

   public static SipConversationApi get(final SipAccount account) {
      return account.getModule(SipConversationApi.class, new ModuleBuilder<SipConversationApi>() {
         @Override
         public SipConversationApi build() {
            Message.Api api = new Message.Api();
            api.conversation = new Conversation.ConversationApi();
            api.phoneHandle = account.getPhone().handle();
            // The probe carries only the phone handle and an empty ConversationApi. A null result
            // is not stored by getModule, so the next get sends the probe again.
            return isModuleAvailable(api) ? new SipConversationApi(account) : null;
         }
      });
   }

   /**
    * Package-private so SipConversation can send through it. The phone handle is always set here,
    * so callers only fill in the ConversationApi part.
    */
   Message.Result send(Conversation.ConversationApi conversation) {
      Message.Api api = new Message.Api();
      api.conversation = conversation;
      api.phoneHandle = account.getPhone().handle();
      return SipSdk.send(api);
   }

   public SipAccount getAccount() {
      return account;
   }

   /**
    * Creates a new (outgoing) conversation on this account. It is set up with configureMedia,
    * addParticipant and the like, and placed with start().
    */
   public SipConversation newConversation() {
      Conversation.ConversationApi api = new Conversation.ConversationApi();
      api.create = new Conversation.ConversationApi.Create();
      api.create.accountHandle = account.handle();
      // The new object is stored under the handle the engine gave it, so later events for this
      // handle reach this same object.
      SipConversation conversation = new SipConversation(this, send(api).handle);
      synchronized (conversations) {
         conversations.put(conversation.handle(), conversation);
      }
      return conversation;
   }

   /**
    * The conversation with this handle, or null if it is not (or no longer) known.
    */
   public SipConversation getConversation(int handle) {
      synchronized (conversations) {
         // Returns null for a handle that was never seen, and for one removed after its ended
         // event.
         return conversations.get(handle);
      }
   }

   /**
    * Conversation settings used by every new conversation of the account.
    */
   public void setDefaultSettings(com.rendator.sdk.pb.Conversation.ConversationSettings settings) {
      Conversation.ConversationApi api = new Conversation.ConversationApi();
      api.setDefaultSettings = new Conversation.ConversationApi.SetDefaultSettings();
      api.setDefaultSettings.accountHandle = account.handle();
      api.setDefaultSettings.settings = settings.getNano();
      send(api);
   }

   /**
    * Conversation settings used on one transport (1 WiFi, 2 mobile data), over the defaults.
    */
   public void setTransportSettings(com.rendator.sdk.pb.Conversation.ConversationSettings settings, int transportType) {
      Conversation.ConversationApi api = new Conversation.ConversationApi();
      // Uses the same SetDefaultSettings call as setDefaultSettings. Only networkType tells them
      // apart; setDefaultSettings leaves that field at its default value.
      api.setDefaultSettings = new Conversation.ConversationApi.SetDefaultSettings();
      api.setDefaultSettings.accountHandle = account.handle();
      api.setDefaultSettings.settings = settings.getNano();
      api.setDefaultSettings.networkType = transportType;
      send(api);
   }

   /**
    * Sets the DTMF mode at one position of the account's ordered list of modes.
    */
   public void setDtmfMode(int ordinal, int dtmfMode) {
      Conversation.ConversationApi api = new Conversation.ConversationApi();
      api.setDtmfMode = new Conversation.ConversationApi.SetDtmfMode();
      api.setDtmfMode.accountHandle = account.handle();
      api.setDtmfMode.ordinal = ordinal;
      api.setDtmfMode.dtmfMode = dtmfMode;
      send(api);
   }

   /**
    * Empties the account's list of DTMF modes, back to the engine's default.
    */
   public void resetDtmfMode() {
      Conversation.ConversationApi api = new Conversation.ConversationApi();
      api.resetDtmfMode = new Conversation.ConversationApi.ResetDtmfMode();
      api.resetDtmfMode.accountHandle = account.handle();
      send(api);
   }

   /**
    * Decodes the conversation part of a provisioning response; each decoded settings object is
    * appended to the caller's collection.
    */
   public void decodeProvisioningResponse(String provisioningResponse, Collection<com.rendator.sdk.pb.Conversation.ConversationSettings> settings) {
      Conversation.ConversationApi api = new Conversation.ConversationApi();
      api.decodeProvisioningResponse = new Conversation.ConversationApi.DecodeProvisioningResponse();
      // No account handle is set here; the request carries only the phone handle and the response
      // text.
      api.decodeProvisioningResponse.provisioningResponse = provisioningResponse;
      Message.Result result = send(api);
      // When the result has no conversation part or no decoded settings, the method returns and
      // the caller's collection is left unchanged. Otherwise the new settings are appended after
      // any entries it already holds, in the order the engine gave them.
      if (result.conversation == null || result.conversation.getDecodeProvisioningSettings == null) {
         return;
      }
      for (Conversation.ConversationSettings s : result.conversation.getDecodeProvisioningSettings.outsettings) {
         settings.add(new com.rendator.sdk.pb.Conversation.ConversationSettings(s));
      }
   }

   public HandlerRegistration addHandler(final SipConversationHandler handler) {
      synchronized (handlers) {
         handlers.add(handler);
      }
      return new HandlerRegistration() {
         @Override
         public void removeHandler() {
            // The registration removes the same handler object it added, so calling it twice, or
            // after removeHandler, does nothing more.
            SipConversationApi.this.removeHandler(handler);
         }
      };
   }

   public void removeHandler(SipConversationHandler handler) {
      synchronized (handlers) {
         handlers.remove(handler);
      }
   }

   public Collection<SipConversationHandler> getHandlers() {
      synchronized (handlers) {
         // Returns a copy, so callers and onEvents can loop over it without holding the lock or
         // seeing later changes.
         return new ArrayList<>(handlers);
      }
   }

   /**
    * Delivers one conversation event. A new incoming conversation gets its object here; an ended
    * one is forgotten after its handlers have seen the event.
    */
   void onEvents(Conversation.ConversationEvents events) {
      SipConversation conversation;
      synchronized (conversations) {
         // Any event with an unknown handle creates and stores a new object. The incoming call's
         // NewConversation event is the usual case, but an event of any other kind for an unknown
         // handle does the same.
         conversation = conversations.get(events.conversationHandle);
         if (conversation == null) {
            conversation = new SipConversation(this, events.conversationHandle);
            conversations.put(events.conversationHandle, conversation);
         }
      }
      // Handlers are taken from a snapshot, so one removed during delivery still gets the rest of
      // this message. Each handler receives every non-null part in the fixed order below before
      // the next handler runs. For example, a message with both a new-conversation part and an
      // ended part gives each handler onNewConversationEvent first, then onConversationEndedEvent.
      for (SipConversationHandler h : getHandlers()) {
         if (events.newConversationEvent != null) {
            h.onNewConversationEvent(conversation, new ConversationEvents.NewConversationEvent(events.newConversationEvent));
         }
         if (events.conversationEndedEvent != null) {
            h.onConversationEndedEvent(conversation, new ConversationEvents.ConversationEndedEvent(events.conversationEndedEvent));
         }
         if (events.conversationStateChangedEvent != null) {
            h.onConversationStateChangedEvent(conversation, new ConversationEvents.ConversationStateChangedEvent(events.conversationStateChangedEvent));
         }
         if (events.conversationStateChangeRequestEvent != null) {
            h.onConversationStateChangeRequestEvent(conversation, new ConversationEvents.ConversationStateChangeRequestEvent(events.conversationStateChangeRequestEvent));
         }
         if (events.conversationMediaChangedEvent != null) {
            h.onConversationMediaChangedEvent(conversation, new ConversationEvents.ConversationMediaChangedEvent(events.conversationMediaChangedEvent));
         }
         if (events.conversationMediaChangeRequestEvent != null) {
            h.onConversationMediaChangeRequestEvent(conversation, new ConversationEvents.ConversationMediaChangeRequestEvent(events.conversationMediaChangeRequestEvent));
         }
         if (events.hangupRequestEvent != null) {
            h.onHangupRequestEvent(conversation, new ConversationEvents.HangupRequestEvent(events.hangupRequestEvent));
         }
         if (events.redirectRequestEvent != null) {
            h.onRedirectRequestEvent(conversation, new ConversationEvents.RedirectRequestEvent(events.redirectRequestEvent));
         }
         if (events.targetChangeRequestEvent != null) {
            h.onTargetChangeRequestEvent(conversation, new ConversationEvents.TargetChangeRequestEvent(events.targetChangeRequestEvent));
         }
         if (events.transferRequestEvent != null) {
            h.onTransferRequestEvent(conversation, new ConversationEvents.TransferRequestEvent(events.transferRequestEvent));
         }
         if (events.transferProgressEvent != null) {
            h.onTransferProgressEvent(conversation, new ConversationEvents.TransferProgressEvent(events.transferProgressEvent));
         }
         if (events.conversationAdornmentEvent != null) {
            h.onConversationAdornmentEvent(conversation, new ConversationEvents.ConversationAdornmentEvent(events.conversationAdornmentEvent));
         }
         if (events.conversationStatisticsUpdatedEvent != null) {
            h.onConversationStatisticsUpdatedEvent(conversation, new ConversationEvents.ConversationStatisticsUpdatedEvent(events.conversationStatisticsUpdatedEvent));
         }
         if (events.conversationAudioDeviceLevelChangeEvent != null) {
            h.onConversationAudioDeviceLevelChangeEvent(conversation, new ConversationEvents.ConversationAudioDeviceLevelChangeEvent(events.conversationAudioDeviceLevelChangeEvent));
         }
         if (events.broadsoftTalkEvent != null) {
            h.onBroadsoftTalkEvent(conversation, new ConversationEvents.BroadsoftTalkEvent(events.broadsoftTalkEvent));
         }
         if (events.broadsoftHoldEvent != null) {
            h.onBroadsoftHoldEvent(conversation, new ConversationEvents.BroadsoftHoldEvent(events.broadsoftHoldEvent));
         }
      }
      // The entry is removed only after every handler has run, so handlers reacting to the ended
      // event can still call getConversation. After removal getConversation returns null, and a
      // later event with the same handle would create a new object.
      if (events.conversationEndedEvent != null) {
         synchronized (conversations) {
            conversations.remove(events.conversationHandle);
         }
      }
   }
}
