/*
 * Builds the row items for the account selection list from the accounts that pass the current
 * filter. It tells the subscribed view when that list changes and when an account is picked.
 * refreshAccountItemList rebuilds the whole list under a lock and then fires ACCOUNT_LIST_CHANGED.
 * It runs on configuration, on subscribe, and whenever the account state or change observers
 * report an update. The data provider hands that same list to the adapter, guarding each access
 * with the same lock. The selection is held as an Account looked up by ID, and
 * getSelectedAccountId turns it back into an ID, or -1 when null.
 */
package com.lanvino.voip.ui.main.settings.accountselect;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.accounts.core.IAccountsChangeObserver;
import com.lanvino.common.controller.accounts.core.IAccountsStateObserver;
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter;
import com.lanvino.common.controller.accounts.core.filters.IAccountsFilter;
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.customelements.internal.views.tabs.BadgeInfo;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.voip.BriaSipGraph;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.accounts.AccountIcons;

import java.util.ArrayList;
import java.util.List;

public class AccountSelectPresenter extends AbstractPresenter {

    // --------------------------------------------------------------------------------------------
    // Constants definition
    // --------------------------------------------------------------------------------------------
    public enum Events implements IPresenterEventTypeEnum {
        /** Presenter event sent every time the list of accounts change */
        ACCOUNT_LIST_CHANGED(),
        /** Sent immediately when an account is selected in the list */
        ACCOUNT_CHOSEN(),
    }

    // --------------------------------------------------------------------------------------------
    // Variables definition
    // --------------------------------------------------------------------------------------------

    // Accounts
    @Nullable private IAccountsFilter mAccountsFilter;
    /**
     * When null, getSelectedAccountId reports -1.
     */
    @Nullable private Account mSelectedAccount;
    /**
     * While false, createBadgeInfo returns null for every account, so no row shows a badge.
     */
    private boolean mShowBadgeInfo = false;

    // List
    @NonNull private List<AccountSelectListItem> mAccountItemList = new ArrayList<>();
    /**
     * Shared by refreshAccountItemList and the three data provider methods, so a reader never sees
     * the list half rebuilt.
     */
    private final Object mAccountItemListSyncObj = new Object();

    // --------------------------------------------------------------------------------------------
    // Accessors
    // --------------------------------------------------------------------------------------------
    @Nullable
    private BadgeInfo createBadgeInfo(@NonNull Account account) {
        // Returning early also skips the voicemail count query.
        if (!mShowBadgeInfo) {
            return null;
        }
        int unreadMessages = getAccounts().getMwi().getCountOfNewMessagesFor(account);

        // A count of zero gives no badge at all.
        if (unreadMessages == 0) {
            return null;
        }

        // The value -1 gets the short voicemail string instead of a number.
        if (unreadMessages == -1) {
            return new BadgeInfo(getString(R.string.tVoicemailShort));
        }

        // Counts above 9 are capped: 12 shows "9+", while 9 shows "9".
        if (unreadMessages > 9) {
            return new BadgeInfo("9+");
        }

        return new BadgeInfo(String.valueOf(unreadMessages));
    }

    /**
     * Returns the configured accounts filter, or {@link AccountsFilter#ALL} when none is set.
     */
    private IAccountsFilter getFilter() {
        return mAccountsFilter != null ? mAccountsFilter : AccountsFilter.ALL;
    }

    private IAccounts getAccounts() {
        return BriaGraph.INSTANCE.getAccounts();
    }

    private Settings getSettings() {
        return BriaGraph.INSTANCE.getSettings();
    }

    private AccountIcons getAccountIcons() {
        return BriaSipGraph.INSTANCE.getAccountIcons();
    }

    public int getSelectedAccountId() {
        // -1 when no account is held. After ACCOUNT_CHOSEN, the screen publishes this value as its
        // result.
        return mSelectedAccount != null ? mSelectedAccount.getId() : -1;
    }

    // --------------------------------------------------------------------------------------------
    // Observers definition
    // --------------------------------------------------------------------------------------------

    @NonNull private IAccountsStateObserver mAccountsStateObserver = new IAccountsStateObserver() {
        @Override
        public void onChannelStateChanged(@NonNull Account pAccount, @NonNull AbstractRegistrationManager.RegistrationChannelId pRegistrationChannelId,
                                          @NonNull IRegistrationChannelState pState) {
            // Any channel state change rebuilds the entire list, so the status and push icons
            // follow the registration state. Nothing is diffed.
            refreshAccountItemList();
        }

        @Override
        public void onStateChanged(@NonNull Account pAccount, @NonNull ERegistrationState pState) {
            refreshAccountItemList();
        }
    };

