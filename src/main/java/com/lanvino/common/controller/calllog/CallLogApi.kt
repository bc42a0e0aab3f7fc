/*
 * Declares the reactive contract for reading, changing and watching call log entries, using RxJava
 * types throughout. Lookups that may find nothing return Maybe, queries that may emit again return
 * Flowable, and one-shot writes return Single with ids, counts or Unit. Every mutating method
 * takes a syncMe flag that defaults to true, so callers must pass false explicitly to opt out.
 */
package com.lanvino.common.controller.calllog

import com.lanvino.common.controller.calllog.db.CallLogEntity
import com.lanvino.common.controller.calllog.db.CallType

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

interface CallLogApi {

    fun getObservableOnCallLogUpdated(): Observable<List<CallLogEntity>>

    fun getObservableOnCallLogAdded(): Observable<List<Long>>

    fun getObservableOnCallLogsDeleted(): Observable<List<CallLogEntity>>

    fun get(id: Long): Maybe<CallLogEntity>

    fun getAll(): Flowable<List<CallLogEntity>>

    fun getCount(): Single<Int>

    fun getLast(callType: CallType): Maybe<CallLogEntity>

    fun getCountOfUnreadMissedCalls(): Flowable<Int>

    fun getUnreadMissedCalls(): Flowable<List<CallLogEntity>>

    fun put(entity: CallLogEntity, syncMe: Boolean = true): Single<Long>

    fun putAll(entities: List<CallLogEntity>, syncMe: Boolean = true): Single<List<Long>>

    fun update(entity: CallLogEntity, syncMe: Boolean = true): Single<Int>

    fun update(entities: List<CallLogEntity>, syncMe: Boolean = true): Single<Int>

    fun delete(entity: CallLogEntity, syncMe: Boolean = true): Single<Unit>

    fun delete(entities: List<CallLogEntity>, syncMe: Boolean = true): Single<Unit>

    fun delete(callTypes: Array<CallType>, syncMe: Boolean = true): Single<Unit>

    fun getByServerId(serverId: Long): Maybe<CallLogEntity>

    /**
     * Unlike the other deletes this returns Maybe, so callers must handle completion without a
     * value as well as a Unit result.
     */
    fun deleteByServerId(serverId: Long, syncMe: Boolean = true): Maybe<Unit>

    fun deleteAll(syncMe: Boolean = true): Single<Unit>

    fun markAllRead(syncMe: Boolean = true): Single<Unit>

    fun destroy()

}
