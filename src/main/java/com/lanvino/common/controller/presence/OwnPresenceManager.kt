/*
 * Works out this client's own IM presence from four live inputs and then publishes and broadcasts
 * it. The inputs are the IM presence setting, whether a presence-capable account is registered,
 * whether DnD may be chosen, and the phone state. The init block turns registration events and SIP
 * IsIMPresence setting changes into replayed boolean streams, combines them with the setting and
 * phone state, and sends each new calculated result to updatePresence, which publishes to active
 * XMPP accounts and notifies observers. Callers can also set presence directly through
 * updateAndSavePresence, which publishes and saves, or handleIncomingPassivePresence, which only
 * stores and notifies. The shared presence field feeds both calcPresence and XMPP republishing on
 * registration, and shutdown must run to detach the account observers and dispose every
 * subscription.
 */
package com.lanvino.common.controller.presence

import android.text.TextUtils

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.AccountsChangeInfo
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.IAccountsChangeObserver
import com.lanvino.common.controller.accounts.core.IAccountsStateObserver
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.phone.IPhoneCtrlEvents
import com.lanvino.common.controller.phone.PhoneStateRxObservable
import com.lanvino.common.controller.presence.refactoring.EPresenceStatus
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettingsReader
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.util.INotificationAction
import com.lanvino.common.util.IObservable
import com.lanvino.common.util.Log
import com.lanvino.common.util.SyncObservableDelegate
import com.lanvino.common.util.rx.AccountRegistrationStateTracker
import com.lanvino.common.util.rx.BoolSettingRxObservable

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

/**
 * Handles IM presence of this client, for single or multiple xmpp accounts.
 */
