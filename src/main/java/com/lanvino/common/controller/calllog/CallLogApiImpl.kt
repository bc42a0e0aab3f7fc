/*
 * Serves call-log entries for the current owner from one of two DAOs: a local database DAO, or a
 * BroadWorks-backed DAO used when BroadWorks is fully enabled and the enterprise call-log setting
 * is on. Three live DAO streams (all entries, unread missed count, unread missed list) are piped
 * into behavior processors. Callers keep their processor subscriptions while resubscribe swaps the
 * piping after a settings or owner change. Writes go straight to the current DAO on the io
 * scheduler. When syncMe is true, they publish the affected ids or entities on the added, updated
 * or deleted subjects.
 */
package com.lanvino.common.controller.calllog

import android.content.Context
import com.lanvino.common.controller.broadworks.BroadworksModule
import com.lanvino.common.controller.bw.BWServiceMgtController
import com.lanvino.common.controller.calllog.db.BwCallLogDao
import com.lanvino.common.controller.calllog.db.CallLogDao
import com.lanvino.common.controller.calllog.db.CallLogDatabase
import com.lanvino.common.controller.calllog.db.CallLogEntity
import com.lanvino.common.controller.calllog.db.CallType
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.ISettingsObserver
import com.lanvino.common.controller.settings.core.ISettingsOwnerObserver
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.util.Log
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.EnumSet

class CallLogApiImpl(private val context: Context, private val settings: Settings, private val broadWorksModule: BroadworksModule, private val bwServiceMgtController: BWServiceMgtController) : CallLogApi {
    companion object {
        private const val MAX_COUNT = 200
        private val TAG = javaClass.simpleName
    }

    /**
     * Reassigned by the settings observer; one-shot queries read it when the method is called, so
     * a Maybe or Single built before a swap keeps the old DAO.
     */
    internal var mCallLogDao: CallLogDao
    /**
     * Holds an empty string when settings.owner is null; every DAO query and markAllRead is scoped
     * to this value.
     */
    internal var mOwner: String

    private val composite = CompositeDisposable()

    /**
     * Replays the latest list to each new subscriber, which lets the delete methods read the
     * current list with first() without waiting. Terminal events from the DAO are forwarded too,
     * after which the processor emits nothing more.
     */
    private val mGetAllBehaviorProcessor: BehaviorProcessor<List<CallLogEntity>> = BehaviorProcessor.create()
    private val mGetCountOfUnreadMissedCallsBehaviorProcessor: BehaviorProcessor<Int> = BehaviorProcessor.create()
    private val mGetUnreadMissedCallsBehaviorProcessor: BehaviorProcessor<List<CallLogEntity>> = BehaviorProcessor.create()

    /**
     * Reacts only to the two BroadWorks keys it is attached for. It rebuilds the DAO and
     * resubscribes so the processors follow the newly chosen source.
     */
    private val mSettingsObserver: ISettingsObserver = object : ISettingsObserver {
        override fun onSettingsChanged(changedSettings: Set<ESetting>) {
            if (changedSettings.contains(ESetting.BroadWorksEnabled) || changedSettings.contains(ESetting.BroadWorksEnterpriseCallLog)) {
                Log.d(TAG, "ISettingsObserver::onSettingsChanged: BroadWorksEnabled and/or BroadWorksEnterpriseCallLog setting changed")
                mCallLogDao = getDao()
                resubscribe()
            }
        }
    }

    /**
     * The comparison skips resubscribing when the notified owner equals the current one, so
     * repeated notifications cost nothing.
     */
    private val mSettingsOwnerObserver: ISettingsOwnerObserver = object : ISettingsOwnerObserver {
        override fun onOwnerChanged() {
            val owner = settings.owner ?: ""
            Log.d(TAG, "ISettingsOwnerObserver::onOwnerChanged: old owner [$mOwner] -> new owner [$owner]")
            if (mOwner != owner) {
                mOwner = owner
                resubscribe()
            }
        }
    }

    /**
     * These subjects do not replay, so only subscribers present at emission time see an event, and
     * it arrives on whatever thread ran the write.
     */
    private val observableCallLogAdded: PublishSubject<List<Long>> = PublishSubject.create()
    internal val observableCallLogUpdated: PublishSubject<List<CallLogEntity>> = PublishSubject.create()
    internal val observableCallLogsDeleted: PublishSubject<List<CallLogEntity>> = PublishSubject.create()

    /**
     * Both fields must be set before subscribe(), which reads them. The processors and observers
     * above are initialized first because property initializers run in declaration order.
     */
    init {
        mCallLogDao = getDao()
        mOwner = settings.owner ?: ""
        Log.d(TAG, "init")
        subscribe()
    }

