/*
 * Keeps the list in memory, keyed by room `userAtDomain`, and builds it on first use from the
 * repository under the map's lock. Every change runs on the executor, then publishes a copy of the
 * whole list outside the lock. `getLastViewedMessageTimeInMs` reads on the caller's thread.
 * `destroy` completes the stream and stops further publishing.
 */
package com.lanvino.common.controller.im.chatroom.joinedroom

import com.lanvino.common.controller.im.chatroom.getUserAtDomain
import com.lanvino.common.controller.im.roomdb.ChatRepo
import com.lanvino.common.controller.im.roomdb.entities.ChatRoomState
import com.lanvino.common.controller.im.v2.Jid
import com.lanvino.common.util.Log
import com.rendator.sdk.XmppAccount
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ExecutorService

/**
 * The joined-room list of one XMPP account. The list starts from the account's stored rooms that
 * are not offline, and is kept up to date as rooms are joined and left; every fetch and every
 * change publishes the whole list. Work runs on the given executor.
 */
class JoinedRoomSyncApiImpl(
    private val xmppAccount: XmppAccount,
    private val executor: ExecutorService,
    private val chatRepo: ChatRepo
) : JoinedRoomSyncApi {

    /**
     * Keying by `userAtDomain` means adding a room already listed replaces its data but keeps its
     * place in the insertion order.
     */
    private val rooms = LinkedHashMap<String, JoinedRoomData>()
    private val listChanged = PublishSubject.create<List<JoinedRoomData>>()
    /**
     * Guarded by the `rooms` lock. It is set before reading, and a failed fetch resets it so the
     * next fetch reads again.
     */
    private var loaded = false
    /**
     * Set on the caller's thread and read on the executor.
     */
    @Volatile
    private var destroyed = false

    private fun load() {
        if (loaded) return
        loaded = true
        val accountId = xmppAccount.getUserAtDomain()
        chatRepo.allChatRooms.blockingGet()
            .filter { it.accountId == accountId && it.state != ChatRoomState.OFFLINE && !it.isCollab() }
            .forEach {
                // The creator is the first owner, or empty when there is none, and times are
                // stored in seconds.
                rooms[it.chatKey.userAtDomain] = JoinedRoomData(
                    roomJid = it.chatKey,
                    roomName = it.name,
                    roomCreator = it.owners.firstOrNull()?.remoteAddress ?: "",
                    joinTime = it.joinTime / 1000,
                    lastViewed = it.lastViewedMessage / 1000
                )
            }
    }

    private fun publish() {
        // A copy is sent, so subscribers never see the map change under them.
        if (!destroyed) listChanged.onNext(ArrayList(rooms.values))
    }

    override fun fetchAndUpdate() {
        executor.execute {
            try {
                synchronized(rooms) { load() }
                publish()
            } catch (e: Exception) {
                Log.e(TAG, "fetchAndUpdate: ${e.message}")
                synchronized(rooms) { loaded = false }
            }
        }
    }

    override fun addJoinedRooms(rooms: List<JoinedRoomData>) {
        executor.execute {
            synchronized(this.rooms) {
                load()
                // The parameter shadows the field, hence `this.rooms`. Loading first keeps the
                // stored rooms when a change arrives before any fetch.
                rooms.forEach { this.rooms[it.roomJid.userAtDomain] = it }
            }
            publish()
        }
    }

    override fun removeJoinedRoom(room: JoinedRoomData) {
        executor.execute {
            synchronized(rooms) {
                load()
                rooms.remove(room.roomJid.userAtDomain)
            }
            publish()
        }
    }

    /**
     * Seconds back to ms, for example 5 becomes 5000, and 0 for a room not listed. This does not
     * load, so it stays 0 until a load has run.
     */
    override fun getLastViewedMessageTimeInMs(roomJid: Jid): Long =
        synchronized(rooms) { rooms[roomJid.userAtDomain]?.lastViewed?.times(1000) ?: 0L }

    /**
     * A PublishSubject, so a subscriber gets only the lists published after it subscribes.
     */
    override fun joinRoomsListChangedObservable(): Observable<List<JoinedRoomData>> = listChanged

    override fun destroy() {
        destroyed = true
        // After this, `publish` sends nothing, because `destroyed` is checked first.
        listChanged.onComplete()
    }

    companion object {
        const val TAG = "JoinedRoomSyncApi"
    }
}
