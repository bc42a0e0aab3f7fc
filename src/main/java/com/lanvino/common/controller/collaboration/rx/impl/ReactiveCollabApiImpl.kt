/*
 * Runs each conference request on a short-lived collab account: an entity is created, registered
 * with the accounts SDK and enabled until it reports REGISTERED, then its conference list is
 * fetched and the first conference it moderates is chosen. The conference reply is wrapped in an
 * EventHolder that keeps the account id, so disconnectAndCarry can disable and delete that account
 * afterwards and pass the payload on. Account ids sit in connectedAccounts between creation and
 * teardown, which lets disconnectAll tear down any that remain, blocking. SDK calls run on the io
 * scheduler and mapping on computation.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.account.EAccountState
import com.lanvino.common.controller.collaboration.rx.api.CollabAccountsSdkApi
import com.lanvino.common.controller.collaboration.rx.api.ConferenceEntityManager
import com.lanvino.common.controller.collaboration.rx.api.ISipVccsConferenceApi
import com.lanvino.common.controller.collaboration.rx.api.ReactiveCollabApi
import com.lanvino.common.controller.collaboration.rx.entities.ConferenceConfig
import com.lanvino.common.controller.collaboration.rx.entities.EventHolder
import com.lanvino.common.util.reactive.api.SchedulerProvider
import com.rendator.sdk.pb.VccsConference
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleTransformer
import java.util.Collections
import java.util.concurrent.TimeUnit

class ReactiveCollabApiImpl(private val accountsApi: CollabAccountsSdkApi,
                            private val conferenceApi: ISipVccsConferenceApi,
                            private val entityManager: ConferenceEntityManager,
                            private val schedulers: SchedulerProvider): ReactiveCollabApi {

    companion object {
        /**
         * Seconds allowed for the whole chain up to the conference reply, account setup included,
         * before disconnectAndCarry fails it with a timeout.
         */
        private const val CONFERENCE_TIMEOUT = 8L
        /**
         * Seconds disconnectAll waits on each account's disable-and-delete.
         */
        private const val DEATH_TIMEOUT = 2L
    }

    /**
     * Payload of getInviteUrl, built from the invite reply's joinUrl and textInvite.
     */
    data class ConferenceInvite(val url: String,
                                val textInvite: String)

    /**
     * Access synchronized with object lock
     */
    private val connectedAccounts: MutableSet<Int> = Collections.synchronizedSet(mutableSetOf())

    /**
     * @throws IllegalStateException - whenever account not deleted
     */
    private fun disconnectAccount(id: Int): Single<Any> =
            disconnectAccount(id, Any())

    /**
     * Disables the account and waits for the first UNREGISTERED state, dropping all others; the
     * handle is then removed from connectedAccounts, the account deleted, and carryData emitted in
     * place of the state. If the state stream ends without UNREGISTERED, firstElement().toSingle()
     * fails with NoSuchElementException.
     */
    internal fun <T> disconnectAccount(id: Int, carryData: T): Single<T> =
            accountsApi.disableAccount(id)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.io())
                    .filter { it.newState == EAccountState.UNREGISTERED.stateId }
                    .observeOn(schedulers.computation())
                    .map {
                        val accountHandle = it.vccsAccountHandle
                        connectedAccounts.remove(accountHandle)
                        accountHandle
                    }
                    .map {
                        // A false result fails the Single, so the caller never gets carryData for
                        // an account that may still exist.
                        if (!accountsApi.deleteAccount(it)) {
                            throw IllegalStateException("Account not deleted")
                        }
                        carryData
                    }.firstElement().toSingle()

    /**
     * Keeps only conferences where this account is socket moderator; copy keeps the holder's
     * account id for the later teardown.
     */
    private val findMyConferences = { conferences: EventHolder<List<VccsConference.ConferenceDetails>> ->
        conferences.copy(conferences.data.filter { it.socketModerator })
    }

    private fun <T> disconnectAndCarry(): SingleTransformer<EventHolder<T>, T> =
            SingleTransformer {
                // The timeout covers the upstream Single from subscription on, so account
                // creation, registration and the conference call share the CONFERENCE_TIMEOUT
                // budget; the disconnect after it is not covered.
                it.timeout(CONFERENCE_TIMEOUT, TimeUnit.SECONDS, schedulers.computation())
                        .flatMap { disconnectAccount(it.accountId, it.data) }
            }

    /**
     * @throws IllegalStateException - whenever account not created, its settings not updated or account disconnected
     */
    private fun getConnectedAccountId(errorOnFlakyNetwork: Boolean): Single<Int> =
            Single.fromCallable { entityManager.createCollabAccount(null) }
                    .subscribeOn(schedulers.computation())
                    .map {
                        val id = accountsApi.createAccount()
                        // K_ERROR marks a failed creation
                        if (id == CollabAccountsSdkApi.K_ERROR) {
                            throw IllegalStateException("Collab account not created")
                        }
                        it.id = id
                        // Recorded as soon as it exists so disconnectAll can reach it even if the
                        // settings update or registration fails later.
                        connectedAccounts += id
                        it
                    }
                    .map {
                        if (!accountsApi.updateAccount(it.id, it.sdkSettings)) {
                            throw IllegalStateException("Collab account settings not updated")
                        }
                        it
                    }
                    .observeOn(schedulers.io())
                    .flatMapObservable { accountsApi.enableAccount(it.id) }
                    .observeOn(schedulers.computation())
                    .distinctUntilChanged { previous, current -> previous.newState == current.newState }
                    .filter {
                        // UNREGISTERING or UNREGISTERED while waiting means the registration was
                        // lost.
                        val shouldBreak = it.newState == EAccountState.UNREGISTERING.stateId || it.newState == EAccountState.UNREGISTERED.stateId

                        // With errorOnFlakyNetwork, error() throws IllegalStateException and ends
                        // the chain; otherwise these states are just filtered out and the wait for
                        // REGISTERED goes on.
                        if (errorOnFlakyNetwork && shouldBreak) {
                            error("Collab account disconnected")
                        }
                        
                        // Only REGISTERED passes; distinctUntilChanged has already collapsed
                        // repeats of one state into a single event.
                        EAccountState.REGISTERED.stateId == it.newState
                    }
                    .map { it.vccsAccountHandle }

                    .firstElement().toSingle()

    /**
     * Emits (accountId, id of the first moderated conference); an empty list after filtering makes
     * toSingle fail with NoSuchElementException.
     */
    private fun getMyConferenceIds(): Single<Pair<Int, Int>> =
            getConnectedAccountId(true)
                    .observeOn(schedulers.io())
                    .flatMap { accountId ->
                        conferenceApi.getConferenceList(accountId)
                    }
                    .observeOn(schedulers.computation())
                    .map(findMyConferences)
                    .filter { it.data.isNotEmpty() }
                    .map { Pair(it.accountId, it.data.first().id.toInt()) }
                    .toSingle()
                    .observeOn(schedulers.io())

    /**
     * Access synchronized with [connectedAccounts] lock
     */
    override fun disconnectAll() {
        // Iterating a synchronized set needs its lock held by hand, so a copy is taken under the
        // lock and drained without holding it.
        val ids = synchronized(connectedAccounts) { connectedAccounts.toList() }
        ids.mapNotNull {
            try {
                // Blocks up to DEATH_TIMEOUT seconds per account, so three accounts can take 6
                // s. A timeout or error is swallowed and the ids are still removed from the set.
                disconnectAccount(it).toCompletable().blockingGet(DEATH_TIMEOUT, TimeUnit.SECONDS)
            } catch (e: Throwable) {
                // The catch yields Unit so the loop moves on to the next id.
                Unit
            }
        }.run {
            connectedAccounts.removeAll(ids)
        }
    }

    /**
     * Reads the config of the first moderated conference; the holder's data becomes a
     * ConferenceConfig while its account id stays for the teardown.
     */
    override fun getConferenceConfig(): Single<ConferenceConfig> =
            getMyConferenceIds()
                    .flatMap { (accountId, conferenceId) ->
                        conferenceApi.getConferenceConfig(accountId, conferenceId)
                    }
                    .observeOn(schedulers.computation())
                    .map { it.copy(ConferenceConfig(it.data)) }
                    .compose(disconnectAndCarry())

    /**
     * Same path as getConferenceConfig, mapping the invite reply into ConferenceInvite.
     */
    override fun getInviteUrl(): Single<ConferenceInvite> =
            getMyConferenceIds()
                    .flatMap { (accountId, conferenceId) ->
                        conferenceApi.getConferenceInvite(accountId, conferenceId)
                    }
                    .observeOn(schedulers.computation())
                    .map { it.copy(ConferenceInvite(it.data.joinUrl, it.data.textInvite)) }
                    .compose(disconnectAndCarry())

    override fun setConferenceConfig(config: ConferenceConfig): Completable =
            getMyConferenceIds()
                    .flatMap { event ->
                        val (apiDataFlags, data) = config.convertToRequest()
                        // The holder carries the account id into disconnectAndCarry;
                        // toSingleDefault turns the Completable write into a Single, so teardown
                        // starts only after the write completes, and toCompletable then drops the
                        // config.
                        EventHolder(event.first, event.second, config)
                                .let {
                                    conferenceApi.setConferenceConfig(it.accountId, it.conferenceId, apiDataFlags, data)
                                            .toSingleDefault(it)
                                }
                    }.compose(disconnectAndCarry())
                    .toCompletable()

}
