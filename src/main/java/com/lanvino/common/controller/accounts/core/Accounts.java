/*
 * Keeps one process-wide controller over stored accounts and in-memory temporary accounts. It
 * wires each account's registration manager to the SIP phone and passes account and registration
 * events on to attached observers. Stored accounts live in AccountsStorage while temporary ones
 * live only in a list here, and most operations branch on Account.isTemporary to pick between the
 * two. The instance is built by get, and initRegistration must then supply the phone before any
 * registration manager exists, so accounts created or reread earlier get no manager. Change and
 * overall-state notifications are posted to the main thread, while channel-state notifications run
 * on the caller's thread; shutdown is coordinated by prepareShutdown, the account observer and
 * destroy.
 */
package com.lanvino.common.controller.accounts.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.core.filters.AccountsFilter;
import com.lanvino.common.controller.accounts.core.filters.IAccountsFilter;
import com.lanvino.common.controller.accounts.core.filters.IAccountsFilterWithTemporaryAccounts;
import com.lanvino.common.controller.accounts.core.mwi.IMwi;
import com.lanvino.common.controller.accounts.core.mwi.Mwi;
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;
import com.lanvino.common.controller.accounts.core.registration.channels.RegistrationChannelFactory;
import com.lanvino.common.controller.accounts.core.utils.AccountsLog;
import com.lanvino.common.controller.push_old.PushMessageHelper;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.modules.PushMessageDispatcher;
import com.lanvino.common.modules.android.BackgroundOrForegroundObservable;
import com.lanvino.common.modules.android.BackgroundOrForegroundState;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.internal.SetUtils;
import com.rendator.sdk.android.SipPhoneAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Top level class controlling all accounts and their registrations
 * 
 * Subscribe to updates using attachChangeObserver(observer)
 * 
 * Accounts is a singleton - only one instance is expected to exist in the
 * application. To get it use Accounts.get(context)
 */
public final class Accounts implements IAccounts {
    private final static boolean VERBOSE_LOGGING = true;
    private static final String TAG = "Accounts";
    
    /**
     * Posts observer callbacks onto the main looper, so change and state observers run on the UI
     * thread whatever thread raised the event.
     */
    private Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    
    // lock access to Instance when initializing it in multi-threaded environment. slight optimization
    private static final Object InitializerLock = new Object();
    /** Accounts singleton instance */
    private static volatile Accounts Instance = null;

    /**
     * Weak reference to the application context, read by logging, settings and push-token calls;
     * get() returns null once it has been collected.
     */
    private WeakReference<Context> mContextRef;
    /**
     * Null until initRegistration runs; the create paths test it and skip registration setup while
     * it is absent.
     */
    private WeakReference<SipPhoneAndroid> mSipPhoneAndroidRef;
    /**
     * Set only in initRegistration and read there once to decide whether stored accounts must be
     * reread.
     */
    private WeakReference<ILicenseChecker> mLicenseCheckerRef;
    private AccountsStorage mStorage;
    
    /**
     * Temporary accounts never reach storage; the copy-on-write list lets the many loops here
     * iterate a snapshot while other calls add or remove entries.
     */
    private List<Account> mTemporaryAccounts;
    
    /**
     * Cached foreground state passed to each account's initRegistration, so accounts created later
     * start in the current mode.
     */
    private boolean mIsAppInBackground;
    
    // ============================== Observers ==============================

    private AccountsStateObservers mStateObservers;
    /**
     * Change observers always get their callbacks through mMainThreadHandler; the constructor
     * attaches the Mwi instance here.
     */
    private AccountsChangeObservers mChangeObservers;
    
