package com.lanvino.common.controller.remotesync

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.filters.IAccountsFilter
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState
import com.lanvino.common.controller.remotesync.connection.RemoteSyncConnectionManager
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.util.CrashInDebug
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * This module represents base interface for RemoteSync protocols, e.g. localize available remote sync accounts and
 * handle connections with their servers.
 * Moreover it is providing [ERemoteSyncState] reporting up to date state of remote sync.
 * RemoteSyncModule uses [RemoteSyncConnectionManager] to check connections of its accounts.
 */
abstract class RemoteSyncModule {
    /**
     * A BehaviorSubject replays the latest state to each new subscriber. It is created without a
     * value, so subscribers receive nothing until the first notifyStateChanged.
     */
    private val stateSubject = BehaviorSubject.create<ERemoteSyncState>()
    protected open fun notifyStateChanged(newState: ERemoteSyncState) {
        stateSubject.onNext(newState)
    }

    /**
     * A PublishSubject does not replay, so only subscribers present at the time of an error
     * receive it.
     */
    private val errorSubject = PublishSubject.create<Pair<String, String>>()
    protected fun notifyErrorOccurred(error: Pair<String, String>) {
        errorSubject.onNext(error)
    }

    /**
     * Only the event matters. The emitted 1 is a placeholder value.
     */
    private val syncedSubject = PublishSubject.create<Any>()
    protected fun notifySynced() {
        syncedSubject.onNext(1)
    }

    /**
     * Holds state of remote sync, reported through [notifyStateChanged]
     */
    val state: Observable<ERemoteSyncState> = stateSubject.hide()

    /**
     * Holds information about errors reported through [notifyErrorOccurred].
     * Event holds pair of strings which are error title and message
     */
    val error: Observable<Pair<String, String>> = errorSubject.hide()

    /**
     * Event emitted when [notifySynced] is called
     */
    val synced: Observable<Any> = syncedSubject.hide()

    /**
     * Checks if receiver account is valid for [RemoteSyncModule] implementation
     * @return true if account does match remote sync account implementation
     */
    protected abstract fun Account.isCorrect(): Boolean

    /**
     * Used as the log tag when an account of the wrong type reaches isConnected.
     */
    protected abstract val TAG: String

    /**
     * Checks connection of given account
     * @param account account checked
     * @return true if connection is present and ready for exchanging data, false otherwise
     */
    fun isConnected(account: Account): Boolean {
        // An account of another type is reported through CrashInDebug and treated as not
        // connected. It is never passed to the connection manager.
        if (!account.isCorrect()) {
            CrashInDebug.with(
                TAG,
                "Wrong sync module! This RemoteSyncModule dose not create connections for this ${account.type} account type."
            )
            return false
        }
        return RemoteSyncConnectionManager.isConnected(account)
    }

    private fun getAllSyncableAccounts(): List<Account> {
        // The filter uses this subclass's isCorrect, so each module only counts, checks and syncs
        // its own account types.
        return BriaGraph.accounts.getAccounts(IAccountsFilter { it.isCorrect() })
    }

    /**
     * Method checks if all accounts needed for synchronization with server are connected
     * @see [RemoteSyncConnectionManager.areAllConnected] for more
     */
    fun areAllAccountsConnected(): Boolean = RemoteSyncConnectionManager.areAllConnected(getAllSyncableAccounts())

    /**
     * Checks accounts present for being synced with server
     * @return true if one of accounts for being used with server api is not unregistered
     */
    fun enabledSyncAccountsPresent() = getAllSyncableAccounts().any { account ->
        account.state != ERegistrationState.Unregistered
    }

}
