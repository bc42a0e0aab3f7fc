/*
 * Wraps one native account on a phone, identified by the integer handle that the native side
 * returns when a constructor sends a create request. Each request method builds an AccountApi
 * message with one sub-request filled in, puts this account's handle into it and passes it to the
 * private send, which adds the phone's handle and forwards it through SipSdk.send. The object also
 * keeps local state that is never sent: the registered handlers, the default settings last given
 * to a constructor or configureDefaultAccountSettings, and a map of settings per network type.
 * Only the constructors read the reply; other requests discard it.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipAccountHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Account;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * The handle is fixed once the constructor returns, so a SipAccount object always refers to the
 * same native account, even after destroy.
 */
public class SipAccount extends ApiCompositeModule<Account.AccountApi> {
    /**
     * A HashSet, so adding the same handler twice stores it once, and one removal takes it out.
     */
    private final Collection<SipAccountHandler> handlers = new HashSet<>();

    private final SipPhone phone;
    private final int handle;

    /**
     * Stays null when the no-argument constructor is used, until configureDefaultAccountSettings
     * is called.
     */
    private com.rendator.sdk.pb.Account.AccountSettings settings;
    /**
     * Filled only by configureTransportAccountSettings and read by getSettings(int).
     */
    private Map<Integer,com.rendator.sdk.pb.Account.AccountSettings> accSettings = new HashMap<>();
    SipAccount(SipPhone phone) {
        this.phone = phone;
        Account.AccountApi api = new Account.AccountApi();
        api.create = new Account.AccountApi.Create();
        // The handle field of the create reply becomes the id placed in every later request from
        // this object.
        handle = send(api).handle;
    }

    SipAccount(SipPhone phone, com.rendator.sdk.pb.Account.AccountSettings settings) {
        this.phone = phone;
        Account.AccountApi api = new Account.AccountApi();
        api.create = new Account.AccountApi.Create();
        // settings.getNano() runs before anything is sent, so a null settings argument throws
        // NullPointerException here and no account is created.
        api.create.settings = settings.getNano();
        handle = send(api).handle;
        // Stored only after the create request returns, so getSettings() gives back the settings
        // the account was created with.
        this.settings = settings;
    }

    /**
     * Only the phone handle is set here; each caller puts the account handle inside its own
     * sub-request.
     */
    private Message.Result send(Account.AccountApi account) {
        Message.Api api = new Message.Api();
        api.account = account;
        api.phoneHandle = phone.handle();
        return SipSdk.send(api);
    }

