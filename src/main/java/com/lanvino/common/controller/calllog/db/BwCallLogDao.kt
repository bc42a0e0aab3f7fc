/*
 * Serves call-log entries from a BroadWorks XSI server rather than a local database, keeping them
 * in an in-memory map keyed by entity id. getAll, put and putAll start a background reload that
 * fetches enhanced or basic logs, depending on what the service controller reports. The reload
 * replaces the map, records which API worked, updates missed-call storage and pushes a sorted list
 * through a subject. Deletes change the map and publish at once, then send server deletes on the
 * io scheduler through the API chosen by the last reload. If a server delete fails, the data is
 * reloaded from the server.
 */
package com.lanvino.common.controller.calllog.db

import com.lanvino.common.controller.broadworks.BroadworksModule
import com.lanvino.common.controller.bw.BWServiceMgtController
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.util.Log
import com.lanvino.common.util.broadworks.BroadWorksConnectionManager
import com.lanvino.common.util.broadworks.BroadWorksException
import com.lanvino.common.util.broadworks.BroadWorksObjectConversion
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

class BwCallLogDao(
    private val settings: Settings,
    private val broadWorksModule: BroadworksModule,
    private val bwServiceMgtController: BWServiceMgtController
) : CallLogDao {

    /**
     * Picks which server delete call is used. Only loadDataFromServerObservable sets it, so until
     * a reload has run, deletes send nothing to the server and only log a warning.
     */
    private enum class ServiceApi {
        NONE, BASIC, ENHANCED
    }

    /**
     * Holds the one running reload; getAll, put and putAll dispose it before starting a new one,
     * so an older, slower reload cannot publish after a newer one.
     */
    private var mLoadDataFromServerDisposable: Disposable? = null
    private var mCurrentServiceApi = ServiceApi.NONE
    /**
     * Written on io threads by reloads and read or trimmed on caller threads, which is why a
     * concurrent map is used.
     */
    private val mAllDataMap: ConcurrentHashMap<Long, CallLogEntity> = ConcurrentHashMap()

    private val mGetAllSubject = PublishSubject.create<List<CallLogEntity>>()
    /**
     * PublishSubject keeps no history, so getAll prepends a snapshot of the map. LATEST
     * backpressure means a slow subscriber gets only the newest list.
     */
    private val mGetAllFlowable =
        mGetAllSubject.toFlowable(BackpressureStrategy.LATEST)
    /**
     * clear() disposes every pending delete: delete by call type and deleteAll cancel earlier
     * server deletes, but delete by entity list does not.
     */
    private var mDeleteDataFromServerDisposable: CompositeDisposable = CompositeDisposable()

    private val mMissedCallStorage = BwMissedCallStorage(settings)

    companion object {
        private const val TAG = "BwCallLogDao"
    }

    /**
     * The defaults (empty id, status -1) are passed to the connection manager unchanged: deleteAll
     * omits both, and delete by call type omits the id. The list returned is the current map, not
     * a fresh server fetch, because the local removal has already happened.
     */
    private fun deleteDataFromServerObservable(
        bwCallLogId: String = "",
        callStatus: Int = -1
    ): Observable<List<CallLogEntity>> {
        return Observable.fromCallable {
            if (broadWorksModule.isBroadworksFullEnabled) {
                try {
                    // A null account throws NullPointerException, which the BroadWorksException
                    // catch below does not handle, so it reaches the subscriber's
                    // onErrorResumeNext like any other error.
                    val broadWorksAccount = broadWorksModule.broadWorksAccount!!
                    val broadWorksUserName = broadWorksAccount.getStr(EAccountSetting.BwUserName)
                    val broadWorksUserPassword =
                        broadWorksAccount.getStr(EAccountSetting.BwPassword)
                    val broadWorksDomain = broadWorksAccount.getStr(EAccountSetting.Domain)
                    val broadWorksServerUrl = settings.getStr(ESetting.BroadWorksXsiServer)
                    // With NONE nothing is sent, but the callable still returns the local
                    // snapshot, so the caller sees no error.
                    when (mCurrentServiceApi) {
                        ServiceApi.NONE -> {
                            Log.w(
                                TAG,
                                "Failed to delete call log [status=$callStatus, id=$bwCallLogId] - service unavailable!"
                            )
                        }
                        ServiceApi.BASIC -> {
                            BroadWorksConnectionManager.deleteBasicCallLog(
                                callStatus,
                                bwCallLogId,
                                broadWorksUserName,
                                broadWorksDomain,
                                broadWorksUserPassword,
                                broadWorksServerUrl
                            )
                        }
                        ServiceApi.ENHANCED -> {
                            BroadWorksConnectionManager.deleteEnhancedCallLog(
                                callStatus,
                                bwCallLogId,
                                broadWorksUserName,
                                broadWorksDomain,
                                broadWorksUserPassword,
                                broadWorksServerUrl
                            )
                        }
                    }
                } catch (e: BroadWorksException) {
                    Log.w(TAG, "Failed to delete call log [status=$callStatus, id=$bwCallLogId] - error", e)
                    // Rethrown so the onErrorResumeNext in each delete method reloads from the
                    // server instead of keeping the local-only view.
                    throw e
                }
            }

            // Return all current entities.
            toSortedList(mAllDataMap)
        }
    }

    /**
     * When the BroadWorks feature is not fully enabled, the map is left untouched and its current
     * contents are still returned and fed to missed-call storage.
     */
    private fun loadDataFromServerObservable(): Observable<List<CallLogEntity>> {
        return Observable.fromCallable {
            if (broadWorksModule.isBroadworksFullEnabled) {
                try {
                    val broadWorksAccount = broadWorksModule.broadWorksAccount!!
                    val broadWorksUserName = broadWorksAccount.getStr(EAccountSetting.BwUserName)
                    val broadWorksUserPassword =
                        broadWorksAccount.getStr(EAccountSetting.BwPassword)
                    val broadWorksDomain = broadWorksAccount.getStr(EAccountSetting.Domain)
                    val broadWorksServerUrl = settings.getStr(ESetting.BroadWorksXsiServer)

                    var callLogMap = ConcurrentHashMap<Long, CallLogEntity>()
                    val enhancedCallLogsSupported = bwServiceMgtController.isEnhancedCallLogsSupported
                    val basicCallLogsSupported = bwServiceMgtController.isBasicCallLogsSupported

                    // Both supported: try enhanced, and fall back to basic on any exception. Only
                    // one supported: use it with no fallback. Neither: NONE with an empty map.
                    // Example: enhanced only, with loadEnhancedCallLogs throwing
                    // BroadWorksException, leads to the outer catch, which sets NONE and keeps the
                    // old entries.
                    when {
                        enhancedCallLogsSupported && basicCallLogsSupported -> {
                            try {
                                callLogMap = BroadWorksObjectConversion.toCallLogEntityMap(
                                    BroadWorksConnectionManager.loadEnhancedCallLogs(
                                        broadWorksUserName,
                                        broadWorksDomain,
                                        broadWorksUserPassword,
                                        broadWorksServerUrl
                                    ),
                                    broadWorksAccount
                                )
                                mCurrentServiceApi = ServiceApi.ENHANCED
                            } catch (ex: Exception) {
                                // Enhanced didn't work out switch to Basic instead.
                                Log.w(
                                    TAG,
                                    "Load Enhanced call logs failed [${ex.message}], try to switch to Basic call logs"
                                )
                                // If this fallback also fails, a BroadWorksException lands in the
                                // outer catch, while any other exception type leaves the callable
                                // and goes to the subscriber's onError.
                                callLogMap = BroadWorksObjectConversion.toCallLogEntityMap(
                                    BroadWorksConnectionManager.loadBasicCallLogs(
                                        broadWorksUserName,
                                        broadWorksDomain,
                                        broadWorksUserPassword,
                                        broadWorksServerUrl
                                    ),
                                    broadWorksAccount
                                )
                                mCurrentServiceApi = ServiceApi.BASIC
                            }
                        }
                        enhancedCallLogsSupported -> {
                            callLogMap = BroadWorksObjectConversion.toCallLogEntityMap(
                                BroadWorksConnectionManager.loadEnhancedCallLogs(
                                    broadWorksUserName,
                                    broadWorksDomain,
                                    broadWorksUserPassword,
                                    broadWorksServerUrl
                                ),
                                broadWorksAccount
                            )
                            mCurrentServiceApi = ServiceApi.ENHANCED
                        }
                        basicCallLogsSupported -> {
                            callLogMap = BroadWorksObjectConversion.toCallLogEntityMap(
                                BroadWorksConnectionManager.loadBasicCallLogs(
                                    broadWorksUserName,
                                    broadWorksDomain,
                                    broadWorksUserPassword,
                                    broadWorksServerUrl
                                ),
                                broadWorksAccount
                            )
                            mCurrentServiceApi = ServiceApi.BASIC
                        }
                        else -> {
                            // callLogMap stays empty here, so the clear below empties mAllDataMap.
                            mCurrentServiceApi = ServiceApi.NONE
                        }
                    }

                    // Clear all current map entries and add new ones.
                    mAllDataMap.clear()
                    // The map is replaced only after the whole fetch and conversion succeed; an
                    // exception above skips this, so the previous entries stay.
                    mAllDataMap.putAll(callLogMap)
                } catch (e: BroadWorksException) {
                    // After a failed load, deletes stop reaching the server until a later reload
                    // picks an API again.
                    mCurrentServiceApi = ServiceApi.NONE
                }
            }

            // Return all current entities.
            val resultData = toSortedList(mAllDataMap)

            // Update missed call list.
            mMissedCallStorage.update(resultData)

            resultData
        }
    }

    /**
     * Sorted by id, largest first; ids are the map keys, so there are no ties. Example: ids 3, 7,
     * 5 give 7, 5, 3.
     */
    private fun toSortedList(map: Map<Long, CallLogEntity>): List<CallLogEntity> {
        return map.values.sortedByDescending { it.id }
    }

    override fun delete(entity: CallLogEntity) {
        delete(listOf(entity))
    }

    /**
     * The list is updated and published before any network call, so the UI reflects the deletion
     * at once. Each entity then gets its own server delete, using its externalId and the ordinal
     * of its callType as the status.
     */
    override fun delete(entities: List<CallLogEntity>) {
        entities.forEach { mAllDataMap.remove(it.id) }
        val resultData = toSortedList(mAllDataMap)
        mMissedCallStorage.update(resultData)
        mGetAllSubject.onNext(resultData)
        // Server deletes still running from an earlier call keep running alongside the requests
        // started below.
        entities.forEach { entity ->
            mDeleteDataFromServerDisposable += deleteDataFromServerObservable(
                entity.externalId,
                entity.callType.ordinal
            )
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(loadDataFromServerObservable()) // make sure we get an updated list, whatever happens
                .subscribeBy(
                    onError = {
                        Log.w(TAG,"Delete data error", it)
                    },
                    onNext = { mGetAllSubject.onNext(it) }
                )
        }
    }

    override fun delete(callTypes: Array<CallType>, user: String?) {
        // filterNot builds a new map, which is then copied back into the shared map instead of
        // removing entries in place.
        val resultMap = mAllDataMap.filterNot { callTypes.contains(it.value.callType) }
        mAllDataMap.clear()
        mAllDataMap.putAll(resultMap)
        val resultData = toSortedList(mAllDataMap)
        mMissedCallStorage.update(resultData)
        mGetAllSubject.onNext(resultData)
        // Earlier pending deletes are cancelled before the new requests start.
        mDeleteDataFromServerDisposable.clear()
        // One server delete per call type, using the type's ordinal as status and an empty id.
        callTypes.forEach { callType ->
            mDeleteDataFromServerDisposable += deleteDataFromServerObservable(callStatus = callType.ordinal)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(loadDataFromServerObservable()) // make sure we get an updated list, whatever happens
                .subscribeBy(
                    onError = {
                              Log.w(TAG,"Delete data by $it error", it)
                    },
                    onNext = { mGetAllSubject.onNext(it) }
                )
        }
    }

    /**
     * Clears the local list, publishes the empty list, cancels pending deletes, then sends a
     * single server delete with both defaults.
     */
    override fun deleteAll(user: String?) {
        mAllDataMap.clear()
        val resultData = toSortedList(mAllDataMap)
        mMissedCallStorage.update(resultData)
        mGetAllSubject.onNext(resultData)
        mDeleteDataFromServerDisposable.clear()
        mDeleteDataFromServerDisposable +=
            deleteDataFromServerObservable()
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(loadDataFromServerObservable()) // make sure we get an updated list, whatever happens
                .subscribeBy(
                    onError = {
                        Log.w(TAG,"Delete all data error", it)
                    },
                    onNext = { mGetAllSubject.onNext(it) }
                )
    }

    override fun deleteRest(maxCount: Int) {
        TODO("not implemented, does BW need to have same limit as local DB")
    }

    /**
     * Looks up the map when subscribed, not when called; a missing id becomes an empty Maybe. user
     * is ignored here and in every other method.
     */
    override fun get(id: Long, user: String?): Maybe<CallLogEntity> {
        return Maybe.fromCallable {
            mAllDataMap[id]
        }
    }

    /**
     * Each call restarts the reload and returns the shared flowable. The snapshot is taken when
     * the subscriber subscribes, so it already contains any reload that finished before then.
     * Lists published earlier are not replayed.
     */
    override fun getAll(user: String?): Flowable<List<CallLogEntity>>  {
        mLoadDataFromServerDisposable?.dispose()

        mLoadDataFromServerDisposable =
            loadDataFromServerObservable()
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = { Log.e(TAG, "Load data from server error", it) },
                    onNext = { mGetAllSubject.onNext(it) }

                )
        return mGetAllFlowable
            .startWith(Flowable.fromCallable { toSortedList(mAllDataMap) })
            .subscribeOn(Schedulers.io())
    }

    /**
     * Linear scan of the sorted list; if several entries share the serverId, the one with the
     * largest id wins.
     */
    override fun getByServerId(serverId: Long, user: String): Maybe<CallLogEntity> {
        return Maybe.fromCallable {
            toSortedList(mAllDataMap).firstOrNull { entity -> entity.serverId == serverId }
        }
    }

    /**
     * Single.just captures the size when getCount is called, not when the Single is subscribed.
     */
    override fun getCount(user: String?): Single<Int> {
        return Single.just(mAllDataMap.size)
    }

    override fun getCountOfUnreadMissedCalls(user: String?): Flowable<Int> {
        return mMissedCallStorage.countOfUnreadMissedCalls
    }

    /**
     * Returns the entry with the largest id among those with the given callType, or empty if there
     * is none.
     */
    override fun getLast(callType: CallType, user: String?): Maybe<CallLogEntity> {
        return Maybe.fromCallable {
            toSortedList(mAllDataMap).firstOrNull { entity -> entity.callType == callType }
        }
    }

    override fun getUnreadMissedCalls(user: String?): Flowable<List<CallLogEntity>> {
        return mMissedCallStorage.unreadMissedCalls
    }

    override fun markAllRead(user: String?) {
        mMissedCallStorage.markAllRead()
    }

    /**
     * The entity is ignored: the server is the source of data, so put only triggers a reload whose
     * result reaches getAll subscribers.
     */
    override fun put(entity: CallLogEntity): Long {
        mLoadDataFromServerDisposable?.dispose()

        mLoadDataFromServerDisposable =
            loadDataFromServerObservable()
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = {
                        Log.e(TAG, "Load data from server error", it)
                    },
                    onComplete = {
                        Log.i(TAG, "Load data from server complete" )
                    },
                    onNext = {
                        mGetAllSubject.onNext(it)
                    }
                )
        // Always 0, whatever the entity.
        return 0
    }

    override fun putAll(entities: List<CallLogEntity>): List<Long> {
        mLoadDataFromServerDisposable?.dispose()

        mLoadDataFromServerDisposable =
            loadDataFromServerObservable()
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = {
                        Log.e(TAG, "Load data from server error", it)
                    },
                    onComplete = {
                        Log.i(TAG, "Load data from server complete" )
                    },
                    onNext = { mGetAllSubject.onNext(it) }
                )
        // A single 0 whatever the size of entities, so the result cannot be matched to entities by
        // index.
        return listOf(0)
    }

    /**
     * Entries cannot be changed locally; nothing is updated and 0 is returned.
     */
    override fun update(entity: CallLogEntity): Int {
        // BW static data
        return 0
    }

    /**
     * Same as the single-entity update: the list is ignored and 0 is returned.
     */
    override fun update(entities: List<CallLogEntity>): Int {
        // BW static data
        return 0
    }
}