    /**
     * Single observer given to every account's initRegistration; it keeps storage in step with
     * registration changes and relays them outward.
     */
    private IAccountObserver mAccountObserver = new IAccountObserver() {

        @Override
        public void onChannelStateChanged(@NonNull Account account, @NonNull AbstractRegistrationManager.RegistrationChannelId channelId, @NonNull IRegistrationChannelState channelState) {
            // Storage is refreshed before observers hear of the change, so listeners that read
            // accounts see the new channel state.
            mStorage.updateAccountInternal(account);
            fireOnChannelStateChanged(account, channelId, channelState);
    
            // Locks the observer object, so concurrent channel callbacks cannot both fire and
            // clear the pending shutdown listener.
            synchronized (this) {
                // A listener left by prepareShutdown fires once every registration manager reports
                // ready; it is then dropped and the whole instance is torn down.
                if (mShutdownReadyListener != null && isReadyToShutdown()) {
                    AccountsLog.d(TAG, "onChannelStateChanged - Ready for shutdown");
                    mShutdownReadyListener.onReadyToShutdown();
                    mShutdownReadyListener = null;
                    destroy();
                }
            }
            // Only SIP channel changes matter for points, and only when an account-balance module
            // exists and isPhytterFeature is on.
            if (BriaGraph.INSTANCE.getAccountBalanceModule() != null && BriaGraph.INSTANCE.getAccountBalanceModule().isPhytterFeature() && channelState.getChannel() == ERegistrationChannel.Sip) {
                if (channelState.getState() == ERegistrationState.Registered)
                    updateAccountPoints(account);
                else {
                    // Any SIP state other than Registered clears the stored Points to an empty
                    // string and announces the update.
                    AccountData.Transaction t = account.getData().getTransaction();
                    t.set(EAccountSetting.Points, "");
                    AccountsChangeInfo info = mStorage.updateAccount(account, t, IAccountError.EAccountErrorSource.ActionUpdate);
                    fireOnAccountsChanged(info);
                }
            }
        }

        @Override
        public void onStateChanged(@NonNull Account account, @NonNull ERegistrationState state) {
            // Overall state changes are posted to the main thread rather than delivered inline.
            fireOnStateChanged(account, state);
        }

        @Override
        public void onUpdateRequested(Account account, Set<EAccountSetting> changedSettings) {
            // Storage is synced even when nothing is reported, so a null or empty set still
            // updates the stored copy but fires no change event.
            mStorage.updateAccountInternal(account);
            if (changedSettings == null || changedSettings.isEmpty()) {
                return;                
            }
            
            AccountsChangeInfo info = new AccountsChangeInfo();
            info.updatedAccounts.put(account, changedSettings);
            fireOnAccountsChanged(info);
        }
        
    };
    
    /**
     * Registered in the constructor for the union of account settings and global channel settings,
     * and reacts to those keys.
     */
    private ISettingsObserver mSettingsObserver = new ISettingsObserver() {

        @Override
        public void onSettingsChanged(Set<ESetting> changedSettings) {
            // The push token is fetched again when client-managed push is toggled; fetchPushToken
            // does nothing if a token is already saved.
            if (changedSettings.contains(ESetting.PushAccountsManagedByClient)) {
                fetchPushToken();
            }
            AccountsChangeInfo info = null;
            // Accounts are reread only when an account-level key changed; the resulting diff
            // drives the create, delete and update calls on the managers.
            if (mStorage.isAccountSettingChanged(changedSettings)) {
                info = mStorage.readAccounts();
                if (info.hasChanges()) {
                    if (info.hasAddedAccounts()) {
                        for (Account account : info.getAddedAccounts()) {
                            // Added accounts get a registration manager only after
                            // initRegistration has supplied the phone; until then they have none.
                            if (mSipPhoneAndroidRef != null) {
                                account.initRegistration(mSipPhoneAndroidRef.get(),
                                        mAccountObserver, mIsAppInBackground);
                                account.getRegistrationManager().onCreate();
                            }
                        }
                    }
                    
                    // Removed accounts are told to delete before observers are notified.
                    if (info.hasRemovedAccounts()) {
                        for (Account account : info.getRemovedAccounts()) {
                            if (account.getRegistrationManager() != null) {
                                account.getRegistrationManager().onDelete();
                            }
                        }
                    }
                    
                    if (info.hasUpdatedAccounts()) {
                        for (Account account : info.getUpdatedAccounts()) {
                            if (account.getRegistrationManager() != null) {
                                account.getRegistrationManager().onUpdate(info.getChangedSettings(account));
                            }
                        }
                    }
                    
                    fireOnAccountsChanged(info);
                }
            }
            
            // When a reread happened, only the accounts it reported as updated get the raw setting
            // change; otherwise every stored account does. Temporary accounts are always added.
            List<Account> accounts;
            if (info != null) {
                accounts = info.getUpdatedAccounts();
            } else {
                accounts = mStorage.getAccounts();
            }
            accounts.addAll(mTemporaryAccounts);
            for (Account account : accounts) {
                if (account.getRegistrationManager() != null) {
                    account.getRegistrationManager().onSettingsChanged(changedSettings);
                }
            }
        }
    };

    /**
     * Pending listener set by prepareShutdown while managers were not ready; the account observer
     * fires it and then clears it.
     */
    private IAccountsShutdownReadyListener mShutdownReadyListener;
    
    /**
     * Attached as a change observer in the constructor; destroy detaches it and then destroys it.
     */
    private Mwi mMwi;
    /**
     * Lives for the whole life of the instance and is disposed only in destroy.
     */
    private final Disposable mBackgroundOrForegroundObservableDisposable;
    private Disposable mPushMessageDisposable;
    /**
     * Tracks a pending token fetch so that a new fetch can cancel the previous one.
     */
    private Disposable mTokenFetchDisposable;
    