    /**
     * Builds a new BwCallLogDao on every call. For example, full enablement true with the
     * enterprise call-log setting false yields the local database DAO.
     */
    private fun getDao(): CallLogDao {
        val broadworksActive = isBroadworksActive()
        Log.d(TAG, "getDao: broadworksActive = $broadworksActive")
        return if (!broadworksActive) {
            CallLogDatabase.get(context).callLogDao()
        } else {
            BwCallLogDao(settings, broadWorksModule, bwServiceMgtController)
        }
    }

    private fun isBroadworksActive() = broadWorksModule.isBroadworksFullEnabled && settings.getBool(ESetting.BroadWorksEnterpriseCallLog)

    /**
     * Unsubscribing first stops the old DAO streams from feeding the processors before the new
     * ones attach.
     */
    private fun resubscribe() {
        unsubscribe()
        subscribe()
    }

    private fun subscribe() {
        composite += mCallLogDao.getAll(mOwner).subscribeBy(onNext = mGetAllBehaviorProcessor::onNext, onError = mGetAllBehaviorProcessor::onError, onComplete = mGetAllBehaviorProcessor::onComplete)
        composite += mCallLogDao.getCountOfUnreadMissedCalls(mOwner).subscribeBy(
                onNext = mGetCountOfUnreadMissedCallsBehaviorProcessor::onNext,
                onError = mGetCountOfUnreadMissedCallsBehaviorProcessor::onError,
                onComplete = mGetCountOfUnreadMissedCallsBehaviorProcessor::onComplete)
        composite += mCallLogDao.getUnreadMissedCalls(mOwner).subscribeBy(
                onNext = mGetUnreadMissedCallsBehaviorProcessor::onNext,
                onError = mGetUnreadMissedCallsBehaviorProcessor::onError,
                onComplete = mGetUnreadMissedCallsBehaviorProcessor::onComplete)
        // The observers are attached weakly but referenced by this object's fields, so they stay
        // alive as long as it does. They are detached and reattached on each resubscribe.
        settings.attachWeakObserver(mSettingsObserver, EnumSet.of(ESetting.BroadWorksEnabled, ESetting.BroadWorksEnterpriseCallLog))
        settings.attachWeakOwnerObserver(mSettingsOwnerObserver)
    }

    private fun unsubscribe() {
        settings.detachObserver(mSettingsObserver)
        settings.detachOwnerObserver(mSettingsOwnerObserver)
        // clear() rather than dispose() keeps the composite usable for the next subscribe().
        composite.clear()
    }

    /**
     * Looks the entity up by id under the current owner and deletes the stored copy, but publishes
     * the entity as passed. An empty lookup makes flatMapSingle fail with NoSuchElementException.
     */
    override fun delete(entity: CallLogEntity, syncMe: Boolean): Single<Unit> =
        get(entity.id)
            .flatMapSingle {
                Single
                    .fromCallable { mCallLogDao.delete(it) }
                    .doOnSuccess {
                        if (syncMe) observableCallLogsDeleted.onNext(listOf(entity))
                    }
            }

    /**
     * Matches by id against the cached list. For example, cached ids 1, 2, 3 and requested ids 2,
     * 9 delete only entry 2; an unmatched request still calls the DAO with an empty list.
     */
    override fun delete(entities: List<CallLogEntity>, syncMe: Boolean): Single<Unit> =
        getAll().first(emptyList())
            .map { it.filter { entities.any { entityToDelete -> entityToDelete.id == it.id } } }
            .flatMap {
                Single.fromCallable {
                    mCallLogDao.delete(it)
                    if (syncMe) {
                        observableCallLogsDeleted.onNext(it)
                    }
                }
            }

    override fun delete(callTypes: Array<CallType>, syncMe: Boolean): Single<Unit> =
        getAll().first(emptyList())
            .map { it.filter { it.callType in callTypes } }
            .flatMap {
                Single.fromCallable {
                    mCallLogDao.delete(it)
                    if (syncMe) {
                        observableCallLogsDeleted.onNext(it)
                    }
                }
            }

    /**
     * Deletes whatever the cached list holds and, with syncMe, publishes it even when it is empty.
     */
    override fun deleteAll(syncMe: Boolean): Single<Unit> =
        getAll().first(emptyList())
            .flatMap {
                Single.fromCallable {
                    mCallLogDao.delete(it)
                    if (syncMe) {
                        observableCallLogsDeleted.onNext(it)
                    }
                }
            }

    /**
     * Publishes before deleting, then calls delete with syncMe false so the entry is not published
     * twice. The result is empty when no row has this server id.
     */
    override fun deleteByServerId(serverId: Long, syncMe: Boolean): Maybe<Unit> =
            getByServerId(serverId).flatMap {
                if (syncMe) {
                    observableCallLogsDeleted.onNext(listOf(it))
                }
                delete(it, false).toMaybe()
            }

