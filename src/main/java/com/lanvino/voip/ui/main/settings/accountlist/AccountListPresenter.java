/*
 * Backs the account list screen. It owns an AccountListDataProvider that holds the rows, and turns
 * row indexes from the view into account actions: delete, undo, enable, set primary and debug
 * info. Two observers feed the provider: one for account changes and one for registration state. A
 * merged stream of remote sync state, error and account-set events also feeds it. The provider
 * reports row positions back through the listener methods, which re-fire them as Events to the
 * view. A delete is remembered in mUndoAccount until the view forgets it or asks to revert it,
 * which recreates the account from its saved settings. onCreate must run before the other calls,
 * since it creates the provider and the accounts reference they use.
 */
package com.lanvino.voip.ui.main.settings.accountlist;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.accounts.core.Accounts;
import com.lanvino.common.controller.accounts.core.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.core.IAccountError;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.accounts.core.IAccountsChangeObserver;
import com.lanvino.common.controller.accounts.core.IAccountsStateObserver;
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;
import com.lanvino.common.controller.accounts.core.utils.AccountsLog;
import com.lanvino.common.controller.remotesync.ERemoteSyncState;
import com.lanvino.common.controller.remotesync.callhistory.RemoteSyncCallLogModule;
import com.lanvino.common.controller.remotesync.messaging.RemoteSyncMessagesModule;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccTemplateType;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.branding.GuiVisibilityStore;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.network.NetworkModule;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.datatypes.AccountListItemData;
import com.lanvino.voip.BriaSipGraph;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.accounts.AccountIcons;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import kotlin.Pair;

public class AccountListPresenter extends AbstractPresenter implements AccountListDataProvider.IAccountListProviderListener {
	private NetworkModule mNetworkModule;
	private IAccounts mAccounts;
	/**
	 * Account most recently deleted through deleteAccount, kept so revertUndoAccount can recreate
	 * it and so the change observer can recognise its removal; null when no undo is pending.
	 */
	private Account mUndoAccount;
	private AccountListDataProvider mDataProvider;
	/**
	 * Subscription that reloads the provider on remote sync activity; created in onCreate and
	 * disposed in onDestroy.
	 */
	private Disposable syncDisposable;

	/**
	 * Error events of the message sync and call log sync modules merged into one stream; it only
	 * triggers reloads, so the pair contents are not read.
	 */
	private Observable<Pair<String, String>> errorEvents() {
		return Observable.merge(getMessageSync().getError(), getCallLogSync().getError());
	}

	private RemoteSyncMessagesModule getMessageSync() {
		return BriaGraph.INSTANCE.getRemoteSyncMessages();
	}

	private RemoteSyncCallLogModule getCallLogSync() {
		return BriaGraph.INSTANCE.getRemoteSyncCallLog();
	}

	private AccountIcons getAccountIcons() {
		return BriaSipGraph.INSTANCE.getAccountIcons();
	}

	private ISettingsReader<ESetting> getSettings() {
		return BriaGraph.INSTANCE.getSettings();
	}

	private GuiVisibilityStore getGuiVisibilityStore() {
		return BriaGraph.INSTANCE.getGuiVisibilityStore();
	}

	private Observable<ERemoteSyncState> stateEvents() {
		return Observable.merge(getMessageSync().getState(), getCallLogSync().getState());
	}

	/**
	 * Returns false for an index with no account. An account whose template type is anything other
	 * than Provisioned is deletable whatever the branding setting says; a provisioned one is
	 * deletable only while FeatureHideDeleteProvAccount is off.
	 */
	public boolean canDeleteAccount(int index) {
		Account account = getAccountAt(index);
		if (account == null)
			return false;

		boolean deletable;

		// provisioned accounts can't be deleted when the branding hides that option
		if (account.getEnum(EAccountSetting.TemplateType, EAccTemplateType.class) == EAccTemplateType.Provisioned
				&& getSettings().getBool(ESetting.FeatureHideDeleteProvAccount))
			deletable = false;
		else
			deletable = true;

		return deletable;
	}

	/**
	 * All five conditions must hold: a non-empty account name, SIP type, more than one account in
	 * total, not already primary, and enabled and registered. For example, a lone registered SIP
	 * account gives false because moreAccounts is false.
	 */
	public boolean canSetAsPrimary(int index) {
		Account account = getAccountAt(index);
		if (account == null)
			return false;

		boolean nameEmpty = TextUtils.isEmpty(account.getStr(EAccountSetting.AccountName));
		boolean isSip = account.getType() == EAccountType.Sip;
		boolean moreAccounts = mAccounts.getAccounts().size() > 1;
		boolean isPrimary = account.equals(mAccounts.getPrimaryAccount());
		boolean isReg = account.isEnabled() && (account.getState() == ERegistrationState.Registered);
		return !nameEmpty && isSip && moreAccounts && !isPrimary && isReg;
	}

