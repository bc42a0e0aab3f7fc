/*
 * Keeps a flat list of display rows, one per account, built from the account registry and
 * settings, and keeps it current as accounts change. A full reload rebuilds every row.
 * onAccountsChanged applies updated, removed and added accounts and primary-account switches one
 * kind at a time, and the registration state callbacks refresh a single row. Every read and write
 * of the row list holds mListItemsSyncObj, while listener callbacks run outside that lock and
 * carry the affected indices. destroy drops the collaborators, and account change events are
 * ignored after that.
 */
package com.lanvino.voip.ui.main.settings.accountlist;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.core.IAccountError;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.accounts.core.IAccountsChangeObserver;
import com.lanvino.common.controller.accounts.core.IAccountsStateObserver;
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelError;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;
import com.lanvino.common.controller.remotesync.callhistory.RemoteSyncCallLogModule;
import com.lanvino.common.controller.remotesync.messaging.RemoteSyncMessagesModule;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.datatypes.AccountListItemData;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.accounts.AccountIcons;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * UI-Framework data provider for account list
 */
public class AccountListDataProvider implements ISimpleDataProvider<AccountListItemData>, IAccountsChangeObserver, IAccountsStateObserver {
    private static final String TAG = "AccountListDataProvider";
    /**
     * Guards mListItems; every method that touches the list takes this lock.
     */
    private final Object mListItemsSyncObj = new Object();
    /**
     * Held weakly so the provider does not keep the Context alive; error text is skipped once the
     * Context is gone.
     */
    private WeakReference<Context> mContextRef;
    private @Nullable
    IAccounts mAccounts;
    private @Nullable
    ISettingsReader<ESetting> mSettingsC;
    private RemoteSyncMessagesModule mMessageSync;
    private RemoteSyncCallLogModule mCallLogSync;
    private @Nullable IAccountListProviderListener mListener;
    private final @NonNull AccountIcons mAccountIcons;

    /**
     * Rows in display order; the indices sent to the listener are positions in this list.
     */
    private List<AccountListItemData> mListItems;

    public AccountListDataProvider(@NonNull IAccountListProviderListener listener,
                                   @NonNull IAccounts accounts,
                                   @NonNull ISettingsReader<ESetting> settingsC,
                                   @NonNull RemoteSyncMessagesModule messageSync,
                                   @NonNull RemoteSyncCallLogModule callLogSync,
                                   Context context,
                                   @NonNull AccountIcons accountIcons) {
        mContextRef = new WeakReference<>(context);
        mAccounts = accounts;
        mSettingsC = settingsC;
        mMessageSync = messageSync;
        mCallLogSync = callLogSync;
        mListener = listener;
        mAccountIcons = accountIcons;
        mListItems = new ArrayList<>();
        // Builds the first rows without notifying, since the listener has only just been set.
        reload(false);
    }

    private void convertList(@NonNull List<Account> accounts, @NonNull List<AccountListItemData> dest) {
        for (int i = 0; i < accounts.size(); i++) {
            // Placeholder values that updateListItem overwrites straight away.
            AccountListItemData item = new AccountListItemData(
                    -1,
                    "",
                    null,
                    null,
                    false,
                    false,
                    false,
                    -1,
                    -1,
                    -1);
            updateListItem(item, accounts.get(i));
            dest.add(item);
        }
    }

