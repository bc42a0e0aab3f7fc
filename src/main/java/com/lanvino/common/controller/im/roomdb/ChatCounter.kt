package com.lanvino.common.controller.im.roomdb

import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.roomdb.entities.Message
import com.lanvino.common.controller.im.roomdb.entities.isSMS
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.util.Log
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledExecutorService

/**
 * Unread message counts of the Room store, per chat or chat room. The counts are loaded on the IM
 * executor at start and after reinit, and the chat of every added, updated, removed or read
 * message is counted again; each recount is announced with its ChatId. SMS chats are counted only
 * while the Sms setting is on.
 */
class ChatCounter(
    private val settings: Settings,
    private val chatRepo: ChatRepo,
    private val imExecutorService: ScheduledExecutorService
) {
    private val counts = ConcurrentHashMap<ChatId, Int>()
    private val counterChanged = PublishSubject.create<ChatId>()
    private val disposables = CompositeDisposable()

    init {
        val scheduler = Schedulers.from(imExecutorService)
        val changed: Observable<List<Message>> = chatRepo.onMessagesAddedObservable
            .mergeWith(chatRepo.onMessagesUpdatedObservable)
            .mergeWith(chatRepo.onMessagesRemovedObservable)
            .mergeWith(chatRepo.onMessagesReadObservable)
            .mergeWith(chatRepo.onMessagesReplacedObservable)
        disposables.add(changed.observeOn(scheduler).subscribe({ messages ->
            messages.map { getChatId(it) }.distinct().forEach { recount(it) }
        }, { Log.e(TAG, "counter: ${it.message}") }))
        disposables.add(chatRepo.onRoomReadObservable.observeOn(scheduler).subscribe({ rooms ->
            rooms.forEach { recount(ChatId(it.id, ChatType.CHAT_ROOM)) }
        }, { Log.e(TAG, "counter: ${it.message}") }))
        reinit()
    }

    private fun isCounted(chatId: ChatId) = !chatId.type.isSMS() || settings.getBool(ESetting.Sms)

    private fun recount(chatId: ChatId) {
        val unread = if (chatId.type == ChatType.CHAT_ROOM) {
            chatRepo.getUnreadMessagesForChatRoom(chatId.dbId).blockingGet()
        } else {
            chatRepo.getUnreadMessagesForChat(chatId.dbId, chatId.type).blockingGet()
        }
        if (unread.isEmpty()) counts.remove(chatId) else counts[chatId] = unread.size
        counterChanged.onNext(chatId)
    }

    /** Forgets every count and loads them again from the store. */
    fun reinit() {
        imExecutorService.execute {
            try {
                counts.clear()
                val unread = chatRepo.getUnreadMessagesAllChatRooms().blockingGet() +
                        chatRepo.getUnreadMessagesNotSwipedAllChats().blockingGet()
                unread.groupBy { getChatId(it) }.forEach { (chatId, list) -> counts[chatId] = list.size }
                counterChanged.onNext(ChatId.invalidChatID)
            } catch (e: Exception) {
                Log.e(TAG, "reinit: ${e.message}")
            }
        }
    }

    fun destroy() {
        disposables.clear()
        counts.clear()
    }

    fun getCounterChangedObservable(): Observable<ChatId> = counterChanged

    fun getNumberOfUnreadMessages(): Int = counts.filterKeys { isCounted(it) }.values.sum()

    fun getNumberOfUnreadCollabMessages(): Int =
        counts.filterKeys { it.type == ChatType.GROUPCHAT_COLLAB }.values.sum()

    fun getNumberOfUnreadMessagesForChat(chatId: ChatId): Int = if (isCounted(chatId)) counts[chatId] ?: 0 else 0

    fun getNumberOfChatsWithUnreadMessages(): Int = counts.count { (chatId, count) -> count > 0 && isCounted(chatId) }

    companion object {
        const val TAG = "ChatCounter"
    }
}
