package com.lanvino.common.controller.calllog.db

import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.Settings
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject

/**
 * The unread state of BroadWorks missed calls. The server keeps no read flag, so the ids
 * (externalId) of the missed calls the user has seen are kept in the setting
 * BroadWorksMissedCallsIdMap; a missed call not in it is unread. update is given the whole
 * server list after every load or delete.
 */
class BwMissedCallStorage(private val settings: Settings) {

    private val lock = Any()
    private var missedCalls: List<CallLogEntity> = emptyList()

    private val unreadSubject = BehaviorSubject.createDefault<List<CallLogEntity>>(emptyList())

    val unreadMissedCalls: Flowable<List<CallLogEntity>> =
            unreadSubject.toFlowable(BackpressureStrategy.LATEST)

    val countOfUnreadMissedCalls: Flowable<Int> = unreadMissedCalls.map { it.size }

    fun update(allEntries: List<CallLogEntity>) {
        synchronized(lock) {
            missedCalls = allEntries.filter { it.callType == CallType.MISSED }
            publish()
        }
    }

    fun markAllRead() {
        synchronized(lock) {
            // Only the ids of the current missed calls are kept, so the map never outgrows the
            // server's list.
            val readIds = LinkedHashMap<String, String>()
            missedCalls.forEach { readIds[it.externalId] = it.date.toString() }
            settings.set(ESetting.BroadWorksMissedCallsIdMap, readIds)
            publish()
        }
    }

    private fun readIds(): Map<String, String> =
            settings.getMap<String, String>(ESetting.BroadWorksMissedCallsIdMap, String::class.java, String::class.java)
                    ?: emptyMap()

    private fun publish() {
        val read = readIds()
        unreadSubject.onNext(missedCalls.filter { !read.containsKey(it.externalId) })
    }
}
