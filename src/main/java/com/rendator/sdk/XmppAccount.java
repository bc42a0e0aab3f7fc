package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.XmppAccountHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Xmpp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * One XMPP account on the engine side, addressed by the handle the engine gave it when it was
 * created. It owns the XMPP modules that work on it (chat, multi-user chat, file transfer, roster,
 * vCard) and the account handlers; events for its handle are routed here.
 */
public class XmppAccount extends ApiCompositeModule<Xmpp.XmppAccountApi> {

   /**
    * The typed handle of an XMPP account.
    */
   public static final class XmppAccountHandle extends Handle {
      XmppAccountHandle(int handle) {
         set(handle);
      }
   }

   /**
    * Accounts made by this process, by phone handle and account handle, so events find them.
    */
   private static final Map<Long, XmppAccount> accounts = new HashMap<>();

   private final SipPhone phone;
   private final XmppAccountHandle handle;
   private final Collection<XmppAccountHandler> handlers = new LinkedHashSet<>();
   private com.rendator.sdk.pb.Xmpp.XmppAccountSettings settings;

   private XmppAccount(SipPhone phone, int handle, com.rendator.sdk.pb.Xmpp.XmppAccountSettings settings) {
      this.phone = phone;
      this.handle = new XmppAccountHandle(handle);
      this.settings = settings;
   }

   /**
    * Creates an account in the engine with these settings. It connects after ApplySettings and
    * enable.
    *
    * @return the account, or null if the engine made none
    */
   public static XmppAccount create(SipPhone phone, com.rendator.sdk.pb.Xmpp.XmppAccountSettings settings) {
      Xmpp.XmppAccountApi api = new Xmpp.XmppAccountApi();
      api.create = new Xmpp.XmppAccountApi.Create();
      api.create.settings = settings.getNano();
      Message.Result result = send(phone, api);
      if (result.handle <= 0) {
         return null;
      }
      XmppAccount account = new XmppAccount(phone, result.handle, settings);
      synchronized (accounts) {
         accounts.put(key(phone.handle(), result.handle), account);
      }
      return account;
   }

   /**
    * The account object for an engine handle on a phone, if this process made it.
    */
   static XmppAccount find(SipPhone phone, int accountHandle) {
      synchronized (accounts) {
         return accounts.get(key(phone.handle(), accountHandle));
      }
   }

   private static long key(int phoneHandle, int accountHandle) {
      return ((long) phoneHandle << 32) | (accountHandle & 0xffffffffL);
   }

   private static Message.Result send(SipPhone phone, Xmpp.XmppAccountApi account) {
      Message.Api api = new Message.Api();
      api.xmppAccount = account;
      api.phoneHandle = phone.handle();
      return SipSdk.send(api);
   }

   private Message.Result send(Xmpp.XmppAccountApi account) {
      return send(phone, account);
   }

   public XmppAccountHandle handle() {
      return handle;
   }

   public SipPhone getPhone() {
      return phone;
   }

   /**
    * The settings the account was made with (or last configured with).
    */
   public com.rendator.sdk.pb.Xmpp.XmppAccountSettings getSettings() {
      return settings;
   }

   /**
    * Replaces the settings; they take effect with the next ApplySettings.
    */
   public void configureDefaultAccountSettings(com.rendator.sdk.pb.Xmpp.XmppAccountSettings settings) {
      Xmpp.XmppAccountApi api = new Xmpp.XmppAccountApi();
      api.configureDefaultAccountSettings = new Xmpp.XmppAccountApi.ConfigureDefaultAccountSettings();
      api.configureDefaultAccountSettings.accountHandle = handle.get();
      api.configureDefaultAccountSettings.settings = settings.getNano();
      send(api);
      this.settings = settings;
   }

   /**
    * Makes the engine take the configured settings.
    */
   public void ApplySettings() {
      Xmpp.XmppAccountApi api = new Xmpp.XmppAccountApi();
      api.applySettings = new Xmpp.XmppAccountApi.ApplySettings();
      api.applySettings.accountHandle = handle.get();
      send(api);
   }

   /**
    * Connects the account; the progress arrives as status events.
    */
   public void enable() {
      Xmpp.XmppAccountApi api = new Xmpp.XmppAccountApi();
      api.enable = new Xmpp.XmppAccountApi.Enable();
      api.enable.accountHandle = handle.get();
      send(api);
   }

   /**
    * Disconnects the account.
    */
   public void disable() {
      Xmpp.XmppAccountApi api = new Xmpp.XmppAccountApi();
      api.disable = new Xmpp.XmppAccountApi.Disable();
      api.disable.accountHandle = handle.get();
      send(api);
   }

   /**
    * Publishes this account's presence: one of the canned statuses (pb.Presence.CannedStatus_*)
    * with a free note, which may be empty.
    */
   public void publishCannedPresence(int cannedStatus, String note) {
      Xmpp.XmppAccountApi api = new Xmpp.XmppAccountApi();
      api.publishCannedPresence = new Xmpp.XmppAccountApi.PublishCannedPresence();
      api.publishCannedPresence.accountHandle = handle.get();
      api.publishCannedPresence.cannedStatus = cannedStatus;
      api.publishCannedPresence.note = note == null ? "" : note;
      send(api);
   }

   /**
    * Forbids (or allows again) the account to connect over one network type (2 is cellular).
    */
   public void setNetworkRestriction(int networkType, boolean restricted) {
      Xmpp.XmppAccountApi api = new Xmpp.XmppAccountApi();
      api.setNetworkRestriction = new Xmpp.XmppAccountApi.SetNetworkRestriction();
      api.setNetworkRestriction.accountHandle = handle.get();
      api.setNetworkRestriction.networkType = networkType;
      api.setNetworkRestriction.restricted = restricted;
      send(api);
   }

   /**
    * Destroys the account in the engine; no more events reach this object.
    */
   public void destroy() {
      Xmpp.XmppAccountApi api = new Xmpp.XmppAccountApi();
      api.destroy = new Xmpp.XmppAccountApi.Destroy();
      api.destroy.accountHandle = handle.get();
      send(api);
      synchronized (accounts) {
         accounts.remove(key(phone.handle(), handle.get()));
      }
      clearModules();
   }

   public HandlerRegistration addHandler(final XmppAccountHandler handler) {
      synchronized (handlers) {
         handlers.add(handler);
      }
      return new HandlerRegistration() {
         @Override
         public void removeHandler() {
            XmppAccount.this.removeHandler(handler);
         }
      };
   }

   public void removeHandler(XmppAccountHandler handler) {
      synchronized (handlers) {
         handlers.remove(handler);
      }
   }

   public Collection<XmppAccountHandler> getHandlers() {
      synchronized (handlers) {
         return new ArrayList<>(handlers);
      }
   }

   void onEvents(Xmpp.XmppAccountEvents events) {
      for (XmppAccountHandler h : getHandlers()) {
         if (events.accountStatusChanged != null) {
            h.onAccountStatusChanged(this, new com.rendator.sdk.pb.Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent(events.accountStatusChanged));
         }
      }
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof XmppAccount && ((XmppAccount) o).phone.equals(phone) && ((XmppAccount) o).handle.equals(handle);
   }

   @Override
   public int hashCode() {
      return com.rendator.sdk.internal.HashUtil.hash(phone, handle.get());
   }

   @Override
   public String toString() {
      return "XmppAccount{handle=" + handle.get() + '}';
   }
}
