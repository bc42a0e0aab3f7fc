/*
 * Keeps the listed rooms in an insertion-ordered map keyed by jid, guarded by the instance lock.
 * Each mutator changes the map under that lock and then calls changed(), which pushes a fresh copy
 * of all values to a BehaviorSubject. A subscriber gets the latest list at once (empty before any
 * change) and then one list per mutation.
 */
package com.lanvino.common.controller.im.roomdb

import com.lanvino.common.controller.im.v2.Jid
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/** The public rooms the chat room service lists, kept in memory per jid. */
interface ServerRoomsRepo {
    fun add(info: LocalRoomInfo)
    fun update(info: LocalRoomInfo)
    fun replace(infos: List<LocalRoomInfo>)
    fun remove(jid: Jid)
    fun clear()
    fun get(jid: Jid): LocalRoomInfo?
    fun has(jid: Jid): Boolean
    fun nameInTheList(name: String): Boolean
    /** Rooms whose name contains the query (case-insensitive); withInfo keeps only rooms whose details arrived. */
    fun getListFor(query: String, withInfo: Boolean): List<LocalRoomInfo>
    fun getListChangedObservable(): Observable<List<LocalRoomInfo>>
}

class ServerRoomsRepoImpl : ServerRoomsRepo {
    /**
     * Re-putting a jid that is already stored replaces its value but keeps its position, so lists
     * stay in first-insertion order.
     */
    private val rooms = LinkedHashMap<Jid, LocalRoomInfo>()
    private val listChanged = BehaviorSubject.createDefault<List<LocalRoomInfo>>(emptyList())

    @Synchronized
    private fun changed() {
        listChanged.onNext(snapshot())
    }

    @Synchronized
    private fun snapshot(): List<LocalRoomInfo> = ArrayList(rooms.values)

    override fun add(info: LocalRoomInfo) {
        synchronized(this) { rooms[info.jid] = info }
        changed()
    }

    override fun update(info: LocalRoomInfo) {
        // An unknown jid is not added, but a list is still emitted.
        synchronized(this) { if (rooms.containsKey(info.jid)) rooms[info.jid] = info }
        changed()
    }

    override fun replace(infos: List<LocalRoomInfo>) {
        synchronized(this) {
            rooms.clear()
            // If infos holds the same jid twice, the last one wins, and one emission covers the
            // whole swap.
            infos.forEach { rooms[it.jid] = it }
        }
        changed()
    }

    override fun remove(jid: Jid) {
        synchronized(this) { rooms.remove(jid) }
        changed()
    }

    override fun clear() {
        synchronized(this) { rooms.clear() }
        changed()
    }

    @Synchronized
    override fun get(jid: Jid): LocalRoomInfo? = rooms[jid]

    /**
     * Also true when only the userAtDomain of a stored key matches, unlike get, which needs the
     * exact jid.
     */
    @Synchronized
    override fun has(jid: Jid): Boolean = rooms.containsKey(jid) || rooms.keys.any { it.userAtDomain == jid.userAtDomain }

    @Synchronized
    override fun nameInTheList(name: String): Boolean = rooms.values.any { it.name.equals(name, ignoreCase = true) }

    /**
     * An empty query matches every name, so "dev" matches "DevOps" and "" matches all;
     * nameInTheList instead needs the whole name equal.
     */
    @Synchronized
    override fun getListFor(query: String, withInfo: Boolean): List<LocalRoomInfo> =
        rooms.values.filter { (query.isEmpty() || it.name.contains(query, ignoreCase = true)) && (!withInfo || it.hasInfo) }

    override fun getListChangedObservable(): Observable<List<LocalRoomInfo>> = listChanged
}
