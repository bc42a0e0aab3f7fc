/*
 * Keeps the account list stored by AccountsPersister, validates it, enables, disables, creates,
 * removes and re-registers accounts, and tells attached observers through the private fire
 * helpers. onStartCtrl must run before the rest, because it builds the persister and reads the
 * settings and network modules that the account methods dereference. A change to an account slot
 * setting reloads every account and applies the difference at once, or after the last call ends
 * through a phone listener; a change to a stack-related setting triggers reInit the same way.
 * Registration status and MWI events update the stored account copy, send analytics and start
 * one-time fallback retries. The voicemail count methods add up values across registered,
 * registering and push-active SIP accounts.
 */
package com.lanvino.common.controller.accounts_old;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.analytics.BIAnalytics;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts_old.smsapi.AccountSmsApi;
import com.lanvino.common.controller.accounts_old.smsapi.IAccountsSmsApi;
import com.lanvino.common.controller.accounts_old.smsapi.IAccountsSmsApiObserver;
import com.lanvino.common.controller.license.ILicenseCtrlActions;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.controller.phone.adapter.PhoneObserverAdapter;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccTemplateType;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EIpVersionType;
import com.lanvino.common.controller.settings.branding.ESipTransportType;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.network.NetworkModule;
import com.lanvino.common.observers.IMwiObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.IRegistrationManagerObserver;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.http.HttpBasicUtility;
import com.lanvino.common.util.http.v2.CpcHttpConnection;
import com.lanvino.common.util.internal.SetUtils;
import com.rendator.sdk.SipAccount;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the accounts controller and, at the same time, as its own action interface, a settings
 * observer, a registration observer, an MWI observer and a network observer. Events from those
 * sources all end in the persister and in the observer notifications below.
 */
public class AccountsCtrl extends RCtrlBase<IAccountsCtrlObserver, IAccountsCtrlActions> implements IAccountsCtrlActions, ISettingsObserver, IRegistrationManagerObserver, IMwiObserver, INetworkObserver {

    private final static String                     LOG_TAG           = "AccountsCtrl";

    /**
     * Set true by onReadyCtrl and false by onDestroyCtrl; unregisterAllAccounts reads it.
     */
    private boolean mReady;

    /**
     * Created in onStartCtrl from the settings module. Methods that look up, store or list
     * accounts dereference it without a check, so they need onStartCtrl to have run; only
     * getPrimaryAccount and isPrimaryAccount test it for null.
     */
    private AccountsPersister                       mAccountsPersister;
    /**
     * Created on first call to getAccountsProvider and detached from this controller in
     * onDestroyCtrl.
     */
    private AccountsProvider                        mAccountsProvider;
    /**
     * Assigned in onStartCtrl; every feature flag and push or transport rule in this class reads
     * through it.
     */
    private Settings                                mSettingsCtrl;
    /**
     * Assigned in onStartCtrl; read for the current connection type by the license error text, the
     * cellular check and the timeout fallback.
     */
    private NetworkModule                           mNetworkModule;
    private boolean                                 mAppIsInBackground;

    /**
     * Holds the latest change set reloaded while a call was in progress. A newer reload during the
     * same call replaces it, and mPhoneListenerApplyChanges applies it and clears it once the call
     * count is zero.
     */
    private AccountsChangeInfo                      mPendingChanges;

    /**
     * Union of the account slot settings and the stack re-init settings, so the settings observer
     * is told about both groups. The two static sets are set up when the class loads, so they
     * exist before this instance field runs, even though they are declared further down.
     */
    private final Set<ESetting>                     mObservedSettings = SetUtils.union(AccountSettings, SettingsThatRequireSipStackReInit);

    /**
     * Only passes the context on; the persister, settings and network module are not available
     * until onStartCtrl.
     */
    public AccountsCtrl(@NonNull Context context) {
        super(context);
    }

    /**
     * Turns a reloaded change set into registration work. Enabled added accounts are registered,
     * enabled removed accounts are unregistered and enabled changed accounts are re-registered.
     * After that a single accounts-changed notice goes out.
     */
    private void applyChanges(@NonNull AccountsChangeInfo changes) {

        if (changes.hasChanges()) {

            // Disabled accounts in each group are skipped, so a disabled slot that is added or
            // edited starts no registration.
            if (changes.hasAddedAccounts()) {
                for (Account addedAccount : changes.getAddedAccounts()) {
                    if (addedAccount.isEnabled())
                        registerAccount(addedAccount);
                }
            }

            if (changes.hasRemovedAccounts()) {
                for (Account updatedAccount : changes.getRemovedAccounts()) {
                    if (updatedAccount.isEnabled())
                        unRegisterAccount(updatedAccount);
                }
            }

            if (changes.hasUpdatedAccounts()) {
                for (Account updatedAccount : changes.getChangedAccounts()) {
                    if (updatedAccount.isEnabled())
                        reRegisterAccount(updatedAccount);
                }
            }

            // Sent once for the whole change set, after all the registration work has been queued.
            fireOnAccountsChanged(changes);
        }

        // Checked outside the hasChanges block, so a primary switch with no other account change
        // still reaches observers.
        if (changes.isPrimaryAccountChanged()) {
            fireOnPrimaryAccountChanged(mAccountsPersister.getPrimaryAccount());
        }
    }

    /**
     * Marks the push enabled account as failed when it does not meet the push service requirements.
     */
    private void applyPushEnableValidations(Account account) {
        // The value -1 means that no check failed. The checks run in a fixed order and each
        // failing one overwrites the message, so the last failure wins. Example: a private IPv4
        // domain together with incoming calls turned off leaves the incoming-calls message, and
        // the status becomes RegistrationFailed.
        int errorMessageId = -1;
        boolean failed = false;

        // private IP
        if (Validator.isPrivateIpv4(account.getStr(EAccountSetting.Domain))) {
            errorMessageId = R.string.tPrivateIPv4AddressNotSupportForPushDomain;
            failed = true;
        }

        // IPV6
        EIpVersionType ipVersionWifiValue = (EIpVersionType) account.getEnum(EAccountSetting.IpVersionTypeWifi, EIpVersionType.class);
        // Either network type set to IPv6 fails the account, even if the other one is IPv4.
        EIpVersionType ipVersionMobileValue = (EIpVersionType) account.getEnum(EAccountSetting.IpVersionTypeMobile, EIpVersionType.class);

        if (ipVersionWifiValue == EIpVersionType.IPv6 || ipVersionMobileValue == EIpVersionType.IPv6) {
            errorMessageId = R.string.tBriaPushServiceCurrentlyDoesNotSupportIPv6SIPServers;
            failed = true;
        }

        // Only UDP or AUTO pass here unless the global EnableTcpTlsTransport flag is on. With that
        // flag on, any transport passes.
        ESipTransportType transport = (ESipTransportType) account.getEnum(EAccountSetting.SipTransport, ESipTransportType.class);
        // Fail if TCP/TLS transport is not allowed and transport is neither UDP nor auto
        if (!mSettingsCtrl.getBool(ESetting.EnableTcpTlsTransport) && transport != ESipTransportType.UDP && transport != ESipTransportType.AUTO) {
            errorMessageId = R.string.tBriaPushServiceCurrentlySupportsUDPTransportOnly;
            failed = true;
        }

        // Push delivery needs incoming calls, so an account that refuses them fails the push
        // checks.
        if (!account.getBool(EAccountSetting.AllowIncomingCalls)) {
            errorMessageId = R.string.tIncomingCallsDisabledNotSupportededForPush;
            failed = true;
        }

        // The error text is set only when some check failed; a passing account keeps whatever
        // message it already had.
        if (errorMessageId != -1) {
            account.setRegistrationErrorMessage(LocalString.getExtStr(getContext(), errorMessageId));
        }

        // Only the status is changed here; nothing is persisted and no observer is notified.
        if (failed) {
            account.setAccountStatus(EAccountStatus.RegistrationFailed);
        }
    }

    /**
     * Registers weakly and only for mObservedSettings, so onSettingsChanged receives changes to
     * account slots and to stack re-init settings.
     */
    private void attachSettingsObserver() {
        mSettingsCtrl.attachWeakObserver(this, mObservedSettings);
    }