    /**
     * Adds an account handler.
     *
     * @param handler the account handler to add
     *
     * @return the registration
     */
    public HandlerRegistration addHandler(final SipAccountHandler handler) {
        handlers.add(handler);
        // The returned registration calls removeHandler with the same handler, so calling it more
        // than once does nothing further.
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                SipAccount.this.removeHandler(handler);
            }
        };
    }

    /**
     * Adds a restricted network type for this account.
     *
     * @param networkType the network type to add
     */
    public void addRestrictedNetwork(int networkType) {
        Account.AccountApi api = new Account.AccountApi();
        api.addRestrictedNetwork = new Account.AccountApi.AddRestrictedNetwork();
        api.addRestrictedNetwork.accountHandle = handle;
        api.addRestrictedNetwork.networkType = networkType;
        send(api);
    }

    public void adornMessage(int adornmentMessageId, Collection<com.rendator.sdk.pb.Account.SipHeader> customHeaders) {
        Account.AccountApi.AdornMessage wireObj = new Account.AccountApi.AdornMessage();
        wireObj.accountHandle = handle;
        wireObj.adornmentMessageId = adornmentMessageId;
        // Each wrapper header is converted to its nano form and copied into an array sized by
        // customHeaders.size().
        wireObj.customHeaders = com.rendator.sdk.pb.Account.SipHeader.toNano(customHeaders).toArray(new Account.SipHeader[customHeaders.size()]);

        Account.AccountApi api = new Account.AccountApi();
        api.adornMessage = wireObj;
        send(api);
    }

    /**
     * Apply the configured account settings.
     */
    public void applySettings() {
        Account.AccountApi api = new Account.AccountApi();
        api.applySettings = new Account.AccountApi.ApplySettings();
        api.applySettings.accountHandle = handle;
        send(api);
    }

    public void configureDefaultAccountSettings(com.rendator.sdk.pb.Account.AccountSettings settings) {
        Account.AccountApi api = new Account.AccountApi();
        api.configureDefaultAccountSettings = new Account.AccountApi.ConfigureDefaultAccountSettings();
        api.configureDefaultAccountSettings.accountHandle = handle;
        api.configureDefaultAccountSettings.settings = settings.getNano();
        send(api);
        // The local copy is replaced only after send returns, so getSettings() reflects the last
        // settings passed to this method.
        this.settings = settings;
    }

    /**
     * Configure settings for a network transport.
     *
     * @param settings Settings for transport
     * @param networkType the network type these settings apply to
     */
    public void configureTransportAccountSettings(com.rendator.sdk.pb.Account.AccountSettings settings, int networkType) {
        Account.AccountApi api = new Account.AccountApi();
        api.configureTransportAccountSettings = new Account.AccountApi.ConfigureTransportAccountSettings();
        api.configureTransportAccountSettings.accountHandle = handle;
        api.configureTransportAccountSettings.networkType = networkType;
        api.configureTransportAccountSettings.settings = settings.getNano();
        send(api);
        // Keeps only the latest settings for each network type: configuring type 2 twice leaves
        // only the second settings for getSettings(2).
        accSettings.remove(networkType);
        accSettings.put(networkType,settings);
    }

    /**
     * Only sends the destroy request; the handlers, the cached settings and the handle stay on
     * this object. SipAccountApi.removeAccount calls this before dropping the account from its
     * list.
     */
    public void destroy() {
        Account.AccountApi api = new Account.AccountApi();
        api.destroy = new Account.AccountApi.Destroy();
        api.destroy.accountHandle = handle;
        send(api);
    }

    /**
     * Disables this account.
     */
    public void disable() {
        Account.AccountApi api = new Account.AccountApi();
        api.disable = new Account.AccountApi.Disable();
        api.disable.accountHandle = handle;
        send(api);
    }

    public void discard() {
        Account.AccountApi api = new Account.AccountApi();
        api.discardRegistration = new Account.AccountApi.DiscardRegistration();
        api.discardRegistration.accountHandle = handle;
        send(api);
    }

    /**
     * Enables this account.
     */
    public void enable() {
        Account.AccountApi api = new Account.AccountApi();
        api.enable = new Account.AccountApi.Enable();
        api.enable.accountHandle = handle;
        send(api);
    }

    public Collection<SipAccountHandler> getHandlers() {
        // Returns a copy, so the caller can loop over it while handlers are added or removed.
        return new ArrayList<>(handlers);
    }

    /**
     * Get the phone this account belongs to.
     *
     * @return the phone
     */
    public SipPhone getPhone() {
        return phone;
    }

    public com.rendator.sdk.pb.Account.AccountSettings getSettings() {
        // Null if no default settings were ever given.
        return settings;
    }

    public com.rendator.sdk.pb.Account.AccountSettings getSettings(int networkType) {
        // Null for any network type never passed to configureTransportAccountSettings.
        return accSettings.get(networkType);
    }

    /**
     * Get the handle for this account.
     *
     * @return the account handle
     */
    public int handle() {
        return handle;
    }

    public void removeHandler(SipAccountHandler handler) {
        handlers.remove(handler);
    }

    /**
     * Removes a restricted network type from this account.
     *
     * @param networkType the network type to remove
     */
    public void removeRestrictedNetwork(int networkType) {
        Account.AccountApi api = new Account.AccountApi();
        api.removeRestrictedNetwork = new Account.AccountApi.RemoveRestrictedNetwork();
        api.removeRestrictedNetwork.accountHandle = handle;
        api.removeRestrictedNetwork.networkType = networkType;
        send(api);
    }

    /**
     * The value is sent unchanged in milliseconds; no range check is done here. The other timer
     * setters below work the same way.
     */
    public void setT1TimerValueMs(int t1TimerValueMs) {
        Account.AccountApi api = new Account.AccountApi();
        api.setT1TimerValueMs = new Account.AccountApi.SetT1TimerValueMs();
        api.setT1TimerValueMs.accountHandle = handle;
        api.setT1TimerValueMs.t1TimerValueMs = t1TimerValueMs;
        send(api);
    }

    public void setT2TimerValueMs(int t2TimerValueMs) {
        Account.AccountApi api = new Account.AccountApi();
        api.setT2TimerValueMs = new Account.AccountApi.SetT2TimerValueMs();
        api.setT2TimerValueMs.accountHandle = handle;
        api.setT2TimerValueMs.t2TimerValueMs = t2TimerValueMs;
        send(api);
    }

    public void setT4TimerValueMs(int t4TimerValueMs) {
        Account.AccountApi api = new Account.AccountApi();
        api.setT4TimerValueMs = new Account.AccountApi.SetT4TimerValueMs();
        api.setT4TimerValueMs.accountHandle = handle;
        api.setT4TimerValueMs.t4TimerValueMs = t4TimerValueMs;
        send(api);
    }

    public void setTDTimerValueMs(int tdTimerValueMs) {
        Account.AccountApi api = new Account.AccountApi();
        api.setTDTimerValueMs = new Account.AccountApi.SetTDTimerValueMs();
        api.setTDTimerValueMs.accountHandle = handle;
        api.setTDTimerValueMs.tdTimerValueMs = tdTimerValueMs;
        send(api);
    }

    public void setTFTimerValueMs(int tfTimerValueMs) {
        Account.AccountApi api = new Account.AccountApi();
        api.setTFTimerValueMs = new Account.AccountApi.SetTFTimerValueMs();
        api.setTFTimerValueMs.accountHandle = handle;
        api.setTFTimerValueMs.tfTimerValueMs = tfTimerValueMs;
        send(api);
    }

    /**
     * Set the use of the alias instead of the user/domain in outgoing requests
     *
     * @param useAlias flag of using alias
     */
    public void setUseAlias(boolean useAlias) {
        Account.AccountApi api = new Account.AccountApi();
        api.setUseAlias= new Account.AccountApi.SetUseAlias();
        api.setUseAlias.accountHandle = handle;
        api.setUseAlias.useAlias = useAlias;
        send(api);
    }

    @Override
    public String toString() {
        // Only the handle appears, so two objects with the same handle print identically.
        return "Account{" +
                "handle=" + handle +
                '}';
    }
}