    @Nullable
    private String getAccountInfo(@NonNull Account account) {
        final String name = account.getStr(EAccountSetting.UserName);
        final String domain = account.getStr(EAccountSetting.Domain);
        final String title = account.getStr(EAccountSetting.AccountName);

        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(domain)) {
            if (mSettingsC.getBool(ESetting.ShowUriDomain)) {
                return name + "@" + domain;
            } else if (TextUtils.equals(name, title)) {
                return null;
            } else {
                return name;
            }
        } else {
            return null;
        }
    }

    /**
     * Short label put before each channel error; an unknown channel gives an empty label.
     */
    private String getChannelDisplayName(ERegistrationChannel chnl) {
        switch (chnl) {
            case StrettoTunnel:
            case XmppProxy:
                return "Tunnel";
            case Sip:
                return "SIP";
            case Xmpp:
                return "XMPP";
            case XmppPush:
                return "Push";
            case RemoteSync:
                return "Sync";
            case PublicPush:
            case LegacyPush:
                return "Push";
            default:
                return "";
        }
    }

    @Nullable
    private String getErrorMessage(@NonNull Account account) {
        if (!account.isEnabled()) {
            return null;
        } else if (mContextRef.get() == null) {
            Log.e(TAG, "getErrorMessage - context is null");
            return null;
        }

        if (account.getType() == EAccountType.Sip) {
            List<IAccountError> errors = account.getAllErrors();
            if (errors.isEmpty()) {
                return null;
            }

            StringBuilder sb = new StringBuilder();
            for (IAccountError err : errors) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                if (err instanceof IRegistrationChannelError) {
                    ERegistrationChannel chnl = ((IRegistrationChannelError) err).getChannel();
                    sb.append(getChannelDisplayName(chnl));
                    sb.append(": ");
                    sb.append(err.getMessage(mContextRef.get(), account.getData()));
                    // The code is added only for the PublicPush channel and only when it is not
                    // -1.
                    if (chnl == ERegistrationChannel.PublicPush && err.getCode() != -1) {
                        sb.append(" [");
                        sb.append(err.getCode());
                        sb.append("]");
                    }
                } else {
                    sb.append(err.getMessage(mContextRef.get(), account.getData()));
                }
            }
            return sb.toString();
        } else {
            switch (account.getState()) {
                case Unregistered:
                case RegistrationFailed:
                    return account.getError() != null ? account.getError().getMessage(mContextRef.get(), account.getData()) : null;
                default:
                    return null;
            }
        }
    }

    /**
     * indexOf matches by equals, so finding newly converted rows in the stored list depends on how
     * AccountListItemData defines equality; a row that is not found gives -1.
     */
    private int[] getItemIndices(List<AccountListItemData> itemsToFind, List<AccountListItemData> source) {
        int[] result = new int[itemsToFind.size()];
        for (int i = 0; i < itemsToFind.size(); i++) {
            result[i] = source.indexOf(itemsToFind.get(i));
        }
        return result;
    }

    @Nullable
    private Account getLocalPrimaryAccount() {
        for (int i = 0; i < getItemsCount(); i++) {
            AccountListItemData item = getItemAt(i);
            if (item == null) {
                continue;
            } else if (item.isPrimary) {
                return mAccounts.getAccount(item.id);
            }
        }
        return null;
    }

    @DrawableRes
    private int getSyncIcon(@NonNull Account account) {
        if (!mSettingsC.getBool(ESetting.FeatureRemoteSync)) {
            return R.drawable.transparent;
        } else if (account.getType() == EAccountType.Sip && !mSettingsC.getBool(ESetting.UseCallHistoryStrettoSync)) {
            return R.drawable.transparent;
        } else if ((account.getType() == EAccountType.SmsApi || account.getType() == EAccountType.Xmpp) && !account.getBool(EAccountSetting.RemoteSyncEnabled)) {
            return R.drawable.transparent;
        }

        if (!account.isEnabled()) {
            return R.drawable.im_sync_status_disabled;
        }

        if ((account.getType() == EAccountType.Sip ? mCallLogSync : mMessageSync).isConnected(account)) {
            return R.drawable.im_sync_status_registred;
        } else {
            return R.drawable.im_sync_status_notregistred;
        }
    }

    /**
     * Recomputes every field of the row from the account, so a row can be reused in place.
     */
    private void updateListItem(@NonNull AccountListItemData item, @NonNull Account account) {
        item.id = account.getId();
        item.name = account.getStr(EAccountSetting.AccountName);
        item.info = getAccountInfo(account);
        item.isPrimary = mAccounts.isPrimaryAccount(account);
        item.isSwitchable = !account.getBool(EAccountSetting.Hardwired);
        // The switch shows the Enabled setting, not the registration state.
        item.isSwitchedOn = account.getBool(EAccountSetting.Enabled);
        item.mainIcon = mAccountIcons.getAccountIcon(account);
        item.gcmIcon = mAccountIcons.getPushIcon(account, false);
        item.syncIcon = getSyncIcon(account);
        item.error = getErrorMessage(account);
    }

    @Override
    public void clean() {
        //do nothing
    }

    /**
     * After this call onAccountsChanged returns early. Status callbacks find no row in the cleared
     * list, and with no listener they notify nobody.
     */
    public void destroy() {
        mListener = null;
        mAccounts = null;
        mSettingsC = null;
        mMessageSync = null;
        mCallLogSync = null;

        clean();
        synchronized (mListItemsSyncObj) {
            mListItems.clear();
        }
    }

    @Override
    public AccountListItemData getItemAt(int index) {
        synchronized (mListItemsSyncObj) {
            // An index at or past the end gives null.
            return mListItems != null && index < mListItems.size() ? mListItems.get(index) : null;
        }
    }

    @Override
    public int getItemsCount() {
        synchronized (mListItemsSyncObj) {
            return mListItems.size();
        }
    }

    /**
     * Updates only the first row with the account's id and notifies with its index. An unknown
     * account yields an empty index array, and that array is still sent.
     */
    public void onAccountStatusChanged(Account account) {
        List<AccountListItemData> changedItems = new ArrayList<>();
        int[] affectedIndices;
        synchronized (mListItemsSyncObj) {
            for (int i = 0; i < mListItems.size(); i++) {
                AccountListItemData item = mListItems.get(i);
                //skip items with a different ID
                if (item.id != account.getId()) {
                    continue;
                }
                updateListItem(item, account);
                changedItems.add(item);
                break;
            }

            // Indices are computed inside the lock so they match the list in which the row was
            // updated.
            affectedIndices = getItemIndices(changedItems, mListItems);
        }
        IAccountListProviderListener listener = mListener;
        if (null != listener)
            listener.onAccountsChanged(affectedIndices);
    }

    @Override
    public void onAccountsChanged(AccountsChangeInfo info) {
        // A destroyed provider has no registry to query, so the whole event is dropped.
        if (mAccounts == null) {
            Log.w(TAG, "onAccountsChanged - already destroyed.");
            return;
        }

        List<Account> changedAccounts, removedAccounts, addedAccounts;

        // Null and temporary accounts never appear as rows.
        Predicate<Account> accountPredicate = new Predicate<Account>() {
            @Override
            public boolean test(Account account) throws Exception {
                return null != account && !account.isTemporary();
            }
        };

        // blockingGet returns at once here because fromIterable emits on the calling thread.
        changedAccounts = Observable.fromIterable(info.getUpdatedAccounts()).filter(accountPredicate).toList().blockingGet();
        removedAccounts = Observable.fromIterable(info.getRemovedAccounts()).filter(accountPredicate).toList().blockingGet();
        addedAccounts = Observable.fromIterable(info.getAddedAccounts()).filter(accountPredicate).toList().blockingGet();

        if (changedAccounts != null && !changedAccounts.isEmpty()) {
            List<AccountListItemData> convertedZone = new ArrayList<>();
            convertList(changedAccounts, convertedZone);
            int[] affectedIndices;
            synchronized (mListItemsSyncObj) {
                affectedIndices = getItemIndices(convertedZone, mListItems);
                for (int i = 0; i < affectedIndices.length; i++) {
                    // Stored rows are replaced by newly built objects, not updated in place.
                    mListItems.set(affectedIndices[i], convertedZone.get(i));
                }
            }
            IAccountListProviderListener listener = mListener;
            if (null != listener)
                listener.onAccountsChanged(affectedIndices);
            Log.d(TAG, "Handled changed accounts, size: " + affectedIndices.length);
        }

        if (removedAccounts != null && !removedAccounts.isEmpty()) {
            List<AccountListItemData> convertedZone = new ArrayList<>();
            convertList(removedAccounts, convertedZone);
            int[] affectedIndices;
            synchronized (mListItemsSyncObj) {
                affectedIndices = getItemIndices(convertedZone, mListItems);
            }
            // The listener hears about removals while the rows are still present, so the indices
            // still point at them.
            IAccountListProviderListener listener = mListener;
            if (null != listener)
                listener.onAccountsRemoved(affectedIndices);
            //do actual items removal ONLY after we send out event
            synchronized (mListItemsSyncObj) {
                mListItems.removeAll(convertedZone);
            }
            Log.d(TAG, "Handled removed accounts, size: " + affectedIndices.length);
        }

        if (addedAccounts != null && !addedAccounts.isEmpty()) {
            List<AccountListItemData> convertedZone = new ArrayList<>();
            convertList(addedAccounts, convertedZone);
            int[] affectedIndices;

            synchronized (mListItemsSyncObj) {
                // Added rows go to the end, so their indices are the last ones.
                mListItems.addAll(convertedZone);
                affectedIndices = getItemIndices(convertedZone, mListItems);
            }

            IAccountListProviderListener listener = mListener;
            if (null != listener)
                listener.onAccountsAdded(affectedIndices);
            Log.d(TAG, "Handled added accounts, size: " + affectedIndices.length);
        }

        // Read before the flags below are rewritten, so the old primary's row is still marked.
        Account oldPrimary = getLocalPrimaryAccount();
        Account newPrimary = mAccounts.getPrimaryAccount();

        // Rows are marked again only when the registry flags a primary change; otherwise isPrimary
        // is set only by updateListItem.
        if (info.isPrimaryAccountChanged()) {
            int idOfNewPrimary = newPrimary == null ? -1 : newPrimary.getId();
            int idOfOldPrimary = oldPrimary == null ? -1 : oldPrimary.getId();
            List<AccountListItemData> convertedZone = new ArrayList<>();
            int[] affectedIndices;
            synchronized (mListItemsSyncObj) {
                for (int i = 0; i < mListItems.size(); i++) {
                    AccountListItemData item = mListItems.get(i);
                    // Every row's flag is reset, but only the old and new primary rows are
                    // reported.
                    item.isPrimary = item.id == idOfNewPrimary;
                    if (item.id == idOfOldPrimary || item.id == idOfNewPrimary) {
                        convertedZone.add(item);
                    }
                }

                affectedIndices = getItemIndices(convertedZone, mListItems);
            }
            IAccountListProviderListener listener = mListener;
            if (null != listener)
                listener.onPrimariesChanged(affectedIndices);
            Log.d(TAG, "Handled primary account change, size: " + affectedIndices.length);
        }

    }

    /**
     * Any change of a channel or of the overall state refreshes the whole row, errors and icons
     * included.
     */
    @Override
    public void onChannelStateChanged(@NonNull Account account, @NonNull AbstractRegistrationManager.RegistrationChannelId chnlId, @NonNull IRegistrationChannelState newState) {
        onAccountStatusChanged(account);
    }

    @Override
    public void onStateChanged(@NonNull Account account, @NonNull ERegistrationState newState) {
        onAccountStatusChanged(account);
    }

    /**
     * Rebuilds all rows from the registry; notifyListener=true tells the listener to redraw the
     * whole list.
     */
    public void reload(boolean notifyListener) {
        synchronized (mListItemsSyncObj) {
            mListItems.clear();
            convertList(mAccounts.getAccounts(), mListItems);
        }
        if (notifyListener) {
            IAccountListProviderListener listener = mListener;
            if (null != listener)
                listener.onListInvalidated();
        }
    }

    public void setListener(@Nullable IAccountListProviderListener listener) {
        mListener = listener;
    }

    /**
     * Data changes propagation
     */
    public interface IAccountListProviderListener {
        void onAccountsChanged(@NonNull int[] indices);

        void onAccountsRemoved(@NonNull int[] indices);

        void onAccountsAdded(@NonNull int[] indices);

        /**
         * Carries the rows of the old and new primaries, or fewer when either is absent or both
         * are the same row.
         */
        void onPrimariesChanged(@Size(2) @NonNull int[] indices);

        void onListInvalidated();
    }
}