	/**
	 * Maps a list row to its account through the row's id; null when the provider has no row at
	 * the index or the accounts store has no account for that id.
	 */
	private Account getAccountAt(int index) {
		AccountListItemData account = getDataProvider().getItemAt(index);
		return account != null ? mAccounts.getAccount(account.id) : null;
	}

	/**
	 * Keeps the provider in step with added and removed accounts and, when the pending undo
	 * account has been removed, announces the successful delete with a message naming it.
	 */
	private IAccountsChangeObserver mAccountsChangeObserver = new IAccountsChangeObserver() {
		@Override
		public void onAccountsChanged(AccountsChangeInfo accountsInfo) {
			mDataProvider.onAccountsChanged(accountsInfo);

			if (mUndoAccount != null && accountsInfo.hasRemovedAccounts()) {
				// Compares the first removed account with the pending undo account by id; a match
				// means the delete started by deleteAccount has completed.
				Account account = accountsInfo.getRemovedAccounts().get(0);
				if (account.getId() == mUndoAccount.getId()) {
					String msg = getString(R.string.tAccList_YouDeletedAccount,
							mUndoAccount.getStr(EAccountSetting.AccountName));
					firePresenterEvent(Events.ACCOUNT_DELETE_SUCCESS, msg);
				}
			}
		}
	};

	/**
	 * Forwards registration channel and account state changes to the provider and turns enable and
	 * delete errors into failure events for the view.
	 */
	private IAccountsStateObserver mAccountsStateObserver = new IAccountsStateObserver() {
		@Override
		public void onChannelStateChanged(@NonNull Account account, @NonNull AbstractRegistrationManager.RegistrationChannelId id, @NonNull IRegistrationChannelState state) {
			mDataProvider.onChannelStateChanged(account, id, state);
		}

		@Override
		public void onStateChanged(@NonNull Account account, @NonNull ERegistrationState state) {
			// Errors of enable and delete actions are reported here, so the view is notified to update.
			mDataProvider.onStateChanged(account, state);

			if (account.hasError() && account.getError().getSource() == IAccountError.EAccountErrorSource.ActionEnable) {
				String errorText = account.getError().getMessage(getContext(), account.getData());
				firePresenterEvent(Events.ACCOUNT_ENABLE_FAILURE, errorText);
				// Finds the account's row by a linear scan and fires ACCOUNTS_CHANGED for that
				// single position so only that row is redrawn; no event is fired when the account
				// has no row.
				for (int i = 0; i < mDataProvider.getItemsCount(); i++) {
					if (mDataProvider.getItemAt(i).id == account.getId()) {
						firePresenterEvent(Events.ACCOUNTS_CHANGED, new int[]{i});
						break;
					}
				}
			}

			if (account.hasError() && account.getError().getSource() == IAccountError.EAccountErrorSource.ActionDelete) {
				firePresenterEvent(Events.ACCOUNT_DELETE_FAILURE, account.getError().getMessage(getContext(), account.getData()));
			}
		}
	};

	@NonNull
	public AccountListDataProvider getDataProvider() {
		return mDataProvider;
	}

	@MainThread
	@Override
	public void onCreate() {
		super.onCreate();

		// The provider must exist before the observers are attached, because both observers
		// forward straight to mDataProvider.
		mDataProvider = new AccountListDataProvider(this, Accounts.get(getContext().getApplicationContext()),
				getSettings(), getMessageSync(), getCallLogSync(), getContext().getApplicationContext(), getAccountIcons());

		mAccounts = Accounts.get(getContext().getApplicationContext());
		mAccounts.attachChangeObserver(mAccountsChangeObserver);
		mAccounts.attachStateObserver(mAccountsStateObserver);

		mNetworkModule = BriaGraph.INSTANCE.getNetworkModule();
		// Any sync state change, sync error or message account-set event reloads the whole list;
		// an error on the merged stream itself goes to the empty handler.
		syncDisposable = Observable.merge(stateEvents(), errorEvents(), getMessageSync().getAccountSetEvent())
				.subscribe(e -> mDataProvider.reload(true), e -> {});
	}

	@MainThread
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Drops any pending undo so revertUndoAccount has nothing to recreate once this presenter
		// ends.
		forgetUndoAccount();

