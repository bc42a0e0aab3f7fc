/*
 * Derives voicemail counts and flags from each account's NewVMCount, MwiWaitingMsg,
 * MwiSubscription and VMNumber settings read through AccountsStorage, and tells attached observers
 * when those settings change. Accounts are split two ways: MWI-subscribed versus unsolicited
 * (subscription off), and SIP accounts whose overall state is Registered or Registering versus SIP
 * accounts with a Registered push or tunnel channel. The aggregate methods sum or test the
 * per-account helpers over these lists. The context is held weakly and dereferenced without a null
 * check wherever MwiWaitingMsg is compared, so those calls need it still reachable.
 */
package com.lanvino.common.controller.accounts.core.mwi;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.core.AccountsStorage;
import com.lanvino.common.controller.accounts.core.IAccountsChangeObserver;
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.util.internal.SetUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class Mwi implements IMwi, IAccountsChangeObserver {

    private static final String TAG = "Mwi";
    /**
     * Settings whose change, reported through onAccountsChanged, triggers an MWI notification for
     * that account.
     */
    private static final Set<EAccountSetting> sMwiSettings = EnumSet.of(
            EAccountSetting.NewVMCount,
            EAccountSetting.SavedVMCount,
            EAccountSetting.MwiWaitingMsg);
    
    private MwiObservers mObservers;
    
    private AccountsStorage mStorage;
    private WeakReference<Context> mContextRef;
    
    public Mwi(Context context, AccountsStorage accounts) {
        mContextRef = new WeakReference<>(context);
        mStorage = accounts;
        mObservers = new MwiObservers();
    }
    
    @Override
    public void attachObserver(IMwiObserver observer) {
        mObservers.attachObserver(observer);
    }
    
    public void destroy() {
    }
    
    @Override
    public void detachObserver(IMwiObserver observer) {
        mObservers.detachObserver(observer);
    }

    /**
     * Only the Enabled setting is checked, so registration state, type and subscription play no
     * part in the total.
     */
    private List<Account> getAccountsForTotalVmCount(){
        return mStorage.getAccounts(AccountsFilter.ENABLED);
    }

    /**
     * Returns NewVMCount for an account without MWI subscription whose count is not negative and
     * whose VMNumber is set; every other case yields 0, so a count of -1 adds nothing to the sums.
     */
    private int getUnsolicitedVMCountFor(@NonNull Account acc) {

        return (!acc.getBool(EAccountSetting.MwiSubscription) &&
                acc.getInt(EAccountSetting.NewVMCount) > -1 &&
                !TextUtils.isEmpty(acc.getStr(EAccountSetting.VMNumber))) ? acc.getInt(EAccountSetting.NewVMCount) : 0;
    }

    /**
     * Mirror of getUnsolicitedVMCountFor for accounts with MwiSubscription on; because the two
     * need opposite subscription values, at most one of them is non-zero for any account.
     */
    private int getVMCountForMwiSubscribedFor(@NonNull Account acc) {
        return acc.getBool(EAccountSetting.MwiSubscription) &&
                acc.getInt(EAccountSetting.NewVMCount) > -1 &&
                !TextUtils.isEmpty(acc.getStr(EAccountSetting.VMNumber)) ? acc.getInt(EAccountSetting.NewVMCount) : 0;

    }

    /**
     * Reports unsolicited voicemail when subscription is off, VMNumber is set, and either the
     * count is positive or MwiWaitingMsg equals "yes" or the R.string.tYes text, ignoring case; so
     * a count of 0 with waiting message "YES" still counts. MwiWaitingMsg must be non-null, since
     * equalsIgnoreCase is called on it.
     */
    private boolean isThereUnsolicitedVMFor(@NonNull Account a) {

        final String yesCapsLock = mContextRef.get().getString(R.string.tYes);
        return !a.getBool(EAccountSetting.MwiSubscription) &&
                (a.getInt(EAccountSetting.NewVMCount) > 0 ||
                        a.getStr(EAccountSetting.MwiWaitingMsg).equalsIgnoreCase(yesCapsLock) ||
                        a.getStr(EAccountSetting.MwiWaitingMsg).equalsIgnoreCase("yes")) &&
                !TextUtils.isEmpty(a.getStr(EAccountSetting.VMNumber));
    }

    /**
     * Same test as isThereUnsolicitedVMFor with MwiSubscription required on.
     */
    private boolean isThereVMFor(@NonNull Account a) {

        final String yesCapsLock = mContextRef.get().getString(R.string.tYes);
        return a.getBool(EAccountSetting.MwiSubscription) &&
                (a.getInt(EAccountSetting.NewVMCount) > 0 ||
                        a.getStr(EAccountSetting.MwiWaitingMsg).equalsIgnoreCase(yesCapsLock) ||
                        a.getStr(EAccountSetting.MwiWaitingMsg).equalsIgnoreCase("yes")) &&
                !TextUtils.isEmpty(a.getStr(EAccountSetting.VMNumber));
    }

    /**
     * Passes accounts of one of the given types with any of the PublicPush, LegacyPush or
     * StrettoTunnel channels Registered; with no types the set stays empty and the result is
     * empty. Unlike AccountsFilter.SIP_ACTIVE_PUSH, the tunnel channel counts here.
     */
    @NonNull
    public List<Account> getAccountsWithActivePush(EAccountType... types) {
        final Set<EAccountType> sTypes = EnumSet.noneOf(EAccountType.class);
        Collections.addAll(sTypes, types);
        return mStorage.getAccounts(account -> {

            IRegistrationChannelState publicPushChannelState = account.getChannelState(ERegistrationChannel.PublicPush);
            IRegistrationChannelState legacyPushChannelState = account.getChannelState(ERegistrationChannel.LegacyPush);
            IRegistrationChannelState tunnelPushChannelState = account.getChannelState(ERegistrationChannel.StrettoTunnel);

            return sTypes.contains(account.getType()) &&
                    (publicPushChannelState.getState() == ERegistrationState.Registered ||
                            legacyPushChannelState.getState() == ERegistrationState.Registered ||
                            tunnelPushChannelState.getState() == ERegistrationState.Registered);
        });
    }

    /**
     * Uses the account's overall state, not a single channel; callers append to the returned list,
     * so storage must return a mutable list.
     */
    @NonNull
    private List<Account> getActiveAccounts(EAccountType... types) {
        final Set<EAccountType> sTypes = EnumSet.noneOf(EAccountType.class);
        Collections.addAll(sTypes, types);
        return mStorage.getAccounts(account -> sTypes.contains(account.getType()) && account.getState() == ERegistrationState.Registered);
    }

    @NonNull
    private List<Account> getRegisteringAccounts(EAccountType... types) {
        final Set<EAccountType> sTypes = EnumSet.noneOf(EAccountType.class);
        Collections.addAll(sTypes, types);
        return mStorage.getAccounts(account -> sTypes.contains(account.getType()) && account.getState() == ERegistrationState.Registering);
    }

    /**
     * Returns the positive count if there is one, otherwise -1 when the subscribed flag holds
     * without a positive count, otherwise 0. Example: subscribed, NewVMCount 0, MwiWaitingMsg
     * "yes", VMNumber set gives -1; the same account unsubscribed gives 0, since -1 comes only
     * from the subscribed case.
     */
    @Override
    public int getCountOfNewMessagesFor(@NonNull Account a) {

        final boolean isThereVMFor = isThereVMFor(a);
        final boolean isThereUnsolicitedVMFor = isThereUnsolicitedVMFor(a);

        if (isThereVMFor || isThereUnsolicitedVMFor) {

            final int VMFor = getVMCountForMwiSubscribedFor(a);
            final int unsolicitedVMFor = getUnsolicitedVMCountFor(a);

            if (VMFor > 0 && unsolicitedVMFor > 0)
                return VMFor + unsolicitedVMFor;
            if (VMFor > 0)
                return VMFor;
            if (unsolicitedVMFor > 0)
                return unsolicitedVMFor;
            if (isThereVMFor)
                return -1;
        }
        
        return 0;
    }

    /**
     * Starts from sums over registered and registering SIP accounts, adds the push-channel sums
     * only when some push account has voicemail, then returns the positive total or, as in
     * getCountOfNewMessagesFor, -1 when a registered or registering subscribed account signals
     * messages without a positive count; a signal from push accounts alone yields 0.
     */
    @Override
    public int getCountOfNewMessagesForAllActiveAccounts() {

        final boolean isThereVMForActiveAccounts = isThereVMForActiveAccounts();
        final boolean isThereUnsolicitedVMForActiveAccounts = isThereUnsolicitedVMForActiveAccounts();
        final boolean isThereVMForPushEnabledAccounts = isThereVMForPushEnabledAccounts();
        final boolean isThereUnsolicitedVMForPushEnabledAccounts = isThereUnsolicitedVMForPushEnabledAccounts();

        if (isThereVMForActiveAccounts || isThereUnsolicitedVMForActiveAccounts || isThereVMForPushEnabledAccounts || isThereUnsolicitedVMForPushEnabledAccounts) {

            int vmForAllActiveAccounts = getVMCountForAllMwiSubscribedActiveAccounts();
            int unsolicitedVmForAllActiveAccounts = getUnsolicitedVMCountForAllActiveAccounts();

            if (isThereVMForPushEnabledAccounts || isThereUnsolicitedVMForPushEnabledAccounts) {

                vmForAllActiveAccounts += getVMCountForAllMwiSubscribedPushEnabledAccounts();
                unsolicitedVmForAllActiveAccounts += getUnsolicitedVMCountForAllPushEnabledAccounts();
            }

            if (vmForAllActiveAccounts > 0 && unsolicitedVmForAllActiveAccounts > 0)
                return vmForAllActiveAccounts + unsolicitedVmForAllActiveAccounts;
            if (vmForAllActiveAccounts > 0)
                return vmForAllActiveAccounts;
            if (unsolicitedVmForAllActiveAccounts > 0)
                return unsolicitedVmForAllActiveAccounts;
            if (isThereVMForActiveAccounts)
                return -1;
        }

        return 0;
    }

    /**
     * Example: enabled accounts with counts 2, -1 and 3, where the last has no VMNumber, give a
     * total of 2.
     */
    @Override
    public int getTotalVMCount() {
        int total = 0;
        for (Account acc : getAccountsForTotalVmCount()){
            total += (acc.getInt(EAccountSetting.NewVMCount) > -1 &&
                    !TextUtils.isEmpty(acc.getStr(EAccountSetting.VMNumber))) ? acc.getInt(EAccountSetting.NewVMCount) : 0;
        }
        return total;
    }

    @Override
    public int getUnsolicitedVMCountForAllActiveAccounts() {

        // Registered and Registering are different states, so this union lists no account twice.
        List<Account> unsolVMAccounts = getActiveAccounts(EAccountType.Sip);
        unsolVMAccounts.addAll(getRegisteringAccounts(EAccountType.Sip));

        int unsolVMTotalSum = 0;

        for (Account acc : unsolVMAccounts)
            unsolVMTotalSum += getUnsolicitedVMCountFor(acc);

        return unsolVMTotalSum;
    }

    @Override
    public int getUnsolicitedVMCountForAllPushEnabledAccounts() {

        List<Account> unsolVMPushAccounts = getAccountsWithActivePush(EAccountType.Sip);

        int unsolVMPushTotalSum = 0;
        for (Account acc : unsolVMPushAccounts)
            unsolVMPushTotalSum += getUnsolicitedVMCountFor(acc);

        return unsolVMPushTotalSum;
    }

    /**
     * Covers every SIP account regardless of state and, unlike the per-account helpers, does not
     * require a VMNumber.
     */
    @Override
    public int getVMCountForAllMwiSubscribedAccounts() {

        int total = 0;

        List<Account> sipAccounts = mStorage.getAccounts(AccountsFilter.SIP);

        for (Account account : sipAccounts) {
            total += (account.getBool(EAccountSetting.MwiSubscription) &&
                    account.getInt(EAccountSetting.NewVMCount) > -1) ? account.getInt(EAccountSetting.NewVMCount) : 0;
        }
        return total;
    }

    @Override
    public int getVMCountForAllMwiSubscribedActiveAccounts() {

        List<Account> vmAccounts = getActiveAccounts(EAccountType.Sip);
        vmAccounts.addAll(getRegisteringAccounts(EAccountType.Sip));

        int totalSum = 0;
        for (Account a : vmAccounts) {
            totalSum += getVMCountForMwiSubscribedFor(a);
        }
        return totalSum;
    }

    @Override
    public int getVMCountForAllMwiSubscribedPushEnabledAccounts() {
        List<Account> vmPushAccounts = getAccountsWithActivePush(EAccountType.Sip);

        int pushTotalVMSum = 0;
        for (Account acc : vmPushAccounts)
            pushTotalVMSum += getVMCountForMwiSubscribedFor(acc);

        return pushTotalVMSum;
    }

    /**
     * Takes the first account in storage order whose VMNumber is not blank after trimming, falling
     * back to the primary account; returns null when there is no primary account or the chosen
     * account's number is null or empty.
     */
    @Override
    @Nullable
    public String getVoicemailNumber() {

        String vmNum = null;
        Account acc = null;
        List<Account> accounts = mStorage.getAccounts();

        for (Account a : accounts) {
            if (a.getStr(EAccountSetting.VMNumber) != null &&
                    !a.getStr(EAccountSetting.VMNumber).trim().isEmpty()) {
                acc = a;
                break;
            }
        }

        /*
         * If no account has a VM number, try to get it from the primary account
         */
        acc = ((acc == null)) ?
                mStorage.getPrimaryAccount() : acc;

        if (acc != null) {

            vmNum = acc.getStr(EAccountSetting.VMNumber);

            vmNum = (TextUtils.isEmpty(vmNum)) ? null : vmNum;
        }
        return vmNum;
    }

    @Override
    public boolean isThereUnsolicitedVMForActiveAccounts() {
        List<Account> accs = getActiveAccounts(EAccountType.Sip);
        accs.addAll(getRegisteringAccounts(EAccountType.Sip));

        for (Account acc : accs) {
            if (isThereUnsolicitedVMFor(acc)) return true;
        }
        return false;
    }

    @Override
    public boolean isThereUnsolicitedVMForPushEnabledAccounts() {
        List<Account> accs = getAccountsWithActivePush(EAccountType.Sip);

        for (Account acc : accs) {
            if (isThereUnsolicitedVMFor(acc)) return true;
        }
        return false;
    }

    /**
     * Scans all SIP accounts with no early exit and without requiring VMNumber; the localized yes
     * text is fetched again on each iteration.
     */
    @Override
    public boolean isThereVM() {

        List<Account> sipAccounts = mStorage.getAccounts(AccountsFilter.SIP);

        boolean hasNewVM = false;

        for (Account sipAcct : sipAccounts) {
            final String yesCapsLock = mContextRef.get().getString(R.string.tYes);
            hasNewVM |= (sipAcct.getBool(EAccountSetting.MwiSubscription) &&
                    (sipAcct.getInt(EAccountSetting.NewVMCount) > 0 ||
                            sipAcct.getStr(EAccountSetting.MwiWaitingMsg).equalsIgnoreCase(yesCapsLock) ||
                            sipAcct.getStr(EAccountSetting.MwiWaitingMsg).equalsIgnoreCase("yes")));
        }
        return hasNewVM;
    }

    @Override
    public boolean isThereVMForActiveAccounts() {

        List<Account> accs = getActiveAccounts(EAccountType.Sip);
        accs.addAll(getRegisteringAccounts(EAccountType.Sip));

        for (Account acc : accs) {
            if (isThereVMFor(acc)) return true;
        }
        return false;
    }

    @Override
    public boolean isThereVMForPushEnabledAccounts() {
        List<Account> accs = getAccountsWithActivePush(EAccountType.Sip);

        for (Account acc : accs){
            if (isThereVMFor(acc)) return true;
        }
        return false;
    }

    /**
     * Sends one notification per updated account whose changed settings include any of
     * sMwiSettings, however many of them changed; accounts changed only in other settings are
     * ignored.
     */
    @Override
    public void onAccountsChanged(AccountsChangeInfo info) {

        if (info.hasUpdatedAccounts()) {

            for (Account account : info.getUpdatedAccounts()) {
                Set<EAccountSetting> res = SetUtils.intersection(
                        sMwiSettings,
                        info.getChangedSettings(account));

                if (!res.isEmpty()) {
                    mObservers.onMwiCountChanged(account);
                }

            }
        }
    }
}
