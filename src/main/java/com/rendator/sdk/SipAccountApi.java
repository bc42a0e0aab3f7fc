package com.rendator.sdk;

import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Account;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The <code>SipAccountApi</code> module exposes APIs to control and
 * set attributes for accounts.
 */
public class SipAccountApi extends ApiModule {
    /**
     * Guarded by synchronizing on the list itself. Readers get copies.
     */
    private final List<SipAccount> accounts = new ArrayList<>();

    private final SipPhone phone;

    private SipAccountApi(SipPhone phone) {
        this.phone = phone;
    }

    /**
     * Get the <code>SipAccountApi</code> module.
     *
     * @param phone the phone to get module from
     * @return the <code>SipAccountApi</code> or <code>null</code> if module not available
     */
    public static SipAccountApi get(final SipPhone phone) {
        // The builder returns null when the native side does not offer the account module, so get
        // can return null.
        return phone.getModule(SipAccountApi.class, new ApiModule.ModuleBuilder<SipAccountApi>() {
            @Override
            public SipAccountApi build() {
                Message.Api api = new Message.Api();
                api.account = new Account.AccountApi();
                api.phoneHandle = phone.handle();

                if(isModuleAvailable(api)) {
                    return new SipAccountApi(phone);
                }
                return null;
            }
        });
    }

    private Message.Result send(Account.AccountApi account) {
        Message.Api api = new Message.Api();
        api.account = account;
        api.phoneHandle = phone.handle();
        return SipSdk.send(api);
    }

    /**
     * Decode a provisioning response into account settings.
     *
     * @param provisioningResponse The provisioning response to decode
     * @param settings Receives the settings created from the provisioning response
     */
    public void decodeProvisioningResponse(String provisioningResponse, Collection<com.rendator.sdk.pb.Account.AccountSettings> settings) {
        // Results are appended to the caller's collection, which is not cleared first. Each
        // decoded settings object adds one entry.
        Account.AccountApi api = new Account.AccountApi();
        api.decodeProvisioningResponse = new Account.AccountApi.DecodeProvisioningResponse();
        api.decodeProvisioningResponse.provisioningResponse = provisioningResponse;
        for(Account.AccountSettings nativeACsettings : send(api).sipAccountDecodeProvisioningResult.getDecodeProvisioningSettings.outsettings) {
            settings.add(new com.rendator.sdk.pb.Account.AccountSettings(nativeACsettings));
        }
    }

    /**
     * Gets an account.
     *
     * @param handle the account handle
     * @return the account or null
     */
    public SipAccount getAccount(int handle) {
        // Scans a snapshot, so the lock is not held during the search. Returns null when no
        // account has the handle.
        for(SipAccount account : getAccounts()) {
            if(account.handle() == handle) {
                return account;
            }
        }
        return null;
    }

    /**
     * Get the accounts.
     *
     * @return the accounts
     */
    public List<SipAccount> getAccounts() {
        synchronized (accounts) {
            return new ArrayList<>(accounts);
        }
    }

    /**
     * Create an account.
     *
     * @return the created account
     */
    public SipAccount newAccount() {
        // The native create runs outside the lock. Only the list update is synchronized, so a slow
        // create does not block readers.
        SipAccount account = new SipAccount(phone);
        synchronized (accounts) {
            accounts.add(account);
            return account;
        }
    }

    public SipAccount newAccount(com.rendator.sdk.pb.Account.AccountSettings settings) {
        SipAccount account = new SipAccount(phone, settings);
        synchronized (accounts) {
            accounts.add(account);
            return account;
        }
    }

    /**
     * Removes an account.
     *
     * @param account to be removed
     */
    public void removeAccount(SipAccount account) {
        // A null account is ignored. The destroy request is sent before the account leaves the
        // list, and it is sent even if the account is not in the list.
        if(null != account) {
            account.destroy();
            synchronized (accounts) {
                accounts.remove(account);
            }
        }

    }
}