class OwnPresenceManager(
        private val settings: Settings,
        private val accounts: IAccounts,
        private val ownPresenceRepository: OwnPresenceRepository,
        private val presenceStatuses: PresenceStatuses,
        private val accountRegistrationStateTracker: AccountRegistrationStateTracker) {

    companion object {
        private val TAG: String = "OwnPresenceManager"

        /**
         * Returns an empty note when the status-note feature is disabled or the status is
         * AppearOffline, and the real note otherwise; for example, AppearOffline with note "busy"
         * publishes "".
         */
        fun sanitizeCustomNoteForPublishing(ownPresence: OwnPresence, settings: ISettingsReader<ESetting>): String {
            val customNote = ownPresence.realPresenceNote
            val disableCustomNote = settings.getBool(ESetting.FeatureDisableMyStatusNote)
            val appearOfflineStatus = ownPresence.status == EPresenceStatus.AppearOffline
            return if (disableCustomNote || appearOfflineStatus) "" else customNote
        }
    }

    private val mObservers = SyncObservableDelegate<IObserver>()
    /**
     * Holds the last presence set by updatePresence or handleIncomingPassivePresence, or the
     * initial value from init; calcPresence reads it as the current presence, and XMPP
     * republishing on registration sends it.
     */
    var presence: OwnPresence = OwnPresence(EPresenceStatus.Unknown, "")
        private set
    /**
     * Emits a bare trigger value so the presence-support stream re-evaluates when a SIP account's
     * IsIMPresence setting changes without any registration event.
     */
    private val mAccountIMPresenceSubject: PublishSubject<Int> = PublishSubject.create()
    private val mAccountsChangeObserver = object : IAccountsChangeObserver {
        override fun onAccountsChanged(info: AccountsChangeInfo) {
            // Only SIP accounts whose changed settings include IsIMPresence emit a trigger, one
            // per matching account in the change set.
            for (account in info.updatedAccounts) {
                val type = account.type
                if (type != EAccountType.Sip) continue
                val settings = info.getChangedSettings(account)
                if (settings.contains(EAccountSetting.IsIMPresence))
                    mAccountIMPresenceSubject.onNext(0)
            }
        }
    }

    private val mAccountsStateObserver = object : IAccountsStateObserver {
        override fun onChannelStateChanged(account: Account, channel: AbstractRegistrationManager.RegistrationChannelId, state: IRegistrationChannelState) {}
        // Republishes the current presence whenever an XMPP account's registration state changes
        // and it can perform XMPP operations, so a newly connected account receives the latest
        // status.
        override fun onStateChanged(account: Account, state: ERegistrationState) {
            if (account.type == EAccountType.Xmpp && account.canPerformXmppOperations()) {
                publishXmppPresence(account, presence)
            }
        }
    }

    private var mCalculatedPresenceDisposable: Disposable? = null
    private val mConnectionDisposables = CompositeDisposable()
    /**
     * The lateinit fields are all assigned in init before anything reads them.
     */
    private lateinit var mImpsSettingRxObservable: BoolSettingRxObservable
    private lateinit var mASipAccountIsRegisteredObservable: Observable<Boolean>
    private lateinit var mAnAccountSupportingPresenceIsRegisteredObservable: Observable<Boolean>
    private lateinit var mCanChangeToDnDStatusObservable: Observable<Boolean>

    init {
        // Uses the stored presence if the repository has one, and otherwise the branded online
        // status with an empty note.
        presence = ownPresenceRepository
                .presenceFromSettings
                .takeIf { it.hasValue }
                ?.value ?: OwnPresence(EPresenceStatus.getBrandedOnlineStatus(settings), "")
        mImpsSettingRxObservable = BoolSettingRxObservable(settings, ESetting.ImPresence)

        // Each SIP channel event becomes a plain trigger, and startWith forces one evaluation at
        // construction. replay(1) with autoConnect(0) connects at once and caches the latest
        // answer for later subscribers, and the connection is kept in mConnectionDisposables so
        // shutdown can end it.
        mASipAccountIsRegisteredObservable = accountRegistrationStateTracker
                .sipChannelObservable
                .filter { (account, _) -> account.type == EAccountType.Sip }
                .map { _ -> 0 }
                .startWith(0)
                .map {
                    // Re-queries all accounts on every trigger instead of using the event payload,
                    // so the result is true while at least one SIP account is Registered.
                    accounts.getAccounts { account ->
                        account.type == EAccountType.Sip && account.state == ERegistrationState.Registered
                    }.size > 0
                }
                .distinctUntilChanged()
                .doOnNext { x -> Log.d(TAG, "a SIP account is registered: " + x) }
                .replay(1)
                .autoConnect(0) { d -> mConnectionDisposables.add(d) }

        // Any SIP, XMPP or XMPP-proxy channel event, or an IsIMPresence change, triggers a
        // recount. The 100 ms debounce collapses bursts, so the first value appears about 100 ms
        // after construction.
        mAnAccountSupportingPresenceIsRegisteredObservable = Observable.merge(
                accountRegistrationStateTracker
                        .sipChannelObservable
                        .map { _ -> 0 },
                accountRegistrationStateTracker
                        .xmppChannelObservable
                        .map { _ -> 0 },
                accountRegistrationStateTracker
                        .xmppProxyChannelObservable
                        .map { _ -> 0 },
                mAccountIMPresenceSubject)
                .startWith(0)
                // debounce account changes
                .debounce(100, TimeUnit.MILLISECONDS, Schedulers.computation())
                .map {
                    // Counts Registered accounts that are XMPP, or SIP with IsIMPresence enabled;
                    // a Registered SIP account without that setting does not count here.
                    accounts.getAccounts { account ->
                        account.state == ERegistrationState.Registered
                                && (account.type == EAccountType.Xmpp
                                || (account.type == EAccountType.Sip && account.getBool(EAccountSetting.IsIMPresence)))
                    }.size > 0
                }
                .distinctUntilChanged()
                .doOnNext { x -> Log.d(TAG, "an account supporting presence is registered: " + x) }
                .replay(1)
                .autoConnect(0) { d -> mConnectionDisposables.add(d) }

        // Emits only after both inner streams have produced a value, and is true when either a
        // presence-capable account or any SIP account is registered.
        mCanChangeToDnDStatusObservable = Observables
                .combineLatest(mAnAccountSupportingPresenceIsRegisteredObservable,
                        mASipAccountIsRegisteredObservable)
                        { anAccountSupportingPresenceIsRegistered, aSipAccountIsRegistered ->
                            anAccountSupportingPresenceIsRegistered || aSipAccountIsRegistered
                        }
                .distinctUntilChanged()
                .doOnNext { x -> Log.d(TAG, "can change to DnD status: " + x) }
                .replay(1)
                .autoConnect(0) { d -> mConnectionDisposables.add(d) }

        // combineLatest emits nothing until all four inputs have emitted, then recalculates on any
        // change. Each calculation reads the presence field as it stands at that moment, and
        // distinctUntilChanged drops a result equal to the previous calculated one.
        mCalculatedPresenceDisposable =
            Observables.combineLatest(
                        mImpsSettingRxObservable
                                .observable
                                .doOnNext { x -> Log.d(TAG, "IMPS settings: " + x) },
                        mAnAccountSupportingPresenceIsRegisteredObservable,
                        mCanChangeToDnDStatusObservable,
                        PhoneStateRxObservable
                                .observable)
                        { imPresenceSetting, anAccountSupportingPresenceIsRegistered, canChangeToDnDStatus, phoneState ->
                            calcPresence(presence, imPresenceSetting,
                                    anAccountSupportingPresenceIsRegistered,
                                    canChangeToDnDStatus, phoneState)
                        }
                    .distinctUntilChanged()
                    .doOnNext { x -> Log.d(TAG, "calculated presence: " + x) }
                    .subscribe({ ownPresence ->
                        if (!settings.getBool(ESetting.FeaturePassivePresence)) {
                            updatePresence(ownPresence)
                        }
                    }, { t -> Log.e(TAG, "calculated presence error: " + t) })

        // The observers are attached only after the streams are built, because the state observer
        // calls publishXmppPresence with the current presence.
        accounts.attachChangeObserver(mAccountsChangeObserver)
        accounts.attachStateObserver(mAccountsStateObserver)
    }

    /**
     * Gives presence state for act user.
     */
    private fun calcPresence(currentPresence: OwnPresence,
                             imPresenceSetting: Boolean,
                             anAccountSupportingPresenceIsRegistered: Boolean,
                             canChangeToDnDStatus: Boolean,
                             phoneState: IPhoneCtrlEvents.EPhoneState): OwnPresence {
        // With the IM presence setting off, the result is always Unknown with an empty note,
        // whatever the other inputs are.
        if (!imPresenceSetting) {
            return OwnPresence(EPresenceStatus.Unknown, "")
        }

        // With no presence-capable account registered, the result is Offline unless DnD is allowed
        // and the stored status is DoNotDisturb. For example, a registered SIP account without
        // IsIMPresence and a stored DnD gives DoNotDisturb with the note cleared.
        if (!anAccountSupportingPresenceIsRegistered) {
            if (!canChangeToDnDStatus) {
                return OwnPresence(EPresenceStatus.Offline, "")
            }

            val tOwnStoredPresence = ownPresenceRepository
                    .presenceFromSettings
                    .takeIf { it.hasValue }
                    ?.value
            return if (tOwnStoredPresence == null || tOwnStoredPresence.status != EPresenceStatus.DoNotDisturb) {
                OwnPresence(EPresenceStatus.Offline, "")
            } else {
                OwnPresence(tOwnStoredPresence.status, "")
            }
        }

        // During a call, when the app manages presence, OnThePhone replaces only an untouched
        // status: branded online with an empty note, or Unknown. A user-chosen status or a
        // non-empty note is kept.
        if (phoneState == IPhoneCtrlEvents.EPhoneState.eInCall
                && settings.getBool(ESetting.FeatureManagePresenceByApp) // presence is managed via app's phone & chat activities
                && ((currentPresence.status == EPresenceStatus.getBrandedOnlineStatus(settings) && TextUtils.isEmpty(currentPresence.realPresenceNote))
                || currentPresence.status == EPresenceStatus.Unknown)) {
            return OwnPresence(EPresenceStatus.OnThePhone, "")
        }

        val tOwnStoredPresence = ownPresenceRepository
                .presenceFromSettings
                .takeIf { it.hasValue }
                ?.value
        // With nothing stored, the result falls back to the branded online status.
        if (tOwnStoredPresence == null) {
            return OwnPresence(EPresenceStatus.getBrandedOnlineStatus(settings), "")
        }

        var retPresence = tOwnStoredPresence
        // A stored status missing from the allowed list is swapped for its offline counterpart if
        // that is allowed, or else for branded online, and the note is cleared. For example,
        // stored AppearOffline with only Offline allowed gives Offline "".
        if (!presenceStatuses.list.contains(retPresence.status)) {
            if (retPresence.status === EPresenceStatus.AppearOffline
                    && presenceStatuses.list.contains(EPresenceStatus.Offline)) {
                retPresence = OwnPresence(EPresenceStatus.Offline, "")
            } else if (retPresence.status === EPresenceStatus.Offline
                    && presenceStatuses.list.contains(EPresenceStatus.AppearOffline)) {
                retPresence = OwnPresence(EPresenceStatus.AppearOffline, "")
            } else {
                retPresence = OwnPresence(EPresenceStatus.getBrandedOnlineStatus(settings), "")
            }
        }
        return retPresence
    }

    /**
     * Overwrite OwnPresenceManager's presence.
     */
    fun handleIncomingPassivePresence(ownPresence: OwnPresence) {
        // Unlike updatePresence, nothing is published to XMPP accounts and nothing is saved; the
        // field is only replaced and observers are told.
        val tOwnPrevPresence = presence
        presence = ownPresence
        fireOnPresenceUpdate(presence, tOwnPrevPresence)
    }

    private fun fireOnPresenceUpdate(presence: OwnPresence, previousPresence: OwnPresence) {
        // Every registered observer receives both the new and the previous presence.
        mObservers.notifyObservers(
        object : INotificationAction<IObserver> {
            override fun execute(observer: IObserver) {
                observer.onPresenceUpdate(presence, previousPresence)
            }
        })
    }

    private fun publishXmppPresence(acc: Account, ownPresence: OwnPresence) {
        Log.i(TAG, "publishXmppPresence " + acc.identifier + " " + ownPresence.toString())
        // With no SDK XMPP account attached, the call logs and returns without publishing.
        val xmppAccount = acc.sdkXmppAccount
                ?: run {
                    Log.i(TAG, "publishXmppPresence no account")
                    return
                }

        // The UI status is mapped to an SDK canned presence, and the note is passed through
        // sanitizeCustomNoteForPublishing.
        xmppAccount.publishCannedPresence(
                ImpsUtils.getXmppSDKCannedPresenceFromUiPresence(ownPresence.status),
                sanitizeCustomNoteForPublishing(ownPresence, settings))
    }

    private fun updatePresence(pOwnPresence: OwnPresence) {
        Log.d(TAG, "updatePresence - $pOwnPresence")
        // Only accounts matched by ACTIVE_IM are visited, and only the XMPP ones publish.
        // Publishing happens before the field changes and observers are notified.
        val accsActive = accounts.getAccounts(AccountsFilter.ACTIVE_IM)
        for (acc in accsActive) {
            val type = acc.type
            Log.d(TAG, "updatePresence " + acc.identifier + "  type: " + type)
            when (type) {
                EAccountType.Xmpp -> {
                    publishXmppPresence(acc, pOwnPresence)
                }
                else -> {}
            }
        }

        val tOwnPrevPresence = presence
        presence = pOwnPresence
        fireOnPresenceUpdate(presence, tOwnPrevPresence)
    }

    /**
     * @return true, if there is active account supporting presence (XMPP/SIP-SIMPLE) and can send custom presence note;
     *          it waits for first account registration state; default result before any account actually registers and gets its state is false
     */
    fun canChangeCustomNote(): Boolean {
        // Blocks the calling thread until the replayed stream has its first value, about 100 ms
        // after construction because of the debounce; after that it returns the cached latest
        // value at once.
        return mAnAccountSupportingPresenceIsRegisteredObservable
                .blockingFirst()
    }

    /**
     * @return true, if there is active account supporting presence (XMPP/SIP-SIMPLE) and can set presence status DnD;
     *          it waits for first account registration state; default result before any account actually registers and gets its state is false
     */
    fun canChangeToDnDStatus(): Boolean = mCanChangeToDnDStatusObservable.blockingFirst()

    /**
     * Both accessors return the same delegate; the JvmName on this getter keeps it from clashing
     * with getObservable when called from Java.
     */
    val observable: IObservable<IObserver> @JvmSynthetic @JvmName("kGetObservable") get() = mObservers
    fun getObservable(): IObservable<IObserver> = mObservers

    /**
     * Publishes the given presence and saves it to Settings.
     */
    fun updateAndSavePresence(pOwnNewPresence: OwnPresence) {
        // The new presence is published and observers are notified before it is persisted to
        // settings.
        updatePresence(pOwnNewPresence)
        ownPresenceRepository.savePresenceToSettings(pOwnNewPresence)
    }

    /**
     * Detaches both account observers, then disposes the calculated-presence subscription and the
     * auto-connected stream connections, so the replayed values stop updating.
     */
    fun shutdown() {
        accounts.detachChangeObserver(mAccountsChangeObserver)
        accounts.detachStateObserver(mAccountsStateObserver)
        mCalculatedPresenceDisposable?.dispose()
        mConnectionDisposables.dispose()
    }

    /**
     * Called on every presence replacement with the new and the previous value;
     * handleIncomingPassivePresence and updateAndSavePresence may pass an unchanged presence.
     */
    interface IObserver {
        fun onPresenceUpdate(presence: OwnPresence, previousPresence: OwnPresence)
    }
}