    /**
     * After dispose() the composite rejects further additions. The database is destroyed even when
     * the BroadWorks DAO is the active one.
     */
    override fun destroy() {
        Log.d(TAG, "destroy")
        unsubscribe()
        composite.dispose()
        CallLogDatabase.destroy()
    }

    override fun get(id: Long): Maybe<CallLogEntity> =
        mCallLogDao.get(id, mOwner).subscribeOn(Schedulers.io())

    /**
     * onBackpressureLatest drops intermediate lists for a slow consumer and keeps only the newest.
     */
    override fun getAll(): Flowable<List<CallLogEntity>> =
        mGetAllBehaviorProcessor.subscribeOn(Schedulers.io()).onBackpressureLatest()

    override fun getByServerId(serverId: Long): Maybe<CallLogEntity> =
            mCallLogDao.getByServerId(serverId, mOwner).subscribeOn(Schedulers.io())

    override fun getCount(): Single<Int> =
        mCallLogDao.getCount(mOwner).subscribeOn(Schedulers.io())

    override fun getCountOfUnreadMissedCalls(): Flowable<Int> =
        mGetCountOfUnreadMissedCallsBehaviorProcessor.subscribeOn(Schedulers.io()).onBackpressureLatest()

    override fun getLast(callType: CallType): Maybe<CallLogEntity> =
        mCallLogDao.getLast(callType, mOwner).subscribeOn(Schedulers.io())

    override fun getObservableOnCallLogAdded(): Observable<List<Long>> = observableCallLogAdded
    override fun getObservableOnCallLogUpdated(): Observable<List<CallLogEntity>> = observableCallLogUpdated
    override fun getObservableOnCallLogsDeleted(): Observable<List<CallLogEntity>> = observableCallLogsDeleted

    override fun getUnreadMissedCalls(): Flowable<List<CallLogEntity>> =
        mGetUnreadMissedCallsBehaviorProcessor.subscribeOn(Schedulers.io()).onBackpressureLatest()

    /**
     * Reads the DAO directly rather than the processor. When no unread missed calls exist, the
     * filter empties the Maybe and flatMapSingle fails with NoSuchElementException. The published
     * copies are built with unread = false before the DAO call runs.
     */
    override fun markAllRead(syncMe: Boolean): Single<Unit> =
        mCallLogDao.getAll(mOwner).first(emptyList())
            .map { it.filter { it.callType == CallType.MISSED && it.unread } }
            .filter { it.isNotEmpty() }
            .map { it.map { it.copy(unread = false) } }
            .flatMapSingle { updatedItems ->
                Single.fromCallable { mCallLogDao.markAllRead(mOwner) }
                    .doOnSuccess { if (syncMe) observableCallLogUpdated.onNext(updatedItems) }
            }
            .subscribeOn(Schedulers.io())

    /**
     * Trims the table by passing 200 to deleteRest after the insert, then publishes the returned
     * id as a one-element list.
     */
    override fun put(entity: CallLogEntity, syncMe: Boolean): Single<Long> =
        Single.fromCallable {
            val put: Long = mCallLogDao.put(entity)
            mCallLogDao.deleteRest(200)
            if (syncMe) {
                observableCallLogAdded.onNext(arrayListOf(put))
            }

            put
        }.subscribeOn(Schedulers.io())

    /**
     * Publishing happens in doOnSuccess, after both the insert and the trim have succeeded.
     */
    override fun putAll(entities: List<CallLogEntity>, syncMe: Boolean): Single<List<Long>> =
        Single.fromCallable {
            val putAll = mCallLogDao.putAll(entities)
            mCallLogDao.deleteRest(200)
            putAll
        }.doOnSuccess {
            if (syncMe) {
                observableCallLogAdded.onNext(it)
            }
        }.subscribeOn(Schedulers.io())

    /**
     * Publishes the entity as passed, not as re-read from storage, and only when the DAO call
     * succeeds.
     */
    override fun update(entity: CallLogEntity, syncMe: Boolean): Single<Int> =
        Single.fromCallable { mCallLogDao.update(entity) }
            .doOnSuccess {
                if (syncMe) {
                    observableCallLogUpdated.onNext(listOf(entity))
                }
            }
            .subscribeOn(Schedulers.io())

    override fun update(entities: List<CallLogEntity>, syncMe: Boolean): Single<Int> =
        Single.fromCallable { mCallLogDao.update(entities) }
            .doOnSuccess { if (syncMe) observableCallLogUpdated.onNext(entities) }
            .subscribeOn(Schedulers.io())
}
