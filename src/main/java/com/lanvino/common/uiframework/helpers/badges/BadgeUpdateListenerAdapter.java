/*
 * Turns change events from accounts, registration, voicemail counts, own presence, buddy requests,
 * SSM updates, selected settings, the unread missed-call count, IM data and remote sync into calls
 * that tell one listener which BadgeId needs refreshing. It does not compute badge values; it only
 * names the badge, so the listener must re-read the state itself. The constructor registers with
 * every source and stores the observer objects and disposables it creates. destroy undoes each of
 * those registrations and then clears the listener.
 */
package com.lanvino.common.uiframework.helpers.badges;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.accounts.core.IAccountsChangeObserver;
import com.lanvino.common.controller.accounts.core.IAccountsStateObserver;
import com.lanvino.common.controller.accounts.core.mwi.IMwiObserver;
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;
import com.lanvino.common.controller.calllog.CallLogApi;
import com.lanvino.common.controller.contacts.buddy.BuddyRequests;
import com.lanvino.common.controller.im.IImData;
import com.lanvino.common.controller.presence.IBuddyRequestNumberObserver;
import com.lanvino.common.controller.presence.OwnPresence;
import com.lanvino.common.controller.presence.OwnPresenceManager;
import com.lanvino.common.controller.remotesync.ERemoteSyncState;
import com.lanvino.common.controller.remotesync.callhistory.RemoteSyncCallLogModule;
import com.lanvino.common.controller.remotesync.messaging.RemoteSyncMessagesModule;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.ssm.SsmController;
import com.lanvino.common.controller.ssm.SsmUpdate;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

/**
 * Single fan-in point for badge refreshes: every callback below ends in one or two
 * onBadgeInfoChanged calls and keeps no state of its own.
 */