    private IAccountsChangeObserver mAccountsChangeObserver = new IAccountsChangeObserver() {
        @Override
        public void onAccountsChanged(AccountsChangeInfo pInfo) {
            // Added, removed or edited accounts are picked up by the same full rebuild.
            refreshAccountItemList();
        }
    };

    // --------------------------------------------------------------------------------------------
    // Data Providers
    // --------------------------------------------------------------------------------------------

    @NonNull private ISimpleDataProvider<AccountSelectListItem> mAccountListDataProvider = new ISimpleDataProvider<AccountSelectListItem>() {

        @Override
        public void clean() {
            synchronized (mAccountItemListSyncObj) {
                // Empties the presenter's own list; the next refresh fills it again.
                mAccountItemList.clear();
            }
        }

        @Override
        public int getItemsCount() {
            synchronized (mAccountItemListSyncObj) {
                return mAccountItemList.size();
            }
        }

        @Override
        public AccountSelectListItem getItemAt(int pPosition) {
            synchronized (mAccountItemListSyncObj) {
                // The position must be within 0 to size-1. A position taken before a refresh
                // shrank the list makes get throw IndexOutOfBoundsException.
                return mAccountItemList.get(pPosition);
            }
        }

    };

    @NonNull
    public ISimpleDataProvider<AccountSelectListItem> getAccountListDataProvider() {
        return mAccountListDataProvider;
    }

    // --------------------------------------------------------------------------------------------
    // Public methods
    // --------------------------------------------------------------------------------------------

    @Override
    @MainThread
    protected void onSubscribe() {
        super.onSubscribe();
        // Builds the list first so the newly subscribed view gets ACCOUNT_LIST_CHANGED for the
        // current accounts. The observers are attached afterwards for later updates.
        refreshAccountItemList();

        getAccounts().attachStateObserver(mAccountsStateObserver);
        getAccounts().attachChangeObserver(mAccountsChangeObserver);
    }

    @Override
    @MainThread
    protected void onUnsubscribe() {
        super.onUnsubscribe();

        // Detaches both observers attached in onSubscribe, so account updates stop rebuilding the
        // list once the view is unlinked.
        getAccounts().detachChangeObserver(mAccountsChangeObserver);
        getAccounts().detachStateObserver(mAccountsStateObserver);
    }

    /**
     * Replaces all three settings, then rebuilds at once so the selected flag and badges match the
     * new config. The screen calls this from onCreate and onNewConfig. The selected ID is resolved
     * to an Account only here.
     */
    public void setAccountListConfig(@NonNull IAccountsFilter pAccountsFilter, int pSelectedAccountId, boolean showBadgeInfo) {
        mAccountsFilter = pAccountsFilter;
        mSelectedAccount = getAccounts().getAccount(pSelectedAccountId);
        mShowBadgeInfo = showBadgeInfo;
        refreshAccountItemList();
    }

    public void selectAccount(int pPosition) {
        // The position indexes the current list. The item's id is looked up again to get the
        // Account. The list is not rebuilt here, so the rows' selected flags stay as they were
        // until the next refresh.
        AccountSelectListItem selectedItem = mAccountListDataProvider.getItemAt(pPosition);
        mSelectedAccount = getAccounts().getAccount(selectedItem.id);

        // Fired after the selection is stored, so a listener calling getSelectedAccountId reads
        // the new ID.
        firePresenterEvent(Events.ACCOUNT_CHOSEN);
    }

    // --------------------------------------------------------------------------------------------
    // Private methods
    // --------------------------------------------------------------------------------------------

    private void refreshAccountItemList() {
        synchronized (mAccountItemListSyncObj) {
            // The list is rebuilt from scratch on every call rather than patched.
            mAccountItemList.clear();

            // Read once before the loop; each row is then marked selected only when its account id
            // equals it.
            int selectedAccountId = getSelectedAccountId();

            for (Account account : getAccounts().getAccounts(getFilter())) {
                // The second text joins UserName and Domain. For example, UserName "100" and
                // Domain "d" give "100@d".
                AccountSelectListItem accountItem = new AccountSelectListItem(
                        account.getId(),
                        selectedAccountId == account.getId(),
                        getAccountIcons().getAccountIcon(account),
                        getAccountIcons().getPushIcon(account, false),
                        account.getStr(EAccountSetting.AccountName),
                        account.getStr(EAccountSetting.UserName)
                                + "@" + account.getStr(EAccountSetting.Domain),
                        createBadgeInfo(account)
                );

                mAccountItemList.add(accountItem);
            }
        }
        // Fired after the lock is released, once every row for the filtered accounts has been
        // added.
        firePresenterEvent(Events.ACCOUNT_LIST_CHANGED);
    }

}
