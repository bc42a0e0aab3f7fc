/*
 * Keeps in-memory copies of chat rooms and chats loaded from the two DAOs, and serves reads from
 * those lists instead of the database. Each write goes to the DAO first. The matching cached entry
 * is then swapped for a copy, and the change is pushed on the matching subject. Rooms are matched
 * by chatKey and chats by type plus participants, so each key has one cached entry. Reads, inserts
 * and deletes are wrapped in Single or Maybe and run only on subscription, while updateChat and
 * updateChatRoom post their work to the shared executor.
 */
package com.lanvino.common.controller.im.roomdb.cache

import android.annotation.SuppressLint
import com.lanvino.common.controller.im.roomdb.ChatDao
import com.lanvino.common.controller.im.roomdb.ChatRoomDao
import com.lanvino.common.controller.im.roomdb.entities.ChatData
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.v2.Jid
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ScheduledExecutorService

class ChatRepoCache(var roomDao: ChatRoomDao,
                    var chatDao: ChatDao,
                    val imExecutorService: ScheduledExecutorService,
                    val observableChatRoomAdded: Subject<List<ChatRoom>>,
                    val observableChatRoomChanged: Subject<List<ChatRoom>>,
                    val observableChatRoomDelete: Subject<List<ChatRoom>>,
                    val observableChatAdded: Subject<List<ChatData>>,
                    val observableChatChanged: Subject<List<ChatData>>,
                    val observableChatDeleted: Subject<List<ChatData>>) {
    /**
     * CopyOnWriteArrayList lets the getters iterate while executor threads replace entries,
     * without ConcurrentModificationException.
     */
    private val rooms: MutableList<ChatRoom> = CopyOnWriteArrayList()
    private val chats: MutableList<ChatData> = CopyOnWriteArrayList()
    private val disposables = CompositeDisposable()

    /**
     * Emits true each time reload has replaced the room list; the chat list load does not signal
     * it.
     */
    val subjectChatRepoReloaded = PublishSubject.create<Boolean>()

    init {
        // Both loads run asynchronously on the executor, so the lists stay empty and lookups find
        // nothing until the first emission arrives.
        reload()
    }

    /**
     * A cached chat is identified by type plus participants, not by id, so a chat re-inserted with
     * a new id still replaces its old entry.
     */
    private fun getChatFromCache(chatData: ChatData) =
            chats.firstOrNull { it.type == chatData.type && it.participants == chatData.participants }

    fun deleteChat(chatData: ChatData): Single<Int> =
            Single.fromCallable {
                // The DAO delete runs first, and cache removal and the event follow it. The Single
                // emits the DAO's returned value.
                chatDao.deleteChat(chatData).also {
                    getChatFromCache(chatData)?.let { cached -> chats.remove(cached) }
                    observableChatDeleted.onNext(listOf(chatData))
                }
            }

    fun deleteRoom(chatRoom: ChatRoom): Single<Int> {
        return Single.fromCallable {
            roomDao.deleteRoom(chatRoom).also {
                rooms.firstOrNull { room -> room.chatKey == chatRoom.chatKey }?.let { room -> rooms.remove(room) }
                observableChatRoomDelete.onNext(listOf(chatRoom))
            }
        }
    }

    fun getAllChats(): Single<List<ChatData>> =
            Single.fromCallable {
                // Returns a new sorted list with the newest modificationTime first, so callers
                // cannot change the cache through it.
                chats.sortedByDescending { it.modificationTime }
            }

    fun getAllRooms(): Single<List<ChatRoom>> =
            Single.fromCallable {
                // The type filter drops any room of another type that insertRoom may have added.
                rooms.filter { it.type == ChatType.CHAT_ROOM.typeId }
                        .sortedByDescending {
                            it.modTime
                        }
            }

    fun getChat(id: Long): Maybe<ChatData> =
            Maybe.fromCallable {
                // fromCallable completes empty when the lookup returns null, so a missing id gives
                // an empty Maybe rather than an error.
                chats.firstOrNull { it.id == id }
            }

    fun getRoom(id: Long): Maybe<ChatRoom> =
            Maybe.fromCallable {
                rooms.firstOrNull { it.id == id }
            }

    fun getRoomByJid(jid: Jid): Maybe<ChatRoom> =
            Maybe.fromCallable {
                rooms.firstOrNull { it.chatKey == jid }
            }

    fun insertChat(chatData: ChatData): Single<Long> =
            Single.fromCallable {
                // When the DAO returns a null id, the cache update and the event are skipped and
                // the Single emits -1. For an id of 42, the cache and the event each get a
                // separate copy that carries id 42.
                chatDao.insertChat(chatData)?.also {
                    getChatFromCache(chatData)?.let { cached -> chats.remove(cached) }
                    chats.add(chatData.copy().apply { id = it })
                    observableChatAdded.onNext(listOf(chatData.copy().apply { id = it }))
                } ?: -1L
            }

    fun insertRoom(chatRoom: ChatRoom): Single<Long> {
        return Single.fromCallable {
            roomDao.insertRoom(chatRoom)?.also {
                // Any cached room with the same chatKey is dropped first, so the key stays unique
                // in the list.
                rooms.firstOrNull { room -> room.chatKey == chatRoom.chatKey }?.let { room -> rooms.remove(room) }
                rooms.add(chatRoom.copy().apply { id = it })
                observableChatRoomAdded.onNext(listOf(chatRoom.copy().apply { id = it }))
            } ?: -1L
        }
    }

    fun reload() {
        disposables.add(roomDao.getAllRooms(ChatType.CHAT_ROOM.typeId).subscribeOn(Schedulers.from(imExecutorService))
                .observeOn(Schedulers.from(imExecutorService)).subscribe({
                    // Each emission replaces the whole list and discards any cache-only changes
                    // made since the last load; errors are only printed.
                    rooms.clear()
                    rooms.addAll(it)
                    subjectChatRepoReloaded.onNext(true)
                }, { it.printStackTrace() })
        )
        disposables.add(chatDao.getAllChats().subscribeOn(Schedulers.from(imExecutorService))
                .observeOn(Schedulers.from(imExecutorService)).subscribe({
                    chats.clear()
                    chats.addAll(it)
                }, { it.printStackTrace() })
        )
    }

    fun roomsContainsJid(jid: Jid) = rooms.any { room -> room.chatKey == jid }

    fun updateChat(chatData: ChatData) {
        imExecutorService.execute {
            // The cached entry is looked up before the DAO update, and the event fires even when
            // nothing was cached.
            getChatFromCache(chatData).let {
                chatDao.updateChat(chatData)
                it?.let { cached -> chats.remove(cached) }
                chats.add(chatData.copy())
                observableChatChanged.onNext(listOf(chatData.copy()))
            }
        }
    }

    @SuppressLint("CheckResult")
    fun updateChatRoom(chatRoom: ChatRoom) {
        imExecutorService.execute {
            // Only the first room with this chatKey is considered. The database write and cache
            // swap happen only when there is no such room or it differs from chatRoom by equals,
            // but the change event is sent in every case.
            rooms.firstOrNull { it.chatKey == chatRoom.chatKey }.let {
                // update when no old cached room available or old cached room and update room available but not equal
                if (it == null || (it != chatRoom && it != chatRoom)) {
                    roomDao.updateChatRoom(chatRoom)
                    // remove old cached room
                    if (it != null && it != chatRoom) {
                        rooms.remove(it)
                    }
                    // add new room in cache
                    rooms.add(chatRoom.copy())
                }
                observableChatRoomChanged.onNext(listOf(chatRoom.copy()))
            }
        }
    }

    /**
     * Runs on the caller's thread, not the executor, and changes the cached object in place before
     * writing it.
     */
    fun updateChatTime(modTime: Long, chatId: Long, type: ChatType) {
        if (type == ChatType.CHAT_ROOM) {
            rooms.firstOrNull { it.id == chatId }?.let { room ->
                if (room.modTime < modTime) {
                    room.modTime = modTime
                    roomDao.updateChatRoom(room)
                    observableChatRoomChanged.onNext(listOf(room.copy()))
                }
            }
        } else {
            // A non-room chat must match both id and type.
            chats.firstOrNull { it.id == chatId && it.type == type }?.let { chat ->
                if (chat.modificationTime < modTime) {
                    chat.modificationTime = modTime
                    chatDao.updateChat(chat)
                    observableChatChanged.onNext(listOf(chat.copy()))
                }
            }
        }
    }
}