		// Observers are detached before the provider is destroyed, so account callbacks stop
		// before its teardown.
		mAccounts.detachStateObserver(mAccountsStateObserver);
		mAccounts.detachChangeObserver(mAccountsChangeObserver);
		mDataProvider.destroy();
		syncDisposable.dispose();
	}

	public void forgetUndoAccount() {
		mUndoAccount = null;
	}

	public void deleteAccount(int index) {
		// The account is recorded before it is deleted so an undo can rebuild it; success is
		// announced later by the change observer and failure by the state observer.
		mUndoAccount = getAccountAt(index);
		if(mUndoAccount != null)
			mAccounts.deleteAccount(mUndoAccount);
	}

	public String getAccountDebugInfo(int index) {
		Account acc = getAccountAt(index);
		// An index without an account yields an empty string, so the debug dialog still opens.
		return acc == null ? "" : AccountsLog.getAccountInfo(acc, getContext());
	}

	public void revertUndoAccount() {
		if (mUndoAccount != null) {
			// Starts from a copy of the deleted account's template under the same template id,
			// then overwrites it with every stored account setting before creating the new
			// account. The pending undo is cleared in every case, so a second call does nothing.
			AccountTemplate accountTemplate = new AccountTemplate(getAccountTemplate(mUndoAccount.getData()).getId(), getAccountTemplate(mUndoAccount.getData()));

			for (Map.Entry<EAccountSetting, AbstractSettingValue> e : mUndoAccount.getData().getAccountSettings().entrySet()) {
				accountTemplate.set(e.getKey(), e.getValue());
			}

			mAccounts.createAccount(accountTemplate);
		}
		forgetUndoAccount();
	}

	public void setAccountEnabled(int accountId, boolean enabled) {
		// Takes an account id rather than a row index and ignores ids with no account; the outcome
		// comes back through the observers.
		Account account = mAccounts.getAccount(accountId);

		if (account != null) {
			if (enabled) {
				mAccounts.enableAccount(account);
			} else {
				mAccounts.disableAccount(account);
			}
		}
	}

	public void setPrimary(int index) {
		Account account = getAccountAt(index);
		if(account != null)
			mAccounts.setPrimaryAccount(account);
	}

	public boolean shouldShowAddButton() {
		// The button shows unless the branding map marks it Hidden, so an element missing from the
		// map also shows it.
		return EGuiVisibility.Hidden !=
				getGuiVisibilityStore().getGuiVisibilities().get(EGuiElement.AddAccountButton);
	}

	/**
	 * Decided if click on account will go to account detail screen.
	 * @return	true if account detail is visible, false otherwise.
	 */
	public boolean showAccountDetails(int accountId) {
		// True only when the account exists, its template does not hide the root preference screen
		// and the account is not Hardwired.
		Account account = mAccounts.getAccount(accountId);

		if (account != null) {
			AccountTemplate accTemplate = getAccountTemplate(account.getData());

			if (accTemplate.getVisibilities().get(EGuiElement.RootAccountPrefScreen) != EGuiVisibility.Hidden
					&& !account.getBool(EAccountSetting.Hardwired)) {

				return true;
			}
		}

		return false;
	}

	private AccountTemplate getAccountTemplate(AccountData accData) {
		return Settings.get(getContext()).getAccountTemplatesProvider().getAccountTemplate(accData);
	}

	/**
	 * Event types sent to the view. The list events carry an int[] of row positions, the success
	 * and failure events carry a message String, and ACCOUNTS_INVALIDATED carries no data.
	 */
	public enum Events implements IPresenterEventTypeEnum {
		ACCOUNTS_ADDED,
		ACCOUNTS_REMOVED,
		ACCOUNTS_CHANGED,
		ACCOUNT_PRIMARY_CHANGED,
		ACCOUNTS_INVALIDATED,
		ACCOUNT_DELETE_SUCCESS,
		ACCOUNT_DELETE_FAILURE,
		ACCOUNT_ENABLE_FAILURE
	}

	/**
	 * These provider listener methods pass the provider's position reports on unchanged as
	 * presenter events.
	 */
	@Override
	public void onAccountsAdded(@NonNull int[] positions) {
		firePresenterEvent(Events.ACCOUNTS_ADDED, positions);
	}

	@Override
	public void onAccountsRemoved(@NonNull int[] positions) {
		firePresenterEvent(Events.ACCOUNTS_REMOVED, positions);
	}

	@Override
	public void onAccountsChanged(@NonNull int[] positions) {
		firePresenterEvent(Events.ACCOUNTS_CHANGED, positions);
	}

	/**
	 * Receives two positions, as the Size annotation requires, and forwards both.
	 */
	@Override
	public void onPrimariesChanged(@Size(2) @NonNull int[] positions) {
		firePresenterEvent(Events.ACCOUNT_PRIMARY_CHANGED, positions);
	}

	@Override
	public void onListInvalidated() {
		firePresenterEvent(Events.ACCOUNTS_INVALIDATED);
	}
}