public class BadgeUpdateListenerAdapter
		implements IAccountsChangeObserver,
		IAccountsStateObserver, SsmController.IObserver,
		ISettingsObserver,
		IMwiObserver {

	private static final String TAG = "BadgeUpdateListenerAdapter";
	/**
	 * Receives every badge notification from every source; set to null by destroy.
	 */
	private BadgeChangeListener mListener;
	@NotNull
	private final Settings mSettings;

	private final IAccounts mAccounts;
	private final BuddyRequests mBuddyRequests;
	private final OwnPresenceManager mOwnPresenceManager;
	private final IImData mImData;
	private final SsmController mSsmController;

	/**
	 * Passed to attachWeakObserver so only these four settings are reported; onSettingsChanged
	 * sends forwarding settings to SETTINGS and ImPresence or Sms to CHAT.
	 */
	private final Set<ESetting> mObservedSettings = EnumSet.of(
			ESetting.ForwardCalls,
			ESetting.ForwardToNumber,
			ESetting.ImPresence,
			ESetting.Sms
	);

	@Nullable
	private Disposable mCountOfUnreadMissedCallsDisposable;

	/**
	 * Stays null when no IM data is given to the constructor, which is why disposal goes through
	 * the null-tolerant dispose helper.
	 */
	@Nullable
	private Disposable mImDataChangedDisposable;
	/**
	 * Holds both remote sync subscriptions built by setupRemoteSyncObservers, so destroy can end
	 * them with one call.
	 */
	private CompositeDisposable syncDisposable;

	private void dispose(@Nullable Disposable disposable) {
		if (disposable != null) {
			disposable.dispose();
		}
	}

	/**
	 * Carries only which badge changed, never a count or value.
	 */
	public interface BadgeChangeListener {
		void onBadgeInfoChanged(BadgeId badgeId);
	}

	/**
	 * Any own-presence change refreshes CHAT; the old and new presence are ignored. The instance
	 * is kept in a field so the same object can be passed to detachObserver in destroy.
	 */
	private OwnPresenceManager.IObserver mSelfPresenceUpdateObserver = new OwnPresenceManager.IObserver() {
		@Override
		public void onPresenceUpdate(OwnPresence oldPresence, OwnPresence newPresence) {
			mListener.onBadgeInfoChanged(BadgeId.CHAT);
		}
	};

	/**
	 * Any change in the number of buddy requests refreshes CONTACTS, whatever the old and new
	 * numbers are.
	 */
	private IBuddyRequestNumberObserver mBuddyRequestNumberObserver = new IBuddyRequestNumberObserver() {
		@Override
		public void onBuddyRequestNumberChanged(int oldNumber, int newNumber) {
			mListener.onBadgeInfoChanged(BadgeId.CONTACTS);
		}
	};

	/**
	 * imData may be null, which skips the IM subscription; every other dependency is used without
	 * a null check.
	 */
	public BadgeUpdateListenerAdapter(@NonNull BadgeChangeListener listener,
											 Settings settings,
											 IAccounts accounts,
											 BuddyRequests buddyRequests,
											 CallLogApi callLogApi,
											 OwnPresenceManager ownPresenceManager,
											 IImData imData,
                                             SsmController ssmController) {
		this.mListener = listener;
		this.mSettings = settings;
		this.mAccounts = accounts;
		this.mBuddyRequests = buddyRequests;
		this.mOwnPresenceManager = ownPresenceManager;
		this.mImData = imData;
		this.mSsmController = ssmController;

		mAccounts.attachChangeObserver(this);
		mAccounts.attachStateObserver(this);
		mAccounts.getMwi().attachObserver(this);
		mOwnPresenceManager.getObservable().attachWeakObserver(mSelfPresenceUpdateObserver);
		mBuddyRequests.getBuddyRequestNumberObservable().attachWeakObserver(mBuddyRequestNumberObserver);
		mSsmController.getObservable().attachWeakObserver(this);

		// Each emitted count, whatever its value, triggers a HISTORY refresh; errors are only
		// logged, and no further counts arrive after one.
		mCountOfUnreadMissedCallsDisposable =
				callLogApi.getCountOfUnreadMissedCalls()
						.subscribe(
								integer -> mListener.onBadgeInfoChanged(BadgeId.HISTORY),
								e -> Log.e(TAG, "CallLogApi error", e)
						);

		mSettings.attachWeakObserver(this, mObservedSettings);

		if (mImData != null) {
			// Five IM and chat streams are merged and sampled every 500 ms: for example, twenty
			// events inside one window produce a single CHAT refresh when the window ends, and a
			// window with no events produces none.
			mImDataChangedDisposable = mImData
					.getObservableOnDataChanged()
					.mergeWith(mImData.getChatRepo().getDataChangedObservable())
					.mergeWith(mImData.getObservableOnCounterChanged())
					.mergeWith(mImData.getChatRepo().getGetChatCounterObservable())
					.mergeWith(mImData.getChatRepo().getChatRepoReloadedObservable())
					.sample(500, TimeUnit.MILLISECONDS, Schedulers.computation())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(AndroidSchedulers.mainThread())
					.subscribe(
							o -> mListener.onBadgeInfoChanged(BadgeId.CHAT),
							e -> Log.e(TAG, "Throwable: " + e.getMessage()));
		}

		syncDisposable = setupRemoteSyncObservers();
	}

	/**
	 * The sync modules are looked up from the BriaGraph singleton on each call instead of being
	 * passed to the constructor.
	 */
	private RemoteSyncCallLogModule getCallLogSync() {
		return BriaGraph.INSTANCE.getRemoteSyncCallLog();
	}

	private RemoteSyncMessagesModule getMessageSync() {
		return BriaGraph.INSTANCE.getRemoteSyncMessages();
	}

	/**
	 * Builds two subscriptions: sync state changes, sync errors and account-set events all map to
	 * SETTINGS, while completed message syncs map to CHAT. Both error handlers are empty.
	 */
	private CompositeDisposable setupRemoteSyncObservers() {
		CompositeDisposable disposable = new CompositeDisposable();
		disposable.addAll(
				Observable.merge(
						syncStateChanges(),
						syncStateErrors(),
						getMessageSync().getAccountSetEvent())
						.subscribe(
								o -> mListener.onBadgeInfoChanged(BadgeId.SETTINGS),
						    e -> {
						    }
						),
				getMessageSync().getSynced()
						.subscribe(
								o -> mListener.onBadgeInfoChanged(BadgeId.CHAT),
								e -> {
								}
						));
		return disposable;
	}

	/**
	 * State changes from both the call-log and message sync modules, interleaved as they arrive.
	 */
	private Observable<ERemoteSyncState> syncStateChanges() {
		return Observable.merge(getCallLogSync().getState(), getMessageSync().getState());
	}

	private Observable<Pair<String, String>> syncStateErrors() {
		return Observable.merge(getCallLogSync().getError(), getMessageSync().getError());
	}

	/**
	 * Reverses each registration the constructor made, then clears the listener.
	 */
	public void destroy() {
		mAccounts.detachStateObserver(this);
		mAccounts.detachChangeObserver(this);
		mAccounts.getMwi().detachObserver(this);
		mOwnPresenceManager.getObservable().detachObserver(mSelfPresenceUpdateObserver);
		mBuddyRequests.getBuddyRequestNumberObservable().detachObserver(mBuddyRequestNumberObserver);
		mSsmController.getObservable().detachObserver(this);
		mSettings.detachObserver(this);

		dispose(mImDataChangedDisposable);
		dispose(mCountOfUnreadMissedCallsDisposable);

		// Always non-null here, because the constructor assigns it unconditionally.
		syncDisposable.dispose();

		mListener = null;
	}

	/**
	 * Any account change, whatever it is, refreshes SETTINGS.
	 */
	@Override
	public void onAccountsChanged(AccountsChangeInfo info) {
		mListener.onBadgeInfoChanged(BadgeId.SETTINGS);
	}

	/**
	 * A registration state change refreshes two badges, PHONE first and then SETTINGS.
	 */
	@Override
	public void onStateChanged(@NonNull Account account, @NonNull ERegistrationState state) {
		mListener.onBadgeInfoChanged(BadgeId.PHONE);
		mListener.onBadgeInfoChanged(BadgeId.SETTINGS);
	}

	/**
	 * Channel-level registration changes do not affect any badge.
	 */
	@Override
	public void onChannelStateChanged(@NonNull Account account, @NonNull AbstractRegistrationManager.RegistrationChannelId channel, @NonNull IRegistrationChannelState newState) {}

	@Override
	public void onMwiCountChanged(Account changedAccount) {
		mListener.onBadgeInfoChanged(BadgeId.PHONE);
	}

	/**
	 * Both groups are checked independently, so a set such as {ForwardCalls, Sms} triggers
	 * SETTINGS and then CHAT.
	 */
	@Override
	public void onSettingsChanged(Set<ESetting> set) {
		if(set.contains(ESetting.ForwardCalls) ||
				set.contains(ESetting.ForwardToNumber)) {
			mListener.onBadgeInfoChanged(BadgeId.SETTINGS);
		}

		if (set.contains(ESetting.ImPresence) ||
				set.contains(ESetting.Sms)) {
			mListener.onBadgeInfoChanged(BadgeId.CHAT);
		}
	}

	/**
	 * Every SSM update refreshes SETTINGS, whatever it contains.
	 */
	@Override
	public void onSsmUpdate(SsmUpdate ssmUpdate) {
		mListener.onBadgeInfoChanged(BadgeId.SETTINGS);
	}
}