    /**
     * Private constructor - Accounts is a singleton
     * @param applicationContext - application context
     */
    private Accounts(@NonNull Context applicationContext) {
        AccountsLog.d(TAG, "ctor [start]");
        
        // Only the application context is stored, whatever context the caller passed.
        mContextRef = new WeakReference<>(applicationContext.getApplicationContext());
        
        // Licenses every account; initRegistration later hands storage a different checker.
        ILicenseChecker licenseChecker = () -> true;
        mStorage = new AccountsStorage(Settings.get(applicationContext), applicationContext, licenseChecker);
        
        mTemporaryAccounts = new CopyOnWriteArrayList<>();
        
        mStateObservers = new AccountsStateObservers();
        mChangeObservers = new AccountsChangeObservers();
        
        // Mwi shares the storage and is attached at once, so it receives every change event from
        // the first one.
        mMwi = new Mwi(applicationContext, mStorage);
        mChangeObservers.attachObserver(mMwi);
        
        Settings.get(applicationContext).attachWeakObserver(mSettingsObserver, 
                SetUtils.union(mStorage.getAccountSettings(),
                        RegistrationChannelFactory.getGlobalSettings()));

        // Tries to obtain a push token at startup if none is saved.
        fetchPushToken();
    
        // Foreground changes are observed on the main thread and forwarded to every registration
        // manager; any stream error is rethrown as a RuntimeException.
        mBackgroundOrForegroundObservableDisposable = BackgroundOrForegroundObservable.INSTANCE.getObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    if (state == BackgroundOrForegroundState.Background) {
                        onAppInBackground();
                    } else {
                        onAppInForeground();
                    }
                }, e -> {
                    throw new RuntimeException(e);
                });
    
        AccountsLog.d(TAG, "ctor [end]");
    }
    
    /**
     * Get instance of the Mwi
     * @return mwi object
     */
    @Override
    public IMwi getMwi() {
        return mMwi;
    }
    
    @SuppressLint("RxSubscribeOnError")
    private void fetchPushToken() {
        // Nothing happens when a token is already saved, so repeated calls are cheap.
        if (TextUtils.isEmpty(PushMessageHelper.getPushToken(mContextRef.get()))) {
            // A still-running earlier fetch is cancelled so that only one result gets saved.
            if ((mTokenFetchDisposable != null) && (!mTokenFetchDisposable.isDisposed())) {
                mTokenFetchDisposable.dispose();
            }
            // On the main thread the fetch is moved to the io scheduler; from any other thread it
            // runs on the caller's thread. Either way the token is saved on the main thread.
            if (AndroidUtils.isThisMainThread()) {
                mTokenFetchDisposable = PushMessageHelper.fetchPushToken(mContextRef.get())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(token -> {
                            PushMessageHelper.savePushToken(mContextRef.get(), token);
                        });
            } else {
                mTokenFetchDisposable = PushMessageHelper.fetchPushToken(mContextRef.get())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(token -> {
                            PushMessageHelper.savePushToken(mContextRef.get(), token);
                        });
            }
        }
    }
    
    /**
     * Logs the diff, then queues delivery on the main thread, so observers run after this method
     * returns.
     */
    private void fireOnAccountsChanged(final AccountsChangeInfo info) {
        info.logChanges();
        try {
            mMainThreadHandler.post(() -> mChangeObservers.onAccountsChanged(info));
        } catch (Exception e) {
            AccountsLog.e(TAG, "Fatal exception in onAccountsChanged observer", e);
            info.logChanges();
            for (Account account : getAccounts()) {
                AccountsLog.logAccountInfo(TAG, account, mContextRef.get());
            }
            throw e;
        }
    }
    
    /**
     * Unlike the other two fire methods, this calls channel-state observers inline on the caller's
     * thread; on failure it logs the account and rethrows the exception.
     */
    private void fireOnChannelStateChanged(Account account, AbstractRegistrationManager.RegistrationChannelId channelId, IRegistrationChannelState channelState) {
        try {
            mStateObservers.onChannelStateChanged(account, channelId, channelState);
        } catch (Exception e) {
            AccountsLog.e(TAG, "Fatal exception in onChannelStateChanged observer - account: " + account.getStr(EAccountSetting.AccountName) + ", "
                    + "channel: " + channelId.toString() + ", state: " + channelState.getName(), e);
            AccountsLog.logAccountInfo(TAG, account, mContextRef.get());
            throw e;
        }
    }
    
    /**
     * Queued on the main thread like change events; the account details are logged before any
     * exception is rethrown.
     */
    private void fireOnStateChanged(Account account, ERegistrationState state) {
        try {
            mMainThreadHandler.post(() -> mStateObservers.onStateChanged(account, state));
        } catch (Exception e) {
            AccountsLog.logAccountInfo(TAG, account, mContextRef.get());
            AccountsLog.e(TAG, "Fatal exception in onStateChanged observer - account: " + account.getStr(EAccountSetting.AccountName) + ", state: " + state.name(), e);
            throw e;
        }
    }
    
    /**
     * Get Accounts singleton instance
	 * @param context Application context
     */
    public static IAccounts get(@NonNull Context context) {
        // Double-checked locking: the volatile field makes the unlocked first read see a fully
        // built instance, and the second check inside the lock stops two threads from creating
        // two. Only the first call that builds the instance uses its context.
        if (Instance == null) {
            synchronized (InitializerLock) { // two step lock to optimize locks way
                if (Instance == null) {
                    Instance = new Accounts(context);
                }
            }
        }
        return Instance;
    }
    
    /**
     * Initialize registration of all accounts
     * @param phone reference to SipPhone instance on which, the managers should be running
     * @param licenseChecker callback for validating accounts when creating / updating
     * @param isAppInBackground whether the application is currently in background
     */
    @SuppressLint("RxSubscribeOnError")
    public void initRegistration(@NonNull SipPhoneAndroid phone, @NonNull ILicenseChecker licenseChecker, boolean isAppInBackground) {
        AccountsLog.d(TAG, "initRegistration [start]");
        
        // Phone and license checker are held weakly here; storage gets the checker directly, so
        // the reread below uses it.
        mSipPhoneAndroidRef = new WeakReference<SipPhoneAndroid>(phone);
        mLicenseCheckerRef = new WeakReference<ILicenseChecker>(licenseChecker);
        mStorage.setLicenseChecker(licenseChecker);
        mIsAppInBackground = isAppInBackground;
        
        // When the new checker reports no license, accounts are reread under it and any difference
        // is announced before registration starts.
        if (!mLicenseCheckerRef.get().isLicensed()) {
            AccountsChangeInfo info = mStorage.readAccounts();
            if (info.hasChanges()) {
                fireOnAccountsChanged(info);
            }
        }

        // Every stored and temporary account gets a manager bound to the shared account observer
        // and is started with onCreate.
        for (Account account : getAllAccounts()) {
            account.initRegistration(phone, mAccountObserver, mIsAppInBackground);
            account.getRegistrationManager().onCreate();
        }

        // Push messages are handled on a thread from the new-thread scheduler, off the main
        // thread.
        mPushMessageDisposable = PushMessageDispatcher.INSTANCE.getObservable()
                .observeOn(Schedulers.newThread())
                .subscribe(data -> processPushMessage(data));
    
        AccountsLog.d(TAG, "initRegistration [end]");
    }
    
    /**
     * Stored accounts come first, with the temporaries appended after them.
     */
    private List<Account> getAllAccounts() {
        List<Account> accounts = mStorage.getAccounts();
        accounts.addAll(mTemporaryAccounts);
        return accounts;
    }
    
    /**
     * Storage applies the filter to stored accounts and pass() applies it here to temporaries,
     * keeping stored accounts first.
     */
    private List<Account> getAllAccounts(IAccountsFilter filter) {
        List<Account> accounts = mStorage.getAccounts(filter);
        for (Account account : mTemporaryAccounts) {
            if (filter.pass(account)) {
                accounts.add(account);
            }
        }
        return accounts;
    }
    
    /**
     * True only when every account that has a manager reports ready; accounts without a manager
     * are skipped, and an empty list counts as ready. The loop stops at the first manager that is
     * not ready.
     */
    private boolean isReadyToShutdown() {
        boolean ready = true;
        for (Account account : getAllAccounts()) {
            if (account.getRegistrationManager() == null) {
                continue;
            }
            ready = account.getRegistrationManager().isReadyToShutdown();
            if (!ready) {
                break;
            }
        }
        return ready;
    }
    
    /**
     * Records the flag before notifying managers, so accounts created afterwards start in
     * background mode.
     */
    private void onAppInBackground() {
    	mIsAppInBackground = true;
    	for (Account account : getAllAccounts()) {
            if (account.getRegistrationManager() != null) {
            	account.getRegistrationManager().onAppInBackground();
            }
        }
    }
    
    /**
     * Clears the flag first for the same reason, then tells each existing manager.
     */
    private void onAppInForeground() {
    	mIsAppInBackground = false;
    	for (Account account : getAllAccounts()) {
            if (account.getRegistrationManager() != null) {
            	account.getRegistrationManager().onAppInForeground();
            }
        }
    }
    
    private void processPushMessage(Bundle bundle) {
        AccountsLog.d(TAG, "processPushMessage - contents: " + bundle.toString());

        // With client-managed push, a message targets one account through the accountUUID extra;
        // otherwise only gcmInvite events are handled, and they go to every enabled SIP account.
        if (Settings.get(mContextRef.get()).getBool(ESetting.PushAccountsManagedByClient)) {
            final String accountUuid = bundle.getString("accountUUID");
            // Messages that lack the UUID are dropped with a warning.
            if (TextUtils.isEmpty(accountUuid)) {
                AccountsLog.w(TAG, "processPushMessage - account UUID not present in push message data");
                return;
            }
                
            String event = bundle.getString("event");
            // The first enabled SIP account whose push UUID matches wins. A tunnelTest event
            // matches only a temporary account, so stored accounts with the same UUID are passed
            // over.
            for (Account account : getAllAccounts(AccountsFilter.ENABLED_SIP)) {
                if (accountUuid.equals(account.getStr(EAccountSetting.PushAccountUUID))
                        && (!"tunnelTest".equals(event) || account.isTemporary())) {
                    account.getRegistrationManager().onPushMessage(bundle);
                    return;
                }
            }
            AccountsLog.w(TAG, "processPushMessage - account not found for UUID: " + accountUuid);
        } else {
            final String event = bundle.getString("event");
            if (event != null && "gcmInvite".equals(event)) {
                for (Account account : getAllAccounts(AccountsFilter.ENABLED_SIP)) {
                    account.getRegistrationManager().onPushMessage(bundle);
                }
            }
        }
    }
    
    public void destroy() {
        AccountsLog.d(TAG, "destroy [start]");

        // The singleton slot is cleared only if it still points at this instance, so an instance
        // created later is left alone.
        synchronized (InitializerLock) {
            if (Instance == this)
                Instance = null;
        }

        if((mPushMessageDisposable != null) && (!mPushMessageDisposable.isDisposed())){
            mPushMessageDisposable.dispose();
        }

        // Mwi stops receiving changes before it is destroyed.
        mChangeObservers.detachObserver(mMwi);
        mMwi.destroy();
    
        Settings.get(mContextRef.get()).detachObserver(mSettingsObserver);
    
        // Managers are told to shut down only if some of them are not already ready.
        if (!isReadyToShutdown()) {
            for (Account account : getAllAccounts()) {
                if (account.getRegistrationManager() != null) {
                    account.getRegistrationManager().onShutdown();
                }
            }
        }
    
        if (mBackgroundOrForegroundObservableDisposable  != null) {
            mBackgroundOrForegroundObservableDisposable.dispose();
        }
    
        AccountsLog.d(TAG, "destroy [end]");
    }
    
    /** {@inheritDoc} */
    @Override
    public void attachChangeObserver(@NonNull IAccountsChangeObserver observer) {
        mChangeObservers.attachObserver(observer); 
    }

    /** {@inheritDoc} */
    @Override
    public void attachStateObserver(@NonNull IAccountsStateObserver observer){
        mStateObservers.attachObserver(observer);
    }
    
    /** {@inheritDoc} */
    @NonNull
    @Override
    public CreateAccountResult createAccount(@NonNull AccountTemplate accountTemplate) {
        // Storage validates and persists the account; its diff holds the new account as the first
        // added entry, and the result pairs that account with any error.
        AccountsChangeInfo info = mStorage.createAccount(accountTemplate);
        CreateAccountResult result = new CreateAccountResult(info.addedAccounts.get(0), info.error);
        if (!info.hasError()) {
            Account account = info.addedAccounts.get(0);

            // Without a phone the account is saved but has no manager until a later
            // initRegistration.
            if (mSipPhoneAndroidRef != null) {
                account.initRegistration(mSipPhoneAndroidRef.get(), mAccountObserver, mIsAppInBackground);
                account.getRegistrationManager().onCreate();
            }
            
            fireOnAccountsChanged(info);
        }
        return result;
    }
    
    /** {@inheritDoc} */
    @NonNull
    @Override
    public CreateAccountResult createTemporaryAccount(@NonNull AccountTemplate accountTemplate) {
        AccountsChangeInfo info = new AccountsChangeInfo();
        
        // temporary accounts get descending ids starting from Integer.MAX_VALUE
        int temporaryId = Integer.MAX_VALUE;
        // Each id at or below the running candidate moves the candidate to one below that id, so
        // the result ends lower than every existing temporary id whatever the list order. Example:
        // ids MAX then MAX-1 give MAX-1, then MAX-2; an empty list gives MAX. getAccount(int)
        // treats ids at or above getMaxAccounts as temporary.
        for (Account account : mTemporaryAccounts) {
            if (temporaryId >= account.getId()) {
                temporaryId = account.getId() - 1;
            }
        }
        
        // The id is written straight into the account data, since storage never assigns one to
        // temporaries.
        Account account = new Account(mContextRef.get(), accountTemplate);
        account.getData().set(EAccountSetting.Id, temporaryId);

        // Added to the list before registration starts, so callbacks raised by onCreate can
        // already find the account.
        mTemporaryAccounts.add(account);
        if (!info.hasError()) {
            if (mSipPhoneAndroidRef != null) {
                account.initRegistration(mSipPhoneAndroidRef.get(), mAccountObserver, mIsAppInBackground);
                account.getRegistrationManager().onCreate();
            }
            info.addedAccounts.add(account);
            fireOnAccountsChanged(info);
        }
        
        return new CreateAccountResult(account, info.error);
    }
    
    /** {@inheritDoc} */
    @Override
    public void deleteAccount(@NonNull Account account){
        AccountsChangeInfo info;
        if (account.isTemporary()) {
            info = new AccountsChangeInfo();
            
            // Removes every entry with the same identifier; i-- keeps the index on the element
            // that shifted into the removed slot.
            for (int i = 0; i < mTemporaryAccounts.size(); i++) {
                if (mTemporaryAccounts.get(i).getIdentifier().equals(account.getIdentifier())) {
                    mTemporaryAccounts.remove(i);
                    i--;
                }
            }
            
            info.removedAccounts.add(account);
        } else {
            info = mStorage.deleteAccount(account);
        }
        // On failure the error is stored on the account and surfaced as a state change; on success
        // the manager is deleted before the change is announced.
        if (info.hasError()) {
            AccountsLog.e(TAG, "deleteAccount - error: " + info.error.getMessage(mContextRef.get(), account.getData()));
            account.setError(info.error);
            fireOnStateChanged(account, account.getState());
        } else if (info.hasRemovedAccounts()) {
            if (account.getRegistrationManager() != null) {
                account.getRegistrationManager().onDelete();
            }
            fireOnAccountsChanged(info);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void detachChangeObserver(@NonNull IAccountsChangeObserver observer){
        mChangeObservers.detachObserver(observer);
    }

    /** {@inheritDoc} */
    @Override
    public void detachStateObserver(@NonNull IAccountsStateObserver observer) {
        mStateObservers.detachObserver(observer);
    }
    
    /** {@inheritDoc} */
    @Override
    public void disableAccount(@NonNull Account account) {
        // The change is staged in a transaction. Temporaries apply it directly and report only
        // settings that actually changed, while stored accounts go through storage with the
        // disable error source.
        AccountData.Transaction t = account.getData().getTransaction();
        t.set(EAccountSetting.Enabled, false);
        AccountsChangeInfo info;
        if (account.isTemporary()) {
            info = new AccountsChangeInfo();
            Set<EAccountSetting> updates = t.applyUpdates();
            if (!updates.isEmpty()) {
                info.updatedAccounts.put(account, updates);
            }
        } else {
            info = mStorage.updateAccount(account, t, IAccountError.EAccountErrorSource.ActionDisable);
        }
        // The outcomes are exclusive: a storage error is only logged, an account with an internal
        // error republishes its state, and otherwise a now-disabled account stops its manager. The
        // change event fires in every case, even after an error.
        if (info.hasError()) {
            AccountsLog.e(TAG, "disableAccount - error: " + info.error.getMessage(mContextRef.get(), account.getData()));
        } else if (account.hasErrorInternal()) {
            fireOnStateChanged(account, account.getState());
        } else if (!account.getBool(EAccountSetting.Enabled)) {
            if (account.getRegistrationManager() != null) {
                account.getRegistrationManager().onDisable();
            }
        }
        fireOnAccountsChanged(info);
    }

    /** {@inheritDoc} */
    @Override
    public void disableAllAccounts() {
        // Covers stored and temporary accounts alike with one full disableAccount call each, so
        // every account produces its own change event.
        for (Account account : getAllAccounts()) {
            disableAccount(account);
        }
    }
    
    /** {@inheritDoc} */
    @Override
    public void enableAccount(@NonNull Account account) {
        // Mirrors disableAccount, but a storage error is also recorded on the account and
        // published as a state change, and the manager starts only if the account ended up
        // enabled.
        AccountData.Transaction t = account.getData().getTransaction();
        t.set(EAccountSetting.Enabled, true);
        AccountsChangeInfo info;
        if (account.isTemporary()) {
            info = new AccountsChangeInfo();
            Set<EAccountSetting> updates = t.applyUpdates();
            if (!updates.isEmpty()) {
                info.updatedAccounts.put(account, updates);
            }
        } else {
            info = mStorage.updateAccount(account, t, IAccountError.EAccountErrorSource.ActionEnable);
        }
        if (info.hasError()) {
            AccountsLog.e(TAG, "enableAccount - error: " + info.error.getMessage(mContextRef.get(), account.getData()));
            account.setError(info.error);
            fireOnStateChanged(account, account.getState());
        } else if (account.hasErrorInternal()) {
            fireOnStateChanged(account, account.getState());
        } else if (account.getBool(EAccountSetting.Enabled)) {
            if (account.getRegistrationManager() != null) {
                account.getRegistrationManager().onEnable();
            }
        }
        fireOnAccountsChanged(info);
    }
    
    /** {@inheritDoc} */
    @Override
    public void enableAllAccounts() {
        // Same per-account loop as disableAllAccounts, one change event per account.
        for (Account account : getAllAccounts()) {
            enableAccount(account);
        }
    }

    @Nullable
    @Override
    public Account getAccount(int accountId) {
        // Ids below the storage maximum are looked up in storage; higher ones, such as the values
        // near Integer.MAX_VALUE given to temporaries, are searched in the temporary list. With a
        // maximum of 10, id 3 goes to storage and Integer.MAX_VALUE - 1 goes to the list. Null
        // when nothing matches.
        if (accountId < mStorage.getMaxAccounts()) {
            return mStorage.getAccount(accountId);
        } else {
            for (Account account : mTemporaryAccounts) {
                if (account.getId() == accountId) {
                    return account;
                }
            }
        }
        return null;
    }
    
    /** {@inheritDoc} */
    @Override
    public Account getAccount(@NonNull IAccountsFilter filter) {
        // First match in the filter's order, or null when nothing matches.
        List<Account> accounts = getAccounts(filter);
        if (accounts.isEmpty()) {
            return null;
        }
        return accounts.get(0);
    }
    
    /** {@inheritDoc} */
    @Nullable
    @Override
    public Account getAccount(String identifier) {
        // Storage is searched first; temporaries are checked only when it finds nothing.
        Account account = mStorage.getAccount(identifier);
        if (account == null) {
            for (Account temporaryAccount : mTemporaryAccounts) {
                if (temporaryAccount.getIdentifier().equals(identifier)) {
                    return temporaryAccount;
                }
            }
        }
        return account;
    }
    
    /** {@inheritDoc} */
    @Nullable
    @Deprecated
    @Override
    public Account getAccountByNickname(String nickname) {
        // Same fallback order as the identifier lookup, matching on nickname.
        Account account = mStorage.getAccountByNickname(nickname);
        if (account == null) {
            for (Account temporaryAccount : mTemporaryAccounts) {
                if (temporaryAccount.getNickname().equals(nickname)) {
                    return temporaryAccount;
                }
            }
        }
        return account;
    }
    
    /** {@inheritDoc} */
    @NonNull
    @Override
    public List<Account> getAccounts() {
        // Stored accounts only; temporaries are left out here.
        return mStorage.getAccounts();
    }

    /** {@inheritDoc} */
    @NonNull
    @Override
    public List<Account> getAccounts(@NonNull IAccountsFilter filter){
        List<Account> list;
        // Temporaries are included only for filters that implement
        // IAccountsFilterWithTemporaryAccounts; other filters see stored accounts only.
        if (filter instanceof IAccountsFilterWithTemporaryAccounts) {
            list = getAllAccounts(filter);
        } else {
            list = mStorage.getAccounts(filter);
        }
        return list;
    }

    /** {@inheritDoc} */
    @Nullable
    @Override
    public Account getPrimaryAccount(){
        return mStorage.getPrimaryAccount();
    }
    
    /** {@inheritDoc} */
    @Override
    public boolean isPrimaryAccount(@NonNull Account account){
        // Compares by id rather than by reference, and returns false when there is no primary
        // account.
        return (mStorage.getPrimaryAccount() != null) && (account.getId() ==  mStorage.getPrimaryAccount().getId());
    }
    
    /** {@inheritDoc} */
    @Override
    public boolean prepareShutdown(IAccountsShutdownReadyListener listener, boolean notifyIfReady) {
        // If ready now, the listener is called at once only when notifyIfReady is set, and it is
        // not kept. Otherwise it is stored for the account observer to call. Managers get
        // onShutdown only on the first pending request, while later calls just replace the
        // listener. Returns whether shutdown could proceed immediately.
        boolean isReady = isReadyToShutdown();
    
        AccountsLog.d(TAG, "prepareShutdown - ready: " + isReady);
        if (isReady) {
            if (notifyIfReady) {
                listener.onReadyToShutdown();
            }
        }
        else {
            if (mShutdownReadyListener != null) {
                mShutdownReadyListener = listener;
            }
            else {      
                mShutdownReadyListener = listener;
                
                for (Account account : getAllAccounts()) {
                    if (account.getRegistrationManager() != null) {
                        account.getRegistrationManager().onShutdown();
                    }
                }
            }
        }
    
        return isReady;
    }
    
    /** 
     * {@inheritDoc}
     * 
     * Handles accounts that are temporary */
    @Override
    public void setPrimaryAccount(@NonNull Account account){
        // Temporaries and the FeatureDisableChangeDefaultAccount setting both block the change,
        // leaving only a log entry.
        if (account.isTemporary()) {
            AccountsLog.e(TAG, "setPrimaryAccount() - temporary account can't be set as primary.");
            return;
        }
    
        if (Settings.get(mContextRef.get()).getBool(ESetting.FeatureDisableChangeDefaultAccount)) {
            AccountsLog.e(TAG, "setPrimaryAccount() - changing of primary account is disabled.");
            return;
        }
        
        Account previousPrimary = mStorage.getPrimaryAccount();
        
        mStorage.setPrimaryAccount(account);
        
        // Reference comparison: an event fires only when storage now returns a different Account
        // object than before.
        if (mStorage.getPrimaryAccount() != previousPrimary) {
            AccountsChangeInfo info = new AccountsChangeInfo();
            info.primaryAccountChanged = true;
            
            fireOnAccountsChanged(info);
        }
    }
    
    /** {@inheritDoc} */
    @Override
    public void updateAccount(@NonNull Account account, @NonNull AccountData.Transaction t) {
        AccountsChangeInfo info;
        // For a temporary account the transaction must carry the account's own id; a mismatch is
        // reported as AccountNotFound and nothing is applied.
        if (account.isTemporary()) {
            info = new AccountsChangeInfo();
            if (account.getId() != t.getInt(EAccountSetting.Id)) {
                info.error = new AccountError(EAccountError.AccountNotFound, IAccountError.EAccountErrorSource.ActionUpdate);
            } else {
                Set<EAccountSetting> updates = t.applyUpdates();
                if (!updates.isEmpty()) {
                    info.updatedAccounts.put(account, updates);
                }
            }
        } else {
            info = mStorage.updateAccount(account, t, IAccountError.EAccountErrorSource.ActionUpdate);
        }
        // Errors are only logged, and an update with no effective change fires nothing.
        if (info.hasError()) {
            AccountsLog.e(TAG, "updateAccount - error: " + info.error.getMessage(mContextRef.get(), account.getData()));
        } else if (info.hasUpdatedAccounts()) {
            // An account with an internal error that is now disabled stops its manager; otherwise
            // the manager gets exactly the settings this diff reports for the account.
            if ((account.hasErrorInternal()) && (!account.getBool(EAccountSetting.Enabled))) {
                if (account.getRegistrationManager() != null) {
                    account.getRegistrationManager().onDisable();
                }
            } else {
                Set<EAccountSetting> changedSettings = info.getChangedSettings(account);
                if (account.getRegistrationManager() != null) {
                    account.getRegistrationManager().onUpdate(changedSettings);
                }
            }
            
            fireOnAccountsChanged(info);            
        } else {
            AccountsLog.d(TAG, "updateAccount - no changes");
        }
    }
    
    @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError", "CheckResult"})
    @Override
    public void updateAccountPoints(Account account) {
        // Airtime sharing is checked first; when it is off, the isPhytterFeature path is tried,
        // and Objects.requireNonNull throws a NullPointerException if the module is absent.
        if (BriaGraph.INSTANCE.getAccountBalanceModule() != null && BriaGraph.INSTANCE.getAccountBalanceModule().isFullEnabledAirtimesharing(account)) {
            // The subscription result is not kept, so it cannot be cancelled from here.
            BriaGraph.INSTANCE.getAccountBalanceModule().getAirTimeSharingObservable(account).subscribe((data, ex) -> {
                // no data is delivered when the request failed
                if (data == null) {
                    return;
                }
                // The module stores the points, then a transaction with no staged changes is
                // pushed through storage to produce a change event for observers.
                BriaGraph.INSTANCE.getAccountBalanceModule().storeAccountPoints(account, data.getAmount(), data.getCurrency());
                AccountsChangeInfo info = mStorage.updateAccount(account, account.getData().getTransaction(), IAccountError.EAccountErrorSource.ActionUpdate);
                fireOnAccountsChanged(info);
            });
        } else if (Objects.requireNonNull(BriaGraph.INSTANCE.getAccountBalanceModule()).isPhytterFeature()) {
            // Points from this source are written to the Points setting through storage, the same
            // way as a normal update.
            BriaGraph.INSTANCE.getAccountBalanceModule().getPhytterObservable(account).subscribe((points) -> {
                AccountData.Transaction t = account.getData().getTransaction();
                t.set(EAccountSetting.Points, points);
                AccountsChangeInfo info = mStorage.updateAccount(account, t, IAccountError.EAccountErrorSource.ActionUpdate);
                fireOnAccountsChanged(info);
            });
        }
    }
}