    /**
     * Returns true only when no XMPP account is active, at least one SIP account is active and
     * every active SIP account uses push notifications. Examples: no accounts at all returns
     * false; two active SIP accounts where one lacks push returns false.
     */
    private boolean canDisableBackgroundSupport() {

        if (getActiveAccounts(EAccountType.Xmpp).isEmpty()) {
            List<Account> accounts = getActiveAccounts(EAccountType.Sip);
            if (!accounts.isEmpty()) {
                for (Account acc : accounts) {
                    if (!acc.getBool(EAccountSetting.UsePushNotifications))
                        return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Undoes attachSettingsObserver; called from onDetach.
     */
    private void detachSettingsObserver() {
        mSettingsCtrl.detachObserver(this);
    }

    /**
     * Changes the status only when no stack manager is available; when one exists the status is
     * left as it is here.
     */
    private void disableAccountInSuaInterface(Account account) {
        if (getStackManager() == null) {
            account.setAccountStatus(EAccountStatus.Disabled);
            fireOnAccountStatusChanged(account, false);
        }
    }

    /**
     * Disables the account and sets its registration error message.
     * 
     * @param accountToDisable
     * @return changes
     */
    private AccountsChangeInfo disableAccountInternal(Account accountToDisable) {

        // Runs in this order: mark disabled, persist, update the status, then set the error code
        // and text. The returned change set comes from that first persist call, so error fields
        // set afterwards live on the account object.
        Log.d(LOG_TAG, "disableAccount() accountNickname==" + accountToDisable.getStr(EAccountSetting.Nickname));

        // disable account
        accountToDisable.disable();

        // The caller uses this result to decide whether to announce a new primary account.
        AccountsChangeInfo changes = mAccountsPersister.updateAccount(accountToDisable);

        // With no stack manager the status becomes Disabled and a status notice is sent, in
        // addition to the one at the end of this method.
        disableAccountInSuaInterface(accountToDisable);

        // check the license
        if (!BriaGraph.INSTANCE.getLicenseController().isLicensed()) {
            // account should stay disabled and contain error message also
            accountToDisable.setRegistrationErrorCode(0);
            {
                // Without a license the error code is 0 and the text explains why. Subscription
                // licensing gets its own message; otherwise the text depends on whether any
                // network is connected. Example: unlicensed, no subscription licensing, connection
                // type NONE gives the no-network message.
                if (BriaGraph.INSTANCE.getBillingCtrl().isSubscriptionLicensingEnabled()) {
                    accountToDisable.setRegistrationErrorMessage(this.getContext().getString(R.string.tLicenseVerificationDidNotPassSubscription));
                } else {
                    // Repeats the code reset from the outer branch before the network-dependent
                    // message is chosen.
                    accountToDisable.setRegistrationErrorCode(0);
                    if (mNetworkModule.getConnectionType() == INetworkObserver.ENetworkType.NONE) {
                        accountToDisable.setRegistrationErrorMessage(this.getContext().getString(R.string.tLicenseVerificationDidNotPassNoNetwork));
                    } else {
                        accountToDisable.setRegistrationErrorMessage(this.getContext().getString(R.string.tLicenseVerificationDidNotPass));
                    }
                }
            }
        } else {
            // A licensed disable clears both the code and the text, so the account shows no stale
            // error.
            accountToDisable.setRegistrationErrorCode(0);
            accountToDisable.setRegistrationErrorMessage("");
        }

        // SmsApi
        if (accountToDisable.getType() == EAccountType.SmsApi) {
            // SMS API accounts also tell the SmsApi observers that their connection state may have
            // changed.
            fireOnAccountsSmsApiConnection();
        }

        // Sent for every disable, after the error fields are set, so observers see the final text.
        fireOnAccountStatusChanged(accountToDisable, false);

        return changes;
    }

    /**
     * Runs the same checks in order as registerAccount but returns at the first failure. XMPP
     * without ImPresence and the push rules return an error without disabling; a missing field, a
     * duplicate, a missing stack manager for XMPP and a failed license also disable the account.
     * Success is returned only after the license check passes and observers have been told.
     */
    private EAccountResult enableAccountInternal(Account account) {
        Log.d(LOG_TAG, "enableAccountInternal() - account.Nickname = " + account.getStr(EAccountSetting.Nickname));

        // The ImPresence check comes first and leaves the account untouched.
        if (account.getType() == EAccountType.Xmpp && !mSettingsCtrl.getBool(ESetting.ImPresence)) {
            return EAccountResult.ImpsNotEnabled;
        } else {
            // check that all mandatory strings are inserted
            EAccountResult result = EAccountResult.Success;
            // Only one missing field is returned, so the result details name a single setting.
            EAccountSetting missingField = account.getMissingMandatoryField();

            // Lets a SIP account register with no password when the global setting allows it.
            boolean allowEmptyPassword = mSettingsCtrl.getBool(ESetting.AllowEmptySIPPassword);

            // The missing field is tolerated only when the account is SIP, the field is Password
            // and empty passwords are allowed. Example: SIP, missing Password, setting on gives
            // false and the account goes on; XMPP missing Password gives EmptyMandatoryField.
            if (missingField != null && (account.getType() != EAccountType.Sip || missingField != EAccountSetting.Password || !allowEmptyPassword)) {
                result = EAccountResult.EmptyMandatoryField;
                // Callers can read which setting was empty from the result details.
                result.setResultDetails(missingField);
                // The disable happens before the return, so the account ends stored as disabled
                // with its error text.
                disableAccountInternal(account);

                return result;
            }

            // check if account is not duplicate with some other already added
            for (Account freshAccount : mAccountsPersister.getAccounts()) {
                // Compares only against other enabled accounts, found by a different id; a
                // disabled twin does not block enabling.
                if (freshAccount.isEnabled() && freshAccount.getId() != account.getId()) {
                    if (freshAccount.isMatching(account)) {
                        result = EAccountResult.NotUniqueUserDomain;
                        disableAccountInternal(account);
                        return result;
                    }
                }
            }

            // BriaPushService integration
            if (account.getBool(EAccountSetting.UsePushNotifications) && mSettingsCtrl.getBool(ESetting.PushAccountsManagedByClient)
                    && !mSettingsCtrl.getStr(ESetting.PushServerUrl).isEmpty()) {
                // The push rules apply only to SIP accounts, and only when push is on for the
                // account, accounts are managed by the client and a push server URL is set.
                if (account.getType() == EAccountType.Sip) {
                    // The outbound proxy is checked when it is set, and the domain otherwise.
                    // Example: proxy empty and domain a private IPv4 address gives
                    // BriaPushServicePrivateIPv4.
                    String domain = account.getStr(EAccountSetting.OutProxy);
                    if (TextUtils.isEmpty(domain))
                        domain = account.getStr(EAccountSetting.Domain);
                    // Each push failure returns right away, without enable or disable, so the
                    // account keeps its previous state.
                    if (Validator.isPrivateIpv4(domain)) {
                        Log.d(LOG_TAG, "Private IP");
                        result = EAccountResult.BriaPushServicePrivateIPv4;
                        return result;
                    }

                    // Either the Wi-Fi or the mobile IP version set to IPv6 is enough to fail.
                    EIpVersionType ipVersionWifiValue = (EIpVersionType) account.getEnum(EAccountSetting.IpVersionTypeWifi, EIpVersionType.class);
                    EIpVersionType ipVersionMobileValue = (EIpVersionType) account.getEnum(EAccountSetting.IpVersionTypeMobile, EIpVersionType.class);

                    if (ipVersionWifiValue == EIpVersionType.IPv6 || ipVersionMobileValue == EIpVersionType.IPv6) {
                        result = EAccountResult.BriaPushServiceFailedIPv6;
                        return result;
                    }

                    // Same transport rule as applyPushEnableValidations: UDP or AUTO unless
                    // TCP/TLS is allowed globally.
                    ESipTransportType transport = (ESipTransportType) account.getEnum(EAccountSetting.SipTransport, ESipTransportType.class);
                    // Fail if TCP/TLS transport is not allowed and transport is neither UDP nor auto
                    if (!mSettingsCtrl.getBool(ESetting.EnableTcpTlsTransport) && transport != ESipTransportType.UDP && transport != ESipTransportType.AUTO) {
                        result = EAccountResult.BriaPushServiceFailedUDP;
                        return result;
                    }

                    // Push registration needs incoming calls allowed on the account.
                    if (account.getBool(EAccountSetting.AllowIncomingCalls) == false) {
                        result = EAccountResult.BriaPushServiceIncomingCallsDisabled;
                        return result;
                    }
                }
            }

            // The account is enabled before the license is checked; a failed license then disables
            // it again through disableAccountInternal.
            account.enable();
            // The license state is read at this point, not at the start of the method.
            ILicenseCtrlActions licenseCtrl = BriaGraph.INSTANCE.getLicenseController();

            if (licenseCtrl.isLicensed()) {

                // SIP accounts only log here; no stack call is made for them on this path.
                if (account.getType() == EAccountType.Sip) {
                    Log.e(LOG_TAG, "enableAccountInternal() - loginAccount in registration manager failed: " + -1);

                } else if (account.getType() == EAccountType.Xmpp) {
                    // XMPP needs the stack manager. Without one the account gets code 100 and a
                    // message, is disabled and NotFound is returned.
                    if (getStackManager() == null) {
                        account.setRegistrationErrorCode(100); // sipstackmanager null
                        account.setRegistrationErrorMessage("SipStackManager not initialized");
                        disableAccountInternal(account);
                        return EAccountResult.NotFound;
                    }

                } else if (account.getType() == EAccountType.SmsApi) {
                    // An SMS API account tells its own observers of a connection when it is
                    // enabled.
                    fireOnAccountsSmsApiConnection();
                }
                // A licensed enable clears any old error before observers hear of the new status.
                account.setRegistrationErrorCode(0);
                account.setRegistrationErrorMessage("");

                fireOnAccountStatusChanged(account, false);

                result = EAccountResult.Success;
            } else {
                // The result is LicenseCheckFailed even though the account was marked enabled a
                // few steps earlier.
                result = EAccountResult.LicenseCheckFailed;
                disableAccountInternal(account);
            }

            return result;

        }

    }

    /**
     * Every caller in this class passes false for isPushTunnel. Observers are notified through the
     * base class notifyObserver.
     */
    private void fireOnAccountStatusChanged(final Account account, final boolean isPushTunnel) {
        notifyObserver(new INotificationAction<IAccountsCtrlObserver>() {
            @Override
            public void execute(IAccountsCtrlObserver observer) {
                observer.onAccountStatusChanged(account, isPushTunnel);
            }
        });
    }

    /**
     * Voicemail changes use their own callback; AccountsProvider does not pass this one on.
     */
    private void fireOnAccountVMNumberChanged(final VoiceMail voiceMail) {
        notifyObserver(new INotificationAction<IAccountsCtrlObserver>() {
            @Override
            public void execute(IAccountsCtrlObserver observer) {
                observer.onAccountVMNumberChanged(voiceMail);
            }
        });
    }

    /**
     * Sends the change set as given; AccountsProvider forwards it to its own observers.
     */
    private void fireOnAccountsChanged(final AccountsChangeInfo info) {
        notifyObserver(new INotificationAction<IAccountsCtrlObserver>() {
            @Override
            public void execute(IAccountsCtrlObserver observer) {
                observer.onAccountsChanged(info);
            }
        });
    }

    /**
     * Goes through getAccountsSmsApi, which creates the SMS API object on first use, and notifies
     * that object's observers rather than this controller's.
     */
    private void fireOnAccountsSmsApiConnection() {
        AccountsCtrl.this.getAccountsSmsApi().notifyObserver(new INotificationAction<IAccountsSmsApiObserver>() {
            @Override
            public void execute(IAccountsSmsApiObserver observer) {
                observer.onAccountConnection();
            }
        });
    }

    /**
     * A null primary account sends nothing, so callers can pass the persister result without
     * checking it.
     */
    private void fireOnPrimaryAccountChanged(final Account account) {
        if (account == null)
            return;

        notifyObserver(new INotificationAction<IAccountsCtrlObserver>() {
            @Override
            public void execute(IAccountsCtrlObserver observer) {
                observer.onPrimaryAccountChanged(account);
            }
        });
    }

    /**
     * Returns only accounts whose status is TryingToRegister and whose type is in the list, sorted
     * by type. The voicemail totals add these to the registered accounts.
     */
    private List<Account> getRegisteringAccounts(final EAccountType... accountTypes) {
        final EnumSet<EAccountType> accTypes = EnumSet.noneOf(EAccountType.class);
        Collections.addAll(accTypes, accountTypes);
        List<Account> accounts = mAccountsPersister.getAccounts(new IAccountsFilter() {
            @Override
            public boolean pass(@NonNull Account account) {
                return accTypes.contains(account.getType()) && account.getAccountStatus() == EAccountStatus.TryingToRegister;
            }
        });
        sortAccounts(accounts);
        return accounts;
    }

    /**
     * Counts voicemail only for accounts without an MWI subscription that have a voicemail number
     * and a count of at least 0. Example: no subscription, count 3, number set gives 3; a count of
     * -1 gives 0.
     */
    private int getUnsolicitedVMCountFor(@NonNull Account account) {
        if (!account.getBool(EAccountSetting.MwiSubscription) && account.getInt(EAccountSetting.NewVMCount) > -1 && !TextUtils.isEmpty(account.getStr(EAccountSetting.VMNumber))) {
            return account.getInt(EAccountSetting.NewVMCount);
        }
        return 0;
    }

    /**
     * Mirror of getUnsolicitedVMCountFor for accounts with an MWI subscription.
     */
    private int getVMCountForMwiSubscribedFor(@NonNull Account account) {
        if (account.getBool(EAccountSetting.MwiSubscription) && account.getInt(EAccountSetting.NewVMCount) > -1 && !TextUtils.isEmpty(account.getStr(EAccountSetting.VMNumber))) {
            return account.getInt(EAccountSetting.NewVMCount);
        }
        return 0;
    }

    /**
     * True when there is no connection, or on mobile data when either the global or the account 3G
     * call setting is off. Examples: MOBILE with global on and account off gives true; WIFI always
     * gives false here.
     */
    private boolean hasCellularIssue(Account account) {
        INetworkObserver.ENetworkType connType = mNetworkModule.getConnectionType();
        boolean globalAllows3g = mSettingsCtrl.getBool(ESetting.Allow3gCall);
        boolean accountAllows3g = account.getAllow3gCallAcc(this.getContext());
        boolean noConnection = (connType == INetworkObserver.ENetworkType.NONE);
        boolean mobileWithout3g = (connType == INetworkObserver.ENetworkType.MOBILE) && ((!globalAllows3g) || (!accountAllows3g));
        return noConnection || mobileWithout3g;
    }

    /**
     * Only the account slot set is tested; this decides whether onSettingsChanged reloads accounts
     * or goes on to the re-init check.
     */
    private boolean isAccountSettingChanged(Set<ESetting> settings) {
        for (ESetting setting : AccountSettings) {
            if (settings.contains(setting))
                return true;
        }
        return false;
    }

    /**
     * True for an unsubscribed account with a voicemail number when the new count is above 0 or
     * the waiting text matches the localized "yes" or the literal "yes", ignoring case. Example:
     * count 0 and text "YES" gives true.
     */
    private boolean isThereUnsolicitedVMFor(@NonNull Account account) {

        String vmMsg = getContext() == null ? "" : getContext().getString(R.string.tYes);

        return (!account.getBool(EAccountSetting.MwiSubscription) &&
                (account.getInt(EAccountSetting.NewVMCount) > 0 || account.getStr(EAccountSetting.MwiWaitingMsg).equalsIgnoreCase(vmMsg) || account.getStr(EAccountSetting.MwiWaitingMsg).equalsIgnoreCase("yes")) &&
                !TextUtils.isEmpty(account.getStr(EAccountSetting.VMNumber)));
    }

    /**
     * Same test as isThereUnsolicitedVMFor, but for accounts with an MWI subscription.
     */
    private boolean isThereVMFor(@NonNull Account account) {

        String vmMsg = getContext() == null ? "" : getContext().getString(R.string.tYes);

        return (account.getBool(EAccountSetting.MwiSubscription) &&
                (account.getInt(EAccountSetting.NewVMCount) > 0 || account.getStr(EAccountSetting.MwiWaitingMsg).equalsIgnoreCase(vmMsg) || account.getStr(EAccountSetting.MwiWaitingMsg).equalsIgnoreCase("yes")) &&
                !TextUtils.isEmpty(account.getStr(EAccountSetting.VMNumber)));
    }

    /**
     * Unregisters first so that the registration that follows starts from a released state.
     */
    private void reRegisterAccount(Account account) {
        unRegisterAccount(account);
        registerAccount(account);
    }

    /**
     * Reads the first line only and parses it to an int and back, so the result is always a plain
     * number or "". Examples: "042" gives "42"; " 42", "abc" or an empty stream (readLine returns
     * null) throw NumberFormatException and give "".
     */
    private String readPhytterPoints(InputStream inputStream) {
        String points = "";
        try {
            // ReadUrl response is always singe "points" number, therefore reading only first line
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            // Parsing and then printing normalizes the text, dropping leading zeros and a leading
            // plus sign.
            points = Integer.toString(Integer.parseInt(reader.readLine()));
        } catch (IOException ex) {
            Log.e(LOG_TAG, "readPhytterPoints - Error reading phytter points balance form server", ex);
        } catch (NumberFormatException ex) {
            Log.e(LOG_TAG, "readPhytterPoints - Error parsing phytter points to integer", ex);
        }
        Log.d(LOG_TAG, "readPhytterPoints() result = " + points);
        return points;
    }

    /**
     * Queues the checks of enableAccountInternal on the main thread after 50 ms. Unlike there, no
     * check returns early, so a later failure overwrites an earlier result. Example: a missing
     * field plus a duplicate ends as NotUniqueUserDomain, with the account disabled twice.
     * Failures are reported as an accounts-changed notice carrying the result.
     */
    private void registerAccount(final Account account) {

        SipStackManager stackManager = getStackManager();
        // Each call creates a new handler bound to the main looper, so the runnable always runs on
        // the UI thread, whatever thread called it.
        Handler mHandler = new Handler(Looper.getMainLooper());

        mHandler.postDelayed(new Runnable() {
            public void run() {
                EAccountResult result = EAccountResult.Success;

                String message = "";

                // check that all mandatory strings are inserted
                EAccountSetting missingField = account.getMissingMandatoryField();

                // Read when the runnable runs, not when registerAccount was called.
                boolean allowEmptyPassword = mSettingsCtrl.getBool(ESetting.AllowEmptySIPPassword);

                // Same tolerance rule as enableAccountInternal: only a SIP account missing just
                // its password with empty passwords allowed goes on.
                if (missingField != null && (account.getType() != EAccountType.Sip || missingField != EAccountSetting.Password || !allowEmptyPassword)) {
                    result = EAccountResult.EmptyMandatoryField;
                    result.setResultDetails(missingField);
                    disableAccountInternal(account);
                }

                // check if account is not duplicate with some other already added
                for (Account freshAccount : mAccountsPersister.getAccounts()) {
                    // The loop keeps going after a match, so each further duplicate calls
                    // disableAccountInternal again.
                    if (freshAccount.isEnabled() && freshAccount.getId() != account.getId() && freshAccount.isMatching(account)) {
                        result = EAccountResult.NotUniqueUserDomain;
                        disableAccountInternal(account);
                    }
                }

                // BriaPushService integration
                if (account.getBool(EAccountSetting.UsePushNotifications) && mSettingsCtrl.getBool(ESetting.PushAccountsManagedByClient)
                        && !mSettingsCtrl.getStr(ESetting.PushServerUrl).isEmpty() && account.getType() == EAccountType.Sip) {

                    // private IP
                    if (Validator.isPrivateIpv4(account.getStr(EAccountSetting.Domain))) {
                        // This block checks the domain only, not the outbound proxy as
                        // enableAccountInternal does, and it stores a readable error text next to
                        // each result.
                        account.setRegistrationErrorMessage(LocalString.getExtStr(getContext(), R.string.tPrivateIPv4AddressNotSupportForPushDomain));
                        result = EAccountResult.BriaPushServicePrivateIPv4;
                    }
                    // IPV6
                    EIpVersionType ipVersionWifiValue = (EIpVersionType) account.getEnum(EAccountSetting.IpVersionTypeWifi, EIpVersionType.class);
                    // Either network set to IPv6 fails, and its message replaces the private IP
                    // message.
                    EIpVersionType ipVersionMobileValue = (EIpVersionType) account.getEnum(EAccountSetting.IpVersionTypeMobile, EIpVersionType.class);

                    if (ipVersionWifiValue == EIpVersionType.IPv6 || ipVersionMobileValue == EIpVersionType.IPv6) {
                        account.setRegistrationErrorMessage(LocalString.getExtStr(getContext(), R.string.tBriaPushServiceCurrentlyDoesNotSupportIPv6SIPServers));
                        result = EAccountResult.BriaPushServiceFailedIPv6;
                    }

                    // Transport is checked last among the network rules, so its message wins over
                    // the IP ones when both fail.
                    ESipTransportType transport = (ESipTransportType) account.getEnum(EAccountSetting.SipTransport, ESipTransportType.class);

                    // Fail if TCP/TLS transport is not allowed and transport is neither UDP nor auto
                    if (!mSettingsCtrl.getBool(ESetting.EnableTcpTlsTransport) && transport != ESipTransportType.UDP && transport != ESipTransportType.AUTO) {
                        account.setRegistrationErrorMessage(LocalString.getExtStr(getContext(), R.string.tBriaPushServiceCurrentlySupportsUDPTransportOnly));
                        result = EAccountResult.BriaPushServiceFailedUDP;
                    }

                    // The incoming calls rule runs last, so its message and result override every
                    // earlier push failure.
                    if (account.getBool(EAccountSetting.AllowIncomingCalls) == false) {
                        account.setRegistrationErrorMessage(LocalString.getExtStr(getContext(), R.string.tIncomingCallsDisabledNotSupportededForPush));
                        result = EAccountResult.BriaPushServiceIncomingCallsDisabled;
                    }
                }
                // check the license
                ILicenseCtrlActions licenseCtrl = BriaGraph.INSTANCE.getLicenseController();

                // and no other errors happened
                if (result == EAccountResult.Success) {
                    // The license is checked only when no earlier rule failed; otherwise the
                    // account keeps the failure set above.
                    if (licenseCtrl.isLicensed()) {
                        if (account.getType() == EAccountType.Sip) {
                            Log.e(LOG_TAG, "enableAccountInternal() - loginAccount in registeration manager failed: " + -1);

                        } else if (account.getType() == EAccountType.Xmpp) {
                            // XMPP gets code 100 and a message, and NotFound keeps that code
                            // below.
                            account.setRegistrationErrorCode(100); // sipstackmanager null
                            result = EAccountResult.NotFound;
                            message = "SipStackManager not initialized";

                        }
                        // Any other licensed path resets the code to 0.
                        if (result != EAccountResult.NotFound) {
                            account.setRegistrationErrorCode(0);
                        }
                        // The message is empty unless the XMPP branch filled it.
                        account.setRegistrationErrorMessage(message);

                        fireOnAccountStatusChanged(account, false);

                        // Every licensed path ends as Success here, so the failure notice below
                        // goes out only after an earlier rule failed or the license check failed.
                        result = EAccountResult.Success;
                    } else {
                        // An unlicensed account is disabled and carries the license error text
                        // from disableAccountInternal.
                        disableAccountInternal(account);
                        result = EAccountResult.LicenseCheckFailed;
                    }
                }

                // Failures are sent as a fresh change set listing this account as updated, with
                // result holding the reason.
                if (result != EAccountResult.Success) {
                    // Built by hand rather than taken from the persister, so it carries only this
                    // account and the result.
                    AccountsChangeInfo changes = new AccountsChangeInfo();
                    changes.result = result;
                    changes.updatedAccounts.add(account);
                    fireOnAccountsChanged(changes);
                }

            }

        }, 50);
    }

    /**
     * Sort accounts by type.
     */
    private void sortAccounts(List<Account> accounts) {
        // Sorts in place by the declaration order of the account type; the list must be
        // modifiable. Collections.sort is stable, so accounts of the same type keep the order the
        // persister gave.
        Collections.sort(accounts, new Comparator<Account>() {
            @Override
            public int compare(Account acc1, Account acc2) {
                // A null account or type compares as equal, so such entries never throw and keep
                // their relative place.
                if (acc1 != null && acc2 != null && acc1.getType() != null && acc2.getType() != null) {
                    return acc1.getType().compareTo(acc2.getType());
                }
                return 0;
            }
        });
    }

    private void unRegisterAccount(Account account) {
    }

    /**
     * Acts only when Wi-Fi-only registration is on. Then WIFI enables every account and any other
     * connection type disables every account. Example: switching to MOBILE calls
     * disableAllAccounts.
     */
    private void updateAccountsState(final INetworkObserver.ENetworkType connType) {
        // With the feature off, network changes leave accounts alone.
        if (!mSettingsCtrl.getBool(ESetting.FeatureWifiOnlyRegistration)) {

            // nothing to update, accounts state will be the same
        } else {
            // need to enable/disable accounts depending on network type
            if (connType == INetworkObserver.ENetworkType.WIFI) {
                // Goes through enableAllAccounts, which does no cellular check, unlike
                // enableAccount.
                enableAllAccounts();
            } else {
                disableAllAccounts();
            }
        }
    }

    /**
     * Persists the edited account and returns the persister's failure result unchanged. The
     * accounts-changed notice goes out only when something was actually updated, and
     * re-registration happens only when relogin is allowed, the account is enabled and it needed
     * re-registration before it was saved.
     */
    @Override
    public EAccountResult changeAccount(Account changedAccount, boolean isReloginEnabled) {
        Log.d(LOG_TAG, "changeAccount(Account changedAccount) called. " + isReloginEnabled);
        // Check changes before saving it
        boolean reRegisterRequired = changedAccount.isReregisterRequired();
        // The returned change set also tells whether this edit moved the primary account.
        AccountsChangeInfo changes = mAccountsPersister.updateAccount(changedAccount);
        if (changes.getResult() != EAccountResult.Success) {
            return changes.getResult();
        }
        if (!changes.updatedAccounts.isEmpty()) {
            fireOnAccountsChanged(changes);
            // All three conditions must hold; with relogin off, an edited enabled account keeps
            // its current registration.
            if (isReloginEnabled && changedAccount.isEnabled() && reRegisterRequired) {
                reRegisterAccount(changedAccount);
            }

        }
        // Checked even when nothing was updated, so a primary switch alone is still announced.
        if (changes.isPrimaryAccountChanged()) {
            fireOnPrimaryAccountChanged(mAccountsPersister.getPrimaryAccount());
        }
        return EAccountResult.Success;
    }

    /**
     * Adds an account from a template and announces it before any enabling, so observers see the
     * new account first.
     */
    @Override
    public EAccountResult createAccount(AccountTemplate newAccountTemplate) {

        Log.d(LOG_TAG, "createAccount(AccountTemplate newAccountTemplate) called.");

        AccountsChangeInfo changes = mAccountsPersister.addAccount(newAccountTemplate);

        if (changes.getResult() != EAccountResult.Success) {
            return changes.getResult();
        }

        // The first added account is taken as the new one; the persister returned Success, so the
        // list is expected to hold it.
        Account newAccount = changes.getAddedAccounts().get(0);
        fireOnAccountsChanged(changes);

        // The result of the automatic enable is not returned, so creation reports Success even if
        // enabling fails; the failure shows in the account's own status and error text.
        if (newAccountTemplate.getAutoEnable()) {
            enableAccountInternal(newAccount);
        }

        if (changes.isPrimaryAccountChanged()) {
            fireOnPrimaryAccountChanged(mAccountsPersister.getPrimaryAccount());
        }

        EAccountResult result = EAccountResult.Success;
        // The nickname of the new account is passed back in the result details.
        result.setResultDetails(newAccount.getStr(EAccountSetting.Nickname));
        return result;
    }

    /**
     * Works on the stored copy found by id, not on the caller's object; an unknown id is only
     * logged.
     */
    @Override
    public void disableAccount(Account accountToDisable, boolean isManualDisable) {
        Log.d(LOG_TAG, "disableAccount(Account accountToDisable) called.");

        Account internalAccountToDisable = mAccountsPersister.getAccount(accountToDisable.getId());

        if (internalAccountToDisable == null) {
            Log.e(LOG_TAG, "disableAccount - account not found ( id: " + accountToDisable.getId() + " )");
        } else {

            // The stored copy records whether the account counts as enabled before: true for an
            // automatic disable, false for a manual one. The stored copy is also the one that gets
            // disabled.
            if (accountToDisable.isEnabled()) {
                // Remember that the account was enabled unless it is disabled manually
                internalAccountToDisable.set(EAccountSetting.EnabledBefore, !isManualDisable);
            }

            // The primary notice depends on the change set returned by the disable persist.
            AccountsChangeInfo changes = disableAccountInternal(internalAccountToDisable);
            if (changes.isPrimaryAccountChanged()) {
                fireOnPrimaryAccountChanged(mAccountsPersister.getPrimaryAccount());
            }
        }
    }

    /**
     * Disables every account whose status counts as enabled; each one is persisted and announced
     * by disableAccountInternal, but no primary-change notice is sent here.
     */
    @Override
    public void disableAllAccounts() {
        Log.d(LOG_TAG, "disableAllAccounts() called.");

        List<Account> accountList = mAccountsPersister.getAccounts();
        {
            for (Account account : accountList) {
                if (account.getAccountStatus().isEnabled()) {
                    disableAccountInternal(account);
                }
            }
        }
    }

    /**
     * Looks up the stored copy by id and returns NotFound when it is missing. The stored copy is
     * persisted only after a successful enable.
     */
    @Override
    public EAccountResult enableAccount(Account accountToEnable) {
        Log.d(LOG_TAG, "enableAccount(Account accountToEnable) - account.Nickname = " + accountToEnable.getStr(EAccountSetting.Nickname));

        Account internalAccountToEnable = mAccountsPersister.getAccount(accountToEnable.getId());

        if (internalAccountToEnable == null) {
            Log.e(LOG_TAG, "enableAccount - account not found ( id: " + accountToEnable.getId() + " )");
            return EAccountResult.NotFound;
        }

        // Check Cellular data conds only if not push accounts
        if (!mSettingsCtrl.getBool(ESetting.PushAccountsManagedByClient) &&
                !internalAccountToEnable.getBool(EAccountSetting.IsPushActive) &&
                hasCellularIssue(internalAccountToEnable)) {
            Log.e(LOG_TAG, "enableAccount - Cell data not enabled");
            return EAccountResult.CellDataNotEnabled;
        }

        // On failure enableAccountInternal has already set the account state itself, so nothing
        // more is persisted here.
        EAccountResult result = enableAccountInternal(internalAccountToEnable);
        if (result == EAccountResult.Success) {
            AccountsChangeInfo changes = mAccountsPersister.updateAccount(internalAccountToEnable);
            if (changes.isPrimaryAccountChanged())
                fireOnPrimaryAccountChanged(mAccountsPersister.getPrimaryAccount());

        }

        return result;
    }

    /**
     * Tries every account whose status is not enabled, with no cellular check, and persists only
     * the ones that succeed. Failures stay as enableAccountInternal left them.
     */
    @Override
    public void enableAllAccounts() {
        Log.d(LOG_TAG, "enableAllAccounts() called.");

        List<Account> accountList = mAccountsPersister.getAccounts();
        for (Account account : accountList) {
            if ((!account.getAccountStatus().isEnabled())) {
                if (enableAccountInternal(account) == EAccountResult.Success) {
                    AccountsChangeInfo changes = mAccountsPersister.updateAccount(account);
                    if (changes.isPrimaryAccountChanged())
                        fireOnPrimaryAccountChanged(mAccountsPersister.getPrimaryAccount());
                }
            }
        }
    }

    @Override
    public Account getAccount(int accountId) {
        return mAccountsPersister.getAccount(accountId);
    }

    @Override
    public Account getAccount(String displayName) {
        return mAccountsPersister.getAccount(displayName);
    }

    /**
     * Matches only accounts of the given type whose status counts as enabled and whose user name
     * is exactly equal, case included.
     */
    @Override
    public Account getAccountForUserAndDomain(@NonNull final String user, @NonNull final String domain, final EAccountType accType) {

        return mAccountsPersister.getAccount(new IAccountsFilter() {
            @Override
            public boolean pass(@NonNull Account account) {
                if (account.getType() != accType) {
                    return false;
                }
                if (account.getAccountStatus().isEnabled()) {
                    if (account.getStr(EAccountSetting.UserName).equals(user)) {
                        // Starts as the full domain; a port suffix is stripped only when a colon
                        // is present.
                        String domainWithoutPort = domain;
                        // The text after the last ':' is dropped as a port, and the domain then
                        // matches a stored domain that is equal or carries a port. Example:
                        // "host:5060" becomes "host", which matches "host" or "host:5060" only.
                        if (domain.contains(":"))
                            domainWithoutPort = domain.substring(0, domain.lastIndexOf(":"));
                        String storedDomain = account.getStr(EAccountSetting.Domain);
                        // Also matches a stored domain that carries a port. Example: lookup "host"
                        // matches stored "host:5061", but not "hostname".
                        return storedDomain.equals(domainWithoutPort) || storedDomain.startsWith(domainWithoutPort + ":");
                    }
                }
                return false;
            }
        });
    }

    /**
     * Splits on "@" and uses the first two parts. Examples: "alice@host" looks up user "alice" at
     * "host"; "alice" with no "@" returns null; "a@b@c" looks up domain "b" and ignores "c".
     */
    @Override
    public Account getAccountForUserAtDomain(@NonNull String userAtDomain, EAccountType accType) {
        Account result = null;
        String[] userAndDomain = userAtDomain.split("@");
        if (userAndDomain.length > 1) {
            String userName = userAndDomain[0];
            String domain = userAndDomain[1];
            result = getAccountForUserAndDomain(userName, domain, accType);
        }
        return result;
    }

    /**
     * The list returned by the persister is sorted in place by type before it is returned.
     */
    @Override
    @NonNull
    public List<Account> getAccounts() {
        List<Account> accounts = mAccountsPersister.getAccounts();
        sortAccounts(accounts);
        return accounts;
    }

    /**
     * Same as getAccounts, limited to accounts that pass the filter.
     */
    @Override
    @NonNull
    public List<Account> getAccounts(IAccountsFilter filter) {
        List<Account> accounts = mAccountsPersister.getAccounts(filter);
        sortAccounts(accounts);
        return accounts;
    }

    /**
     * Get AccountsPersistProvider object that allows only [internal] getAccounts with filter method.
     * 
     * @return AccountsPersistProvider object
     */
    @Override
    public IAccountsProvider getAccountsProvider() {
        // Created on first use, and in its constructor it registers itself as an observer of this
        // controller.
        if (mAccountsProvider == null)
            mAccountsProvider = new AccountsProvider();

        return mAccountsProvider;
    }

    /**
     * SmsApi
     */
    private AccountSmsApi mAccountsSmsApi = null;

    @Override
    public IAccountsSmsApi getAccountsSmsApi() {
        // Creating it lazily means any SMS API notice before this first call sets it up.
        if (mAccountsSmsApi == null)
            mAccountsSmsApi = new AccountSmsApi();

        return mAccountsSmsApi;
    }

    /**
     * Keeps accounts of the given types with push active that are either disabled or have their
     * tunnel account enabled. The voicemail helpers for push accounts use these.
     */
    @Override
    public List<Account> getAccountsWithActivePush(EAccountType... filterTypes) {
        final EnumSet<EAccountType> accTypes = EnumSet.noneOf(EAccountType.class);
        Collections.addAll(accTypes, filterTypes);

        List<Account> accounts = mAccountsPersister.getAccounts(new IAccountsFilter() {
            @Override
            public boolean pass(@NonNull Account account) {
                return accTypes.contains(account.getType()) && ((!account.isEnabled()) || account.isStrettoTunnelAccountEnabled()) && (account.getBool(EAccountSetting.IsPushActive));
            }
        });

        sortAccounts(accounts);

        return accounts;
    }

    /**
     * Get all active accounts of the filter types.
     * 
     * @return list of Accounts filtered by status:Registered
     */
    @Override
    @NonNull
    public List<Account> getActiveAccounts(final EAccountType... accountTypes) {
        // An empty type list gives an empty set, so no account passes.
        final EnumSet<EAccountType> accTypes = EnumSet.noneOf(EAccountType.class);
        Collections.addAll(accTypes, accountTypes);
        List<Account> accounts = mAccountsPersister.getAccounts(new IAccountsFilter() {
            @Override
            public boolean pass(@NonNull Account account) {
                // Only a registered status counts as active; TryingToRegister accounts are added
                // separately by the voicemail helpers.
                boolean accPass = accTypes.contains(account.getType()) && account.getAccountStatus().isRegistered();
                boolean strettoTunnelPass = false;
                if (mSettingsCtrl.getBool(ESetting.PushAccountsManagedByClient) && getStackManager() != null) {
                    if (account.getType() == EAccountType.Sip)
                        strettoTunnelPass = false;
                }
                return accPass && !strettoTunnelPass;
            }
        });
        sortAccounts(accounts);
        return accounts;
    }

    /**
     * SMS API accounts always count as SMS-capable; other types need IsSMS set. Both must also be
     * registered and of a listed type.
     */
    @Override
    public List<Account> getActiveAccountsWithEnabledSMS(final EAccountType... accountTypes) {
        final EnumSet<EAccountType> accTypes = EnumSet.noneOf(EAccountType.class);
        for (int i = 0; i < accountTypes.length; i++) {
            accTypes.add(accountTypes[i]);
        }
        List<Account> accounts = mAccountsPersister.getAccounts(new IAccountsFilter() {
            @Override
            public boolean pass(@NonNull Account account) {
                boolean bSms = false;
                if (account.getType() == EAccountType.SmsApi)
                    bSms = true;
                else
                    bSms = account.getBool(EAccountSetting.IsSMS);

                return accTypes.contains(account.getType()) && account.getAccountStatus().isRegistered() && bSms;
            }
        });
        sortAccounts(accounts);
        return accounts;
    }

    /**
     * Get all active im accounts for specified domain
     * 
     * @param domain
     * @return list of im accounts for specified domain with status:Registered
     */
    @Override
    @NonNull
    public List<Account> getActiveImAccountsForDomain(final String domain) {
        // SIP and XMPP accounts with an exactly equal domain and a registered status pass. XMPP
        // always counts as IM, while SIP needs IsIMPresence on.
        List<Account> accounts = mAccountsPersister.getAccounts(new IAccountsFilter() {
            @Override
            public boolean pass(@NonNull Account account) {
                return (((account.getType() == EAccountType.Sip || account.getType() == EAccountType.Xmpp) && account.getStr(EAccountSetting.Domain).equals(domain)) &&
                        account.getAccountStatus().isRegistered() && (account.getBool(EAccountSetting.IsIMPresence) || account.getType() == EAccountType.Xmpp));
            }
        });

        sortAccounts(accounts);
        return accounts;
    }

    /**
     * Uses the subscribed count and the unsolicited count for the account and returns the first
     * that applies: both positive added, then either one, then -1 when a subscribed waiting flag
     * has no count, else 0. Examples: subscribed, count 0, waiting "yes" gives -1; unsubscribed
     * with the same values gives 0; subscribed count 4 gives 4.
     */
    @Override
    public int getCountOfNewMessagesFor(@NonNull Account acc) {
        boolean isThereVMFor = isThereVMFor(acc);
        boolean isThereUnsolicitedVMFor = isThereUnsolicitedVMFor(acc);

        if (isThereVMFor || isThereUnsolicitedVMFor) {
            int vmCountForMwiSubscribedFor = getVMCountForMwiSubscribedFor(acc);
            int unsolicitedVMCountFor = getUnsolicitedVMCountFor(acc);
            if (vmCountForMwiSubscribedFor > 0 && unsolicitedVMCountFor > 0) {
                return vmCountForMwiSubscribedFor + unsolicitedVMCountFor;
            } else if (vmCountForMwiSubscribedFor > 0) {
                return vmCountForMwiSubscribedFor;
            } else if (unsolicitedVMCountFor > 0) {
                return unsolicitedVMCountFor;
            } else if (isThereVMFor) {
                return -1;
            }
        }

        return 0;
    }

    /**
     * Same rules as getCountOfNewMessagesFor, over all registered and registering SIP accounts,
     * plus push-active accounts when any of them has voicemail. Example: a registered subscribed
     * account with 2 and a push account with 3 unsolicited gives 5. The -1 result needs a
     * subscribed waiting flag on a registered or registering account.
     */
    @Override
    public int getCountOfNewMessagesForAllActiveAccounts() {
        int count = 0;
        {
            boolean isThereVMForActiveAccounts = isThereVMForActiveAccounts();
            boolean isThereUnsolicitedVMForActiveAccounts = isThereUnsolicitedVMForActiveAccounts();
            boolean isThereVMForPushedAccounts = isThereVMForPushEnabledAccounts();
            boolean isThereUnsolicitedVMForPushedAccounts = isThereUnsolicitedVMForPushEnabledAccounts();

            if (isThereVMForActiveAccounts || isThereUnsolicitedVMForActiveAccounts || isThereVMForPushedAccounts || isThereUnsolicitedVMForPushedAccounts) {
                int vmCountForAllMwiSubscribedActiveAccounts = getVMCountForAllMwiSubscribedActiveAccounts();
                int unsolicitedVMCountForAllActiveAccounts = getUnsolicitedVMCountForAllActiveAccounts();

                // Push counts are added only when a push account has voicemail, so push accounts
                // with zero counts change nothing.
                if (isThereVMForPushedAccounts || isThereUnsolicitedVMForPushedAccounts) {
                    vmCountForAllMwiSubscribedActiveAccounts += getVMCountForAllMwiSubscribedPushEnabledAccounts();
                    unsolicitedVMCountForAllActiveAccounts += getUnsolicitedVMCountForAllPushEnabledAccounts();
                }

                if (vmCountForAllMwiSubscribedActiveAccounts > 0 && unsolicitedVMCountForAllActiveAccounts > 0) {
                    count = vmCountForAllMwiSubscribedActiveAccounts + unsolicitedVMCountForAllActiveAccounts;
                } else if (vmCountForAllMwiSubscribedActiveAccounts > 0) {
                    count = vmCountForAllMwiSubscribedActiveAccounts;
                } else if (unsolicitedVMCountForAllActiveAccounts > 0) {
                    count = unsolicitedVMCountForAllActiveAccounts;
                } else if (isThereVMForActiveAccounts) {
                    count = -1;
                }
            }
        }
        return count;
    }

    /**
     * As a side effect, an unlicensed app first disables every account, so the list built after it
     * is then normally empty.
     */
    @Override
    public List<Account> getEnabledAccounts(final EAccountType... accountTypes) {
        if (!BriaGraph.INSTANCE.getLicenseController().isLicensed()) {
            disableAllAccounts();
        }

        final EnumSet<EAccountType> accTypes = EnumSet.noneOf(EAccountType.class);
        for (int i = 0; i < accountTypes.length; i++) {
            accTypes.add(accountTypes[i]);
        }
        // Filters on the enabled flag, not on registration status.
        List<Account> accounts = mAccountsPersister.getAccounts(new IAccountsFilter() {
            @Override
            public boolean pass(@NonNull Account account) {
                return accTypes.contains(account.getType()) && account.isEnabled();
            }
        });

        sortAccounts(accounts);

        // BriaPushService integration: validate push enabled accounts
        for (Account account : accounts) {
            // Push validation runs only with the push feature on, push accepted on the account and
            // push accounts managed by the client with a server URL set. It may mark a SIP account
            // RegistrationFailed without persisting that.
            if (mSettingsCtrl.getBool(ESetting.FeaturePush) && account.getBool(EAccountSetting.UsePushNotifications) && account.getBool(EAccountSetting.BriaPushServiceAccepted)
                    && mSettingsCtrl.getBool(ESetting.PushAccountsManagedByClient) && !mSettingsCtrl.getStr(ESetting.PushServerUrl).isEmpty()) {
                if (account.getType() == EAccountType.Sip) {
                    applyPushEnableValidations(account);
                }
            }
        }

        return accounts;
    }

    /**
     * Keeps enabled SIP or XMPP accounts of the given types that use push. A SIP account also
     * needs incoming calls allowed when push accounts are managed by the client. Examples: SIP
     * with push and incoming calls off under client management is dropped; XMPP with push is kept;
     * SMS API is always dropped.
     */
    @Override
    public List<Account> getEnabledPushAccounts(EAccountType... filterTypes) {
        final EnumSet<EAccountType> accTypes = EnumSet.noneOf(EAccountType.class);
        Collections.addAll(accTypes, filterTypes);
        List<Account> accounts = mAccountsPersister.getAccounts(new IAccountsFilter() {

            @Override
            public boolean pass(@NonNull Account account) {
                boolean ret = true;
                if (accTypes.contains(account.getType()) && account.isEnabled() && account.getBool(EAccountSetting.UsePushNotifications)) {
                    ret = true;
                } else {
                    ret = false;
                }
                // The type rule runs after the basic test and can only turn a pass into a fail.
                if (account.getType() == EAccountType.Sip) {
                    if (mSettingsCtrl.getBool(ESetting.PushAccountsManagedByClient)) {
                        ret = ret && account.getBool(EAccountSetting.AllowIncomingCalls);
                    }
                } else if (account.getType() != EAccountType.Xmpp) {
                    ret = false;
                }

                return ret;
            }
        });
        sortAccounts(accounts);
        return accounts;
    }

    /**
     * Get AccountsCtrlActions object that transfers [internal] method calls from a Controller to the outside, as Events.
     * 
     * @return AccountsCtrlActions object
     */
    @Override
    public IAccountsCtrlActions getEvents() {
        // Hands back this controller, since it implements the actions interface itself.
        return this;
    }

    /**
     * Get Phytter loyalty points.
     * 
     * @return number of points or empty string
     */
    public String getPhytterPoints(String userName, String password) {
        // Runs the HTTP request on the calling thread; the only caller in this class is the
        // background step of UpdateAccountPointsAsyncTask. Any error or non-200 answer gives "".
        String phytterServerURL = mSettingsCtrl.getStr(ESetting.PhytterBalanceUrl);
        Log.d(LOG_TAG, "getPhytterPoints() called, Phytter server URL = " + phytterServerURL);
        String phytterPoints = "";
        CpcHttpConnection urlConnection = null;
        try {
            URL url = new URL(phytterServerURL);

            String urlParameters = null;
            // Credentials are sent only when a user name is set; otherwise the POST has no body.
            if (!TextUtils.isEmpty(userName)) {
                // Form fields are built into a query string and sent as an url-encoded body.
                Map<String, String> map = new HashMap<String, String>(2);
                map.put("username", userName);
                map.put("password", password);
                urlParameters = HttpBasicUtility.getQuery(map);
            }

            urlConnection = Factories.getHttpClientFactory().newHttpConnection(url);
            urlConnection.setRequestMethod("POST");

            // Both the connect and the read wait are capped at 10000 ms, so a slow server yields
            // "" after about 10 s per phase.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            urlConnection.setDoInput(true);

            if (urlParameters != null) {
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
                OutputStream os = urlConnection.getOutputStream();
                HttpBasicUtility.writeToOutputStream(os, urlParameters);
            }
            // The body is written before connect; with a body, getOutputStream has already opened
            // the connection.
            urlConnection.connect();

            int statusCode = urlConnection.getResponseCode();
            // Only HTTP 200 is read; any other code is logged and leaves the result empty.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                phytterPoints = readPhytterPoints(urlConnection.getInputStream());
            } else {
                Log.e(LOG_TAG, "getPhytterPoints() - Unable to connect to server, status code = " + statusCode);
            }
        } catch (Exception ex) {
            Log.e(LOG_TAG, "getPhytterPoints() - Error performing HTTP POST request", ex);
        } finally {
            // Always disconnects, even after an exception, so the connection is released on every
            // path.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return phytterPoints;
    }

    /**
     * Get Primary/Default account.
     * 
     * @return Primary account, or null if account not found
     */
    @Override
    public Account getPrimaryAccount() {
        // Returns null before onStartCtrl has created the persister.
        if (mAccountsPersister == null)
            return null;

        return mAccountsPersister.getPrimaryAccount();
    }

    /**
     * Only when push accounts are managed by the client: keeps disabled accounts of the given
     * types that use push and have the push registration failure flag set.
     */
    @Override
    public List<Account> getPushRegistrationFailedAccounts(EAccountType... filterTypes) {
        final EnumSet<EAccountType> accTypes = EnumSet.noneOf(EAccountType.class);
        Collections.addAll(accTypes, filterTypes);

        List<Account> accounts = mAccountsPersister.getAccounts(new IAccountsFilter() {
            @Override
            public boolean pass(@NonNull Account account) {
                return (mSettingsCtrl.getBool(ESetting.PushAccountsManagedByClient) && accTypes.contains(account.getType())
                        && !account.isEnabled() && account.getBool(EAccountSetting.UsePushNotifications) && account.getBool(EAccountSetting.IsPushRegistrationFailure));
            }
        });

        sortAccounts(accounts);

        return accounts;
    }

    /**
     * Adds the unsolicited counts of registered and registering SIP accounts. addAll changes the
     * list returned by getActiveAccounts, so it must be modifiable.
     */
    @Override
    public int getUnsolicitedVMCountForAllActiveAccounts() {
        int count = 0;
        List<Account> accList = getActiveAccounts(EAccountType.Sip);
        accList.addAll(getRegisteringAccounts(EAccountType.Sip));

        for (Account account : accList) {
            count += getUnsolicitedVMCountFor(account);
        }
        return count;
    }

    /**
     * Adds the unsolicited counts of push-active SIP accounts only.
     */
    @Override
    public int getUnsolicitedVMCountForAllPushEnabledAccounts() {
        int count = 0;
        List<Account> pushAccList = getAccountsWithActivePush(EAccountType.Sip);
        for (Account pushAccount : pushAccList) {
            count += getUnsolicitedVMCountFor(pushAccount);
        }
        return count;
    }

    /**
     * Adds the subscribed counts of registered and registering SIP accounts.
     */
    @Override
    public int getVMCountForAllMwiSubscribedActiveAccounts() {
        int count = 0;
        List<Account> activeAccList = getActiveAccounts(EAccountType.Sip);
        activeAccList.addAll(getRegisteringAccounts(EAccountType.Sip));
        {
            for (Account account : activeAccList) {
                count += getVMCountForMwiSubscribedFor(account);
            }
        }
        return count;
    }

    /**
     * Adds the subscribed counts of push-active SIP accounts only.
     */
    @Override
    public int getVMCountForAllMwiSubscribedPushEnabledAccounts() {
        int count = 0;
        List<Account> pushAccList = getAccountsWithActivePush(EAccountType.Sip);
        for (Account pushAccount : pushAccList) {
            count += getVMCountForMwiSubscribedFor(pushAccount);
        }
        return count;
    }

    /**
     * Check whether account is primary.
     * 
     * @param account account to check
     * @return true if account is primary
     */
    @Override
    public boolean isPrimaryAccount(Account account) {
        // Returns false before onStartCtrl; otherwise compares ids, so a different object with the
        // primary account's id also counts as primary.
        if (mAccountsPersister == null)
            return false;

        return mAccountsPersister.getPrimaryAccount() != null && account.getId() == mAccountsPersister.getPrimaryAccount().getId();
    }

    /**
     * Stops at the first registered or registering SIP account with unsolicited voicemail.
     */
    @Override
    public boolean isThereUnsolicitedVMForActiveAccounts() {
        List<Account> accList = getActiveAccounts(EAccountType.Sip);
        accList.addAll(getRegisteringAccounts(EAccountType.Sip));
        for (Account account : accList) {
            if (isThereUnsolicitedVMFor(account)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops at the first push-active SIP account with unsolicited voicemail.
     */
    @Override
    public boolean isThereUnsolicitedVMForPushEnabledAccounts() {
        {
            for (Account pushAccount : getAccountsWithActivePush(EAccountType.Sip)) {
                if (isThereUnsolicitedVMFor(pushAccount)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Stops at the first registered or registering SIP account with subscribed voicemail.
     */
    @Override
    public boolean isThereVMForActiveAccounts() {
        List<Account> accList = getActiveAccounts(EAccountType.Sip);
        accList.addAll(getRegisteringAccounts(EAccountType.Sip));

        for (Account account : accList) {
            if (isThereVMFor(account)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Stops at the first push-active SIP account with subscribed voicemail.
     */
    @Override
    public boolean isThereVMForPushEnabledAccounts() {
        List<Account> pushAccList = getAccountsWithActivePush(EAccountType.Sip);
        for (Account pushAccount : pushAccList) {
            if (isThereVMFor(pushAccount)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onAccountStatusChanged(com.lanvino.common.controller.accounts.core.Account account, SipAccount serviceData, EAccountStatus newAccountStatus, int statusCode, int errorCode, String errorMessage) {
    }

    /**
     * Applies a registration status change reported for the account and notifies observers.
     */
    public void onAccountStatusChanged(Account accountObject, SipAccount serviceData, EAccountStatus newAccountStatus, int statusCode, int errorCode, String errorMessage) {
        // The event is dropped in three cases: the id is not stored; the caller's object is
        // Deregistered and the new status is not Unregistered; or the new status differs from the
        // stored one in being enabled, except for Deregistered. Otherwise it updates points,
        // analytics and fallback settings, then stores the new status and error on the stored copy
        // and notifies observers.
        Log.d(LOG_TAG,
                "onAccountStatusChanged() -  accountNickname=" + accountObject.getStr(EAccountSetting.UserName) + " " +
                        accountObject.getStr(EAccountSetting.Nickname) + "; oldAccountStatus=" + accountObject.getAccountStatus() + "; newAccountStatus=" + newAccountStatus + "; errorCode=" +
                        errorCode + "; errorMessage=" + errorMessage);

        // All later writes of status, error and voicemail go to this stored copy; fallback flags
        // are written to the caller's object.
        Account internalAccount = mAccountsPersister.getAccount(accountObject.getId());
        if (internalAccount == null) {
            // We need to ignore all events for non-existing accounts
            Log.e(LOG_TAG, "onAccountStatusChanged() - internal account instance not found ( nickname: " + accountObject.getStr(EAccountSetting.Nickname) + ", id: " + accountObject.getId() + " )");
            return;
        } else if (accountObject.getAccountStatus() == EAccountStatus.Deregistered && newAccountStatus != EAccountStatus.Unregistered) {
            Log.e(LOG_TAG, "onAccountStatusChanged() - race condition. Register happened after deregister. Ignore it");
            return;
        } else if (internalAccount.getAccountStatus().isEnabled() != newAccountStatus.isEnabled() && newAccountStatus != EAccountStatus.Deregistered) {
            Log.e(LOG_TAG, "onAccountStatusChanged() - this case is not expected, accountNickname=" + accountObject.getStr(EAccountSetting.Nickname) + "; oldAccountStatus=" +
                    accountObject.getAccountStatus() + ", newAccountStatus="
                    + newAccountStatus + " ;Changing status from Enabled to Disabled (and vice versa) should not be done calling this f-on");
            return;
        }

        // Points are handled only with the points feature on and a branded or provisioned
        // template. A registered or outbound-only registered account starts a background refresh;
        // any other status clears the points, persists them and notifies observers.
        if (mSettingsCtrl.getBool(ESetting.FeatureAccountPoints) &&
                (accountObject.getEnum(EAccountSetting.TemplateType, EAccTemplateType.class) == EAccTemplateType.Branded
                || accountObject.getEnum(EAccountSetting.TemplateType, EAccTemplateType.class) == EAccTemplateType.Provisioned)) {
            if ((EAccountStatus.Registered == newAccountStatus) || (EAccountStatus.RegisteredOutboundOnly == newAccountStatus)) {
                Log.d(LOG_TAG, "onAccountStatusChanged() - scheduleAccountForPointsUpdate");
                updateAccountPoints(accountObject);
            } else {
                internalAccount.set(EAccountSetting.Points, "");
                AccountsChangeInfo changes = mAccountsPersister.updateAccount(internalAccount);
                fireOnAccountsChanged(changes);
            }
        }

        // The first successful registration sets SeenRegistered and persists it without relogin.
        // The timeout fallback below depends on this flag.
        if (newAccountStatus == EAccountStatus.Registered) {
            if (!accountObject.getBool(EAccountSetting.SeenRegistered)) {
                accountObject.set(EAccountSetting.SeenRegistered, true);
                changeAccount(accountObject, false);
            }
            if (mSettingsCtrl.getBool(ESetting.FeaturePush) && mSettingsCtrl.getBool(ESetting.PushRegistered)) {
                mSettingsCtrl.getBool(ESetting.PushAccountsManagedByClient);
            }
        }

        // Registered, failed and disabled events are reported to analytics with user name, domain,
        // type, push flag and a status text, plus a separate push status keyed by account id.
        if (newAccountStatus == EAccountStatus.Registered || newAccountStatus == EAccountStatus.RegistrationFailed || newAccountStatus == EAccountStatus.Disabled) {

            AbstractSettingValue userNameValue = accountObject.getSettingValue(EAccountSetting.UserName);
            AbstractSettingValue domainValue = accountObject.getSettingValue(EAccountSetting.Domain);
            AbstractSettingValue typeValue = accountObject.getSettingValue(EAccountSetting.Type);

            Bundle b = new Bundle();
            b.putString("accountName", userNameValue.toString());
            b.putString("accountDomain", domainValue.toString());

            // The type is compared by its text; anything other than Sip or Xmpp is reported as
            // PUSH, and only SIP adds its transport.
            if (typeValue.toString().contentEquals("Sip")) {
                b.putString("accountType", "SIP");
                ESipTransportType type = (ESipTransportType) accountObject.getEnum(EAccountSetting.SipTransport, ESipTransportType.class);
                b.putString("transport", type.toString());
            } else if (typeValue.toString().contentEquals("Xmpp")) {
                b.putString("accountType", "XMPP");
            } else {
                b.putString("accountType", "PUSH");
            }

            // The push flag is reported as the string "true" or "false".
            String push = "true";
            if (!accountObject.getBool(EAccountSetting.UsePushNotifications)) {
                push = "false";
            }
            b.putString("pushEnabled", push);

            BIAnalytics.get().reportAccountInfo(b);

            String statusText;
            if (newAccountStatus == EAccountStatus.Registered) {
                statusText = "REGISTERED";
            } else if (newAccountStatus == EAccountStatus.Disabled) {
                statusText = "DISABLED";
            } else if (newAccountStatus == EAccountStatus.RegistrationFailed) {
                statusText = "FAILURE";
            } else {
                statusText = "ENABLED";
            }

            b.putString("accountStatus", statusText);

            BIAnalytics.get().reportAccountStatus(userNameValue.toString(), statusText);

            String accountId = String.valueOf(accountObject.getId());
            BIAnalytics.get().reportPushStatus(accountId, push);
        }
        // A failed registration may turn off one setting and persist it, so the next attempt runs
        // with different settings. Each flag is turned off only while it is still on, so each
        // fallback happens once.
        if (newAccountStatus == EAccountStatus.RegistrationFailed) {
            if (errorCode == 403) { // authentication error
                if (accountObject.getBool(EAccountSetting.SingleReg)) {
                    accountObject.set(EAccountSetting.SingleReg, false);
                    changeAccount(accountObject, false);
                    Log.d(LOG_TAG, "Trying with single register off before disabling account");
                }

            } else if (errorCode == 408) { // time out
                // The timeout fallback applies only to an account that has never registered, and
                // it picks the global IP flag for the current network. Example: 408 on WIFI with
                // GlobalIP on turns GlobalIP off; on MOBILE it turns GlobalIP3G off.
                if (!accountObject.getBool(EAccountSetting.SeenRegistered)) {
                    if (mNetworkModule.getConnectionType() == INetworkObserver.ENetworkType.WIFI) {
                        if (accountObject.getBool(EAccountSetting.GlobalIP)) {
                            accountObject.set(EAccountSetting.GlobalIP, false);
                            changeAccount(accountObject, false);
                        }
                    } else if (mNetworkModule.getConnectionType() == INetworkObserver.ENetworkType.MOBILE) {
                        if (accountObject.getBool(EAccountSetting.GlobalIP3G)) {
                            accountObject.set(EAccountSetting.GlobalIP3G, false);
                            changeAccount(accountObject, false);
                        }
                    }
                }
            }
        }

        // Status and code are always stored, even when the text below is not.
        internalAccount.setAccountStatus(newAccountStatus);
        internalAccount.setRegistrationErrorCode(errorCode);
        Log.e(LOG_TAG, "raw error1: " + errorCode + "|" + errorMessage);
        // SIP error text is converted from the code unless it is the no-data-network message,
        // which is kept as it is.
        if (!((getContext().getString(R.string.tNoDataNetworkAvailable).equals(errorMessage))) && (accountObject.getType() == EAccountType.Sip)) {
            errorMessage = Utils.Text.getSIPErrorString(getContext(), errorCode, errorMessage);
        }
        Log.e(LOG_TAG, "raw error2: " + errorMessage);
        // The text is stored only if it is not null, not the string "null" and does not contain
        // "801"; in any other case the previous text is kept.
        if (errorMessage != null && errorMessage.toString().compareTo("null") != 0 && !errorMessage.contains("801")) {
            internalAccount.setRegistrationErrorMessage(errorMessage);
        }

        // Unregistered or disabled accounts lose their voicemail counts and waiting text, so they
        // drop out of the voicemail totals.
        if (newAccountStatus == EAccountStatus.Unregistered || newAccountStatus == EAccountStatus.Disabled) {
            internalAccount.set(EAccountSetting.NewVMCount, 0);
            internalAccount.set(EAccountSetting.SavedVMCount, 0);
            internalAccount.set(EAccountSetting.MwiWaitingMsg, "");
        }

        // The primary notice below depends on this persist result.
        AccountsChangeInfo changes = mAccountsPersister.updateAccount(internalAccount);

        getStackManager();

        Log.d(LOG_TAG, "isPushTunnel = " + (false));

        // Send notification to subscribers
        fireOnAccountStatusChanged(internalAccount, false);

        if (changes.isPrimaryAccountChanged()) {
            fireOnPrimaryAccountChanged(mAccountsPersister.getPrimaryAccount());
        }

    }

    /**
     * Turns off backgrounding only when canDisableBackgroundSupport holds, meaning every active
     * SIP account uses push and no XMPP account is active.
     */
    public void onAppInBackground() {
        SipStackManager stackMngr = getStackManager();
        if (stackMngr != null) {
            boolean canDisable = canDisableBackgroundSupport();
            /*
             * If there is at least one account enabled and with push disabled, then do not disable backgrounding support
             */
            if (canDisable) {
                stackMngr.disableBackgroundingSupport();
            }
        }
    }

    /**
     * Turns backgrounding back on whenever the app returns to the foreground and a stack manager
     * exists.
     */
    public void onAppInForeground() {
        SipStackManager stackMngr = getStackManager();
        if (stackMngr != null) {
            stackMngr.enableBackgroundingSupport();
        }
    }

    /**
     * Clears the ready flag and detaches the provider, so the provider stops forwarding events;
     * settings detaching happens in onDetach.
     */
    @Override
    public void onDestroyCtrl() {
        super.onDestroyCtrl();
        Log.d(LOG_TAG, "shutdown()");

        mReady = false;

        if (mAccountsProvider != null)
            mAccountsProvider.destroy();
    }

    /**
     * Stops settings callbacks after the base detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        detachSettingsObserver();
    }

    /**
     * This method is called when MWI is received from stack.
     * 
     * @param voiceMail
     */
    @Override
    public void onMwiChange(VoiceMail voiceMail) {
        // Finds the account by nickname and stores the new, saved and waiting values only if one
        // of them changed. A null waiting text on either side ignores the text, and texts are
        // compared ignoring case. Example: counts unchanged, "yes" becoming "YES" counts as no
        // change.
        Log.d(LOG_TAG, "onMwiChange: " + voiceMail._newMessageCount);

        String accountNick = voiceMail.getAccountNickname();
        Account accountObject = mAccountsPersister.getAccount(accountNick);

        if (accountObject != null) {

            // Possible data changes

            int savedNewVMCount = accountObject.getInt(EAccountSetting.NewVMCount);
            int savedSavedVMCount = accountObject.getInt(EAccountSetting.SavedVMCount);
            String savedMwiWaitingMsg = accountObject.getStr(EAccountSetting.MwiWaitingMsg);

            int newNewVMCount = voiceMail.getNewMessageCount();
            int newSavedVMCount = voiceMail.getSavedMessageCount();
            String newMwiWaitingMsg = voiceMail.getMwiWaitingMsg();

            boolean mwiChanged = false;
            if (savedMwiWaitingMsg != null && newMwiWaitingMsg != null && !savedMwiWaitingMsg.equalsIgnoreCase(voiceMail.getMwiWaitingMsg())) {
                mwiChanged = true;
            }

            // All three values are written together, so a text-only change also rewrites the
            // counts.
            if (savedNewVMCount != newNewVMCount || savedSavedVMCount != newSavedVMCount || mwiChanged == true) {

                accountObject.set(EAccountSetting.NewVMCount, voiceMail.getNewMessageCount());
                accountObject.set(EAccountSetting.SavedVMCount, voiceMail.getSavedMessageCount());
                accountObject.set(EAccountSetting.MwiWaitingMsg, voiceMail.getMwiWaitingMsg());

                mAccountsPersister.updateAccount(accountObject);
                // Voicemail changes are notified with fireOnAccountVMNumberChanged, not fireOnAccountsChanged
                fireOnAccountVMNumberChanged(voiceMail);
            }
        } else {
            Log.e(LOG_TAG, "onMwiChange - account \"" + accountNick + "\" not found!");
        }

    }

    /**
     * Any connected network type goes through the Wi-Fi-only rule in updateAccountsState; a
     * disconnect does nothing here.
     */
    @Override
    public void onNetworkConnected(@NotNull ENetworkType state, @NotNull EMobileType mobileSubType) {
        updateAccountsState(state);
    }

    @Override
    public void onNetworkDisconnected() {
    }

    /**
     * After this, unregisterAllAccounts sees the controller as ready.
     */
    @Override
    public void onReadyCtrl() {
        super.onReadyCtrl();

        mReady = true;
    }

    /**
     * Account slot changes take priority: they reload every account and return, so a stack setting
     * changed in the same call does not trigger reInit. Example: a set with Account3 and
     * SipT1Timeout only reloads. Both paths wait for the call count to reach zero and do nothing
     * when no phone controller is available.
     */
    @Override
    public void onSettingsChanged(Set<ESetting> setting) {

        // Builds a comma-separated list of the changed setting names for the debug log.
        String settingsLog = "";
        for (ESetting s : setting) {
            if (!settingsLog.equals(""))
                settingsLog += ", ";
            settingsLog += s.getName();
        }
        Log.d(LOG_TAG, "Changed account settings: " + settingsLog);

        // Changed settings that affect accounts
        if (isAccountSettingChanged(setting)) {
            Log.d(LOG_TAG, "123qwe Account settings changed in application upgrade process or during provisioning.");
            // Reload accounts from settings
            AccountsChangeInfo changes = mAccountsPersister.reloadAccounts();
            // The reloaded change set is dropped when no phone controller is available.
            PhoneController phoneCtrl = BriaGraph.INSTANCE.getPhoneCtrl();
            if (phoneCtrl != null) {
                if (phoneCtrl.getCallCount() == 0) {
                    // Can run changes now, no calls in progress
                    applyChanges(changes);
                } else {
                    Log.d(LOG_TAG, "Call is in progress, scheduling account settings update after call ends.");
                    // A later reload during the same call replaces the pending set, so only the
                    // latest one is applied.
                    mPendingChanges = changes;
                    // Scheduling to run changes when all calls are ended
                    phoneCtrl.getObservable().detachObserver(mPhoneListenerApplyChanges);
                    // Detaching first keeps a single registration of the listener when settings
                    // change several times during a call.
                    phoneCtrl.getObservable().attachWeakObserver(mPhoneListenerApplyChanges);
                }
            }
            return;
        }

        // Changed settings that require to reinit SIP stack
        boolean requiresReinit = false;
        // Stops at the first changed setting that needs a stack re-init.
        for (ESetting s : setting) {
            if (SettingsThatRequireSipStackReInit.contains(s)) {
                requiresReinit = true;
                break;
            }
        }

        if (requiresReinit) {
            PhoneController phoneCtrl = BriaGraph.INSTANCE.getPhoneCtrl();
            if (phoneCtrl != null) {
                if (phoneCtrl.getCallCount() == 0) {
                    // Can run reinit now, no calls in progress
                    Log.d(LOG_TAG, "Settings that require reinit changed. Calling reinit.");
                    reInit();
                } else {
                    Log.d(LOG_TAG, "Settings that require reinit changed. Scheduling reinit after call.");
                    // Scheduling reinit to run when all calls are ended
                    phoneCtrl.getObservable().detachObserver(mPhoneListenerReinit);
                    // Same detach-then-attach step as above, so the re-init runs once after the
                    // calls end.
                    phoneCtrl.getObservable().attachWeakObserver(mPhoneListenerReinit);
                }
            }
        }

    }

    /**
     * Each stack initialization also re-initializes the video controller.
     */
    @Override
    public void onStackManagerInitialized(@NonNull SipStackManager manager) {
        super.onStackManagerInitialized(manager);
        BriaGraph.INSTANCE.getVideoController().reInit();
    }

    /**
     * Order matters: the persister is built from the settings module, and the settings observer is
     * attached only once the persister exists, because onSettingsChanged uses it.
     */
    @Override
    public void onStartCtrl() {
        super.onStartCtrl();
        mSettingsCtrl = BriaGraph.INSTANCE.getSettings();
        mAccountsPersister = new AccountsPersister(mSettingsCtrl);
        attachSettingsObserver();
        mNetworkModule = BriaGraph.INSTANCE.getNetworkModule();
    }

    /**
     * With a license and a stack manager present the stack re-initializes; without a license every
     * account is disabled instead. Licensed but with no stack manager, nothing happens.
     */
    @Override
    public void reInit() {

        if (BriaGraph.INSTANCE.getLicenseController().isLicensed()) {
            SipStackManager smgr = getStackManager();

            if (smgr != null) {
                for (Account acc : getAccounts(AccountsFilter.SIP)) {
                }

                smgr.reInitialize();
            }
        } else {
            disableAllAccounts();
        }
    }

    /**
     * Only notifies the SMS API observers of a connection; the account is not changed.
     */
    @Override
    public void registerSmsApiAcc(Account account) {
        fireOnAccountsSmsApiConnection();
    }

    /**
     * Refuses with CallInProgress while any call uses the account's nickname, then removes it,
     * disables it if its status was enabled, and announces the change and any primary switch.
     */
    @Override
    public EAccountResult removeAccount(Account accountToRemove) {

        Log.d(LOG_TAG, "removeAccount(Account accountToRemove) called.");

        PhoneController phoneCtr = BriaGraph.INSTANCE.getPhoneCtrl();
        ArrayList<CallData> calls = phoneCtr.getCallsForAccount(accountToRemove.getStr(EAccountSetting.Nickname));

        if (calls != null && calls.size() != 0) {
            return EAccountResult.CallInProgress;
        }

        AccountsChangeInfo changes = mAccountsPersister.removeAccount(accountToRemove);

        if (changes.getResult() != EAccountResult.Success) {
            return changes.getResult();
        }

        // The removed account in the change set is the one disabled; it is no longer in the stored
        // list.
        Account removedAccount = changes.getRemovedAccounts().get(0);

        // The disable runs after removal, so its persist call acts on an account that is no longer
        // stored.
        if (removedAccount.getAccountStatus().isEnabled()) {
            disableAccountInternal(removedAccount);
        }

        fireOnAccountsChanged(changes);

        if (changes.isPrimaryAccountChanged()) {
            fireOnPrimaryAccountChanged(mAccountsPersister.getPrimaryAccount());
        }

        return EAccountResult.Success;
    }

    /**
     * Changes the caller's object and notifies observers without persisting anything.
     */
    @Override
    public void setAccountStatus(Account changedAccount, EAccountStatus newStatus) {
        changedAccount.setAccountStatus(newStatus);
        fireOnAccountStatusChanged(changedAccount, false);
    }

    /**
     * Set Primary/Default account.
     * 
     * @param newPrimaryAccount Account that should be made primary/default
     */
    @Override
    public void setPrimaryAccount(Account newPrimaryAccount) {
        // With FeatureDisableChangeDefaultAccount on, the request is only logged. Otherwise
        // observers are told only when the persister reports that the primary account changed.
        if (mSettingsCtrl.getBool(ESetting.FeatureDisableChangeDefaultAccount)) {
            Log.e(LOG_TAG, "setPrimaryAccount() - changing of primary account is disabled.");
            return;
        }

        if (mAccountsPersister.setPrimaryAccount(newPrimaryAccount)) {
            fireOnPrimaryAccountChanged(mAccountsPersister.getPrimaryAccount());
        }
    }

    @Override
    public void unregisterAllAccounts() {
        Log.d(LOG_TAG, "unregisterAllAccounts() called.");
        if (mReady) {
        }
    }

    /**
     * Asynchronously refreshes the phytter loyalty points of the account.
     * 
     * @param accountObject account whose points are updated
     */
    @Override
    public void updateAccountPoints(Account accountObject) {
        // Passes the stored copy to the task, so the points are written onto that copy and
        // persisted when the task finishes.
        Account internalAccount = mAccountsPersister.getAccount(accountObject.getId());
        if (internalAccount == null) {
            // We need to ignore all events for non-existing accounts
            return;
        }

        // AsyncTask runs the HTTP request off the main thread and delivers the result through
        // onPostExecute.
        new UpdateAccountPointsAsyncTask().execute(internalAccount);
    }

    /**
     * Stores the push account UUID on the stored copy and persists it without notifying observers;
     * an unknown account is logged.
     */
    @Override
    public void updateAccountPushAccountUUID(Account accountObject, String accountUUID) {
        Account internalAccount = mAccountsPersister.getAccount(accountObject.getId());
        if (internalAccount != null) {
            internalAccount.set(EAccountSetting.PushAccountUUID, accountUUID);
            mAccountsPersister.updateAccount(internalAccount);
        } else {
            Log.e(LOG_TAG, "updateAccountPushAccountUUID - account \"" + accountObject.getStr(EAccountSetting.Nickname) + "\" not found!");
        }
    }

    /**
     * Stores whether the push account was created and persists it without notifying observers.
     */
    @Override
    public void updateAccountPushCreatedState(Account accountObject, boolean isAccountCreated) {
        Account internalAccount = mAccountsPersister.getAccount(accountObject.getId());
        if (internalAccount != null) {
            internalAccount.set(EAccountSetting.PushAccountCreated, isAccountCreated);
            mAccountsPersister.updateAccount(internalAccount);
        } else {
            Log.e(LOG_TAG, "updateAccountPushCreatedState - account \"" + accountObject.getStr(EAccountSetting.Nickname) + "\" not found!");
        }
    }

    /**
     * Stores the push registration failure flag, which getPushRegistrationFailedAccounts filters
     * on.
     */
    @Override
    public void updateAccountPushRegistrationFailureState(Account accountObject, boolean isFailure) {
        Account internalAccount = mAccountsPersister.getAccount(accountObject.getId());
        if (internalAccount != null) {
            internalAccount.set(EAccountSetting.IsPushRegistrationFailure, isFailure);
            mAccountsPersister.updateAccount(internalAccount);
        } else {
            Log.e(LOG_TAG, "updateAccountPushRegistrationFailureState - account \"" + accountObject.getStr(EAccountSetting.Nickname) + "\" not found!");
        }
    }

    /**
     * When asked, reports the move from the old cluster URL to the new one before overwriting it,
     * then persists the new URL.
     */
    @Override
    public void updateAccountPushServingClusterUrl(Account accountObject, String servingClusterUrl, boolean shouldReport) {
        Account internalAccount = mAccountsPersister.getAccount(accountObject.getId());
        if (internalAccount != null) {
            Log.d(LOG_TAG, "setting server cluster url to " + servingClusterUrl);
            if (shouldReport) {
                // Read before the set below, so analytics receives the old value.
                String prevCluster = internalAccount.getStr(EAccountSetting.ServingClusterUrl);
                BIAnalytics.get().reportPushServerTransit(String.valueOf(internalAccount.getId()), prevCluster, servingClusterUrl);
            }
            internalAccount.set(EAccountSetting.ServingClusterUrl, servingClusterUrl);
            mAccountsPersister.updateAccount(internalAccount);
        } else {
            Log.e(LOG_TAG, "updateAccountPushServingClusterUrl - account \"" + accountObject.getStr(EAccountSetting.Nickname) + "\" not found!");
        }

    }

    /**
     * Stores whether push is active and persists it. A status notice is sent only when
     * shouldNotify is true.
     */
    @Override
    public void updateAccountPushState(Account accountObject, boolean isPush, boolean shouldNotify) {
        Account internalAccount = mAccountsPersister.getAccount(accountObject.getId());
        if (internalAccount != null) {
            internalAccount.set(EAccountSetting.IsPushActive, isPush);
            mAccountsPersister.updateAccount(internalAccount);
            if (shouldNotify)
                fireOnAccountStatusChanged(internalAccount, false);
        } else {
            Log.d(LOG_TAG, "updateAccountPushState - account \"" + accountObject.getStr(EAccountSetting.Nickname) + "\" not found!");
        }

    }

    /**
     * Push-delivered voicemail goes through the same change test and storage as stack MWI events.
     */
    @Override
    public void updateMWIFromPush(VoiceMail voiceMail) {
        onMwiChange(voiceMail);
    }

    /**
     * Forwards this controller's events to its own weakly held observers and offers filtered
     * account reads. It attaches itself to the controller when built and detaches in destroy.
     * Status events lose their push tunnel flag, primary changes become change sets, and voicemail
     * events are not passed on.
     */
    class AccountsProvider implements IObservable<IAccountsProviderObserver>, IAccountsProvider, IAccountsCtrlObserver {
        /**
         * Synchronous delegate: observers are called within the notifying call.
         */
        private SyncObservableDelegate<IAccountsProviderObserver> mObservableAdapter = new SyncObservableDelegate<>();

        /**
         * Attaches weakly; the controller's mAccountsProvider field keeps this object reachable.
         */
        AccountsProvider() {
            AccountsCtrl.this.attachWeakObserver(this);
        }

        private void notifyObserver(INotificationAction<IAccountsProviderObserver> action) {
            mObservableAdapter.notifyObservers(action);
        }

        @Override
        public void attachWeakObserver(@NonNull IAccountsProviderObserver observer) {
            mObservableAdapter.attachWeakObserver(observer);
        }

        /**
         * Called by onDestroyCtrl so the controller stops sending events here.
         */
        void destroy() {
            AccountsCtrl.this.detachObserver(this);
        }

        @Override
        public void detachObserver(@NonNull IAccountsProviderObserver observer) {
            mObservableAdapter.detachObserver(observer);
        }

        @Override
        @NonNull
        public List<Account> getAccounts(@NonNull IAccountsFilter filter) {
            return AccountsCtrl.this.getAccounts(filter);
        }

        /**
         * Provider observers get the account only; the push tunnel flag is dropped.
         */
        @Override
        public void onAccountStatusChanged(final Account account, boolean isPushTunnel) {
            notifyObserver(new INotificationAction<IAccountsProviderObserver>() {
                @Override
                public void execute(IAccountsProviderObserver observer) {
                    observer.onAccountStatusChanged(account);
                }
            });
        }

        @Override
        public void onAccountVMNumberChanged(VoiceMail voiceMail) {
            // Don't propagate, it's not account change actually
        }

        @Override
        public void onAccountsChanged(final AccountsChangeInfo changes) {
            notifyObserver(new INotificationAction<IAccountsProviderObserver>() {
                @Override
                public void execute(IAccountsProviderObserver observer) {
                    observer.onAccountsChanged(changes);
                }
            });
        }

        /**
         * Provider observers learn of a primary switch as an accounts-changed event.
         */
        @Override
        public void onPrimaryAccountChanged(final Account account) {
            notifyObserver(new INotificationAction<IAccountsProviderObserver>() {
                @Override
                public void execute(IAccountsProviderObserver observer) {
                    // Each observer gets a fresh change set whose only content is the primary flag
                    // set to true.
                    AccountsChangeInfo changes = new AccountsChangeInfo();
                    changes.primaryAccountChanged = true;
                    observer.onAccountsChanged(changes);
                }
            });
        }
    }

    /**
     * Asynchronously get accounts points for specified account.
     * 
     */
    private class UpdateAccountPointsAsyncTask extends AsyncTask<Account, Void, Account> {

        /**
         * Runs on a worker thread: fetches points with the account's stored user name and password
         * and writes them onto the account, "" on any failure.
         */
        @Override
        protected Account doInBackground(Account... params) {
            // Only the first account passed is handled; updateAccountPoints always passes exactly
            // one.
            Account account = params[0];
            String username = account.getStr(EAccountSetting.UserName);
            String password = account.getStr(EAccountSetting.Password);
            String points = getPhytterPoints(username, password);
            account.set(EAccountSetting.Points, points);
            return account;
        }

        /**
         * Runs on the main thread after the fetch, persisting the points and announcing the
         * change.
         */
        @Override
        protected void onPostExecute(Account result) {
            AccountsChangeInfo changes = mAccountsPersister.updateAccount(result);
            fireOnAccountsChanged(changes);
        }
    }

    /**
     * Called on every phone state change while attached. Once the call count is zero it detaches
     * itself before reInit, so the re-init runs only once per scheduling.
     */
    private final PhoneObserverAdapter mPhoneListenerReinit = new PhoneObserverAdapter() {
        @Override
        public void onPhoneStateChanged(IPhoneCtrlEvents.EPhoneState state) {
            PhoneController phoneCtrl = BriaGraph.INSTANCE.getPhoneCtrl();
            if (phoneCtrl.getCallCount() == 0) {
                phoneCtrl.getObservable().detachObserver(this);
                Log.d(LOG_TAG, "Call ended, executing scheduled re-init.");
                reInit();
            }
        }
    };

    /**
     * Like mPhoneListenerReinit, but applies the latest pending change set and then clears it, so
     * a second trigger finds nothing to apply.
     */
    private final PhoneObserverAdapter mPhoneListenerApplyChanges = new PhoneObserverAdapter() {
        @Override
        public void onPhoneStateChanged(IPhoneCtrlEvents.EPhoneState state) {
            PhoneController phoneCtrl = BriaGraph.INSTANCE.getPhoneCtrl();
            if (phoneCtrl.getCallCount() == 0) {
                phoneCtrl.getObservable().detachObserver(this);
                Log.d(LOG_TAG, "Call ended, applying pending changes.");
                if (mPendingChanges != null) {
                    applyChanges(mPendingChanges);
                    mPendingChanges = null;
                }
            }
        }
    };

    /**
     * A change to any of these settings makes onSettingsChanged reload every account from
     * settings: the primary and RCS nicknames and the Account0 to Account25 slots.
     */
    public static final Set<ESetting> AccountSettings = EnumSet.of(ESetting.PrimaryAccountNickname, ESetting.RcsAccountNickname, ESetting.Account0, ESetting.Account1, ESetting.Account2,
            ESetting.Account3, ESetting.Account4, ESetting.Account5, ESetting.Account6, ESetting.Account7, ESetting.Account8, ESetting.Account9, ESetting.Account10, ESetting.Account11, ESetting.Account12,
            ESetting.Account13, ESetting.Account14, ESetting.Account15, ESetting.Account16, ESetting.Account17, ESetting.Account18, ESetting.Account19, ESetting.Account20, ESetting.Account21,
            ESetting.Account22, ESetting.Account23, ESetting.Account24, ESetting.Account25);

    /**
     * List of settings that require to re-init SIP stack if changed by application.
     */
    public static final Set<ESetting> SettingsThatRequireSipStackReInit = EnumSet.of(
            ESetting.Allow3gCall,
            ESetting.ImPresence,
            ESetting.EncodeHashInUri,
            ESetting.PlaybackStream,
            ESetting.ECAudioEffect,
            ESetting.NSAudioEffect,
            ESetting.ForceSoftwareAEC,
            ESetting.ForceSoftwareNS,
            ESetting.ForceSoftwareAGC,
            ESetting.SipT1Timeout,
            ESetting.SipT2Timeout,
            ESetting.SipT4Timeout,
            ESetting.SipTDTimeout,
            ESetting.RTPPortStart,
            ESetting.RTPPortVideoStart,
            ESetting.RTPPortVideoEnd,
            ESetting.RTPPortAudioStart,
            ESetting.RTPPortAudioEnd,
            ESetting.SIPPortStart,
            ESetting.SIPPortEnd,
            ESetting.ForceAudioTrackApi,
            ESetting.PlayMusicOnHold,
            ESetting.NativeCallInterruption,
            ESetting.TelephonyCodecPayloadType,
            ESetting.QosRtpDscpValue,
            ESetting.QosSipDscpValue,
            ESetting.Qos,
            // Authentication and Orchestration
            ESetting.AuthenticationServerBaseUrl,
            ESetting.OrchestrationServerBaseUrl);

}
