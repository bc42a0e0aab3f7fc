/*
 * Keeps one user's chats, chat rooms and messages in a Room database whose file name is built from
 * the owner, and publishes every change through RxJava subjects. Chat room reads and writes go
 * through ChatRepoCache, which is handed the room and chat subjects and emits on them itself;
 * message events are emitted here. All message and room subjects are merged into one stream of
 * change codes. Room info from the server lives in the in-memory ServerRoomsRepo, and unread
 * counts come from ChatCounter. changeOwner swaps the database and must then rebind the cache's
 * DAOs before reloading it and the counter.
 */
package com.lanvino.common.controller.im.roomdb

import android.arch.persistence.room.Room
import android.content.Context

import com.lanvino.common.controller.im.SyncableHandlerChat
import com.lanvino.common.controller.im.UnsavedMessagesCache
import com.lanvino.common.controller.im.roomdb.cache.ChatRepoCache
import com.lanvino.common.controller.im.roomdb.entities.ChatData
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.controller.im.roomdb.entities.ChatRoomAnonymousMode
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.roomdb.entities.Message
import com.lanvino.common.controller.im.roomdb.entities.MessageReadState
import com.lanvino.common.controller.im.v2.ChatParticipant
import com.lanvino.common.controller.im.v2.Jid
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.ISettingsObserver
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.mdm.Factories
import com.lanvino.common.util.Log

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import java.util.concurrent.ScheduledExecutorService

/**
 * The owner selects the database file "im" + owner. Some methods run their work on
 * imExecutorService, while others run on the caller's thread and may block through blockingGet.
 */
class ChatRepoImpl(val context: Context, var owner: String, private val imExecutorService: ScheduledExecutorService, private val settings: Settings) :
    ChatRepo, ISettingsObserver {

    companion object {
        const val TAG = "ChatRepoImpl"
        /**
         * Codes emitted by imDataChangedObservable: this one for any message event,
         * CHAT_ROOMS_CHANGED for any room add, update or delete.
         */
        const val MESSAGES_CHANGED = 0
        const val CHAT_ROOMS_CHANGED = 1
    }

    /**
     * This is whatever was passed most recently to addMessage or set through setLastAddedMessage,
     * or the first element of an addMessages batch. It is set even when the message turns out to
     * be a duplicate and is not stored.
     */
    private var lastAddedMessage: Message? = null

    val serverRoomsRepo: ServerRoomsRepo = ServerRoomsRepoImpl()

    /**
     * Holds messages whose chatId is -1, keyed by tempId or else remoteAddress.
     * getMessageByExternalId falls back to it when the database has no match.
     */
    private val unsavedMessagesCache = UnsavedMessagesCache<Message>()

    internal val syncableHandlerChat = SyncableHandlerChat()

    /**
     * Replaced by changeOwner, so callers should fetch DAOs through imDb on each use instead of
     * keeping them.
     */
    var imDb: ImProviderDb
    val cache: ChatRepoCache
    var chatCounter: ChatCounter

    /**
     * PublishSubjects do not replay, so a subscriber only sees events sent after it subscribes.
     * The merged streams below and the cache capture these instances at construction, so assigning
     * a new subject later would not reach them.
     */
    var observableChatRoomAdded: Subject<List<ChatRoom>> = PublishSubject.create()
    var observableChatRoomUpdated: Subject<List<ChatRoom>> = PublishSubject.create()
    var observableChatRoomMessagesRead: Subject<List<ChatRoom>> = PublishSubject.create()
    var observableChatRoomDelete: Subject<List<ChatRoom>> = PublishSubject.create()
    var observableChatAdded: Subject<List<ChatData>> = PublishSubject.create()
    var observableChatUpdated: Subject<List<ChatData>> = PublishSubject.create()
    var observableChatMessagesRead: Subject<List<ChatData>> = PublishSubject.create()
    var observableChatDelete: Subject<List<ChatData>> = PublishSubject.create()

    var observableMessagesAdded: Subject<List<Message>> = PublishSubject.create()
    var observableMessagesUpdated: Subject<List<Message>> = PublishSubject.create()
    var observableMessagesReplaced: Subject<List<Message>> = PublishSubject.create()
    var observableMessagesRemoved: Subject<List<Message>> = PublishSubject.create()
    var observableMessagesRead: Subject<List<Message>> = PublishSubject.create()
    /**
     * Marks a message as waiting for its first server sync. markAsSyncableIfNeeded puts it in
     * place of a serverId of 0.
     */
    private val REMOTE_SYNC_INIT_SERVER_ID = -1

    /**
     * Includes only add, update and delete events. markReadChatRoom still shows up here because it
     * also emits on observableChatRoomUpdated.
     */
    val observableChatRoomChanged: Observable<List<ChatRoom>> = observableChatRoomAdded
        .mergeWith(observableChatRoomUpdated)
        .mergeWith(observableChatRoomDelete)
    val observableMessagesChanged: Observable<List<Message>> = observableMessagesAdded
        .mergeWith(observableMessagesUpdated)
        .mergeWith(observableMessagesRemoved)
        .mergeWith(observableMessagesRead)
        .mergeWith(observableMessagesReplaced)
    /**
     * Kotlin runs initializers in declaration order, so every subject above already exists when
     * these merges and the init block run.
     */
    val imDataChangedObservable: Observable<Int> = observableMessagesChanged
        .map { MESSAGES_CHANGED }
        .mergeWith(observableChatRoomChanged.map { CHAT_ROOMS_CHANGED })

    init {
        // changeOwner repeats this builder, so the open-helper factory and the migration list must
        // be kept the same in both places.
        imDb = Room.databaseBuilder(context.applicationContext, ImProviderDb::class.java, "im$owner")
            .openHelperFactory(Factories.getDBFactory().getSQLiteOpenHelperFactory()).addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4).build()
        // The cache gets the room and chat subjects themselves, so room add, update and delete
        // events come from the cache rather than from this class.
        cache = ChatRepoCache(
            imDb.getChatRoomDao(),
            imDb.getChatDao(),
            imExecutorService,
            observableChatRoomAdded,
            observableChatRoomUpdated,
            observableChatRoomDelete,
            observableChatAdded,
            observableChatUpdated,
            observableChatDelete
        )
        chatCounter = ChatCounter(settings, this, imExecutorService)

        // From here on, onSettingsChanged receives setting changes.
        settings.attachWeakObserver(this)
    }

    private fun getDbAccountIdFromAccountIdentifier(accId: String) = accId.split('|')
        .takeIf { list -> list.size == 3 }
        ?.let {
            StringBuilder()
                .append(it[0].uppercase())
                .append('|')
                .append(it[1])
                .append('@')
                .append(it[2])
                .toString()
        } ?: ""

    /**
     * Changes only the Message object passed in. Callers run it after the insert, so subscribers
     * see the -1 in the list that is emitted afterward.
     */
    private fun markAsSyncableIfNeeded(message: Message) = with(message) {
        if(syncableHandlerChat.isChatSyncable(chatId) && serverId == 0L)
            serverId = REMOTE_SYNC_INIT_SERVER_ID.toLong()
    }

    /**
     * Called only when the Sms setting changes.
     */
    private fun recreateUnreadCounter() {
        chatCounter.reinit()
    }

    /**
     *  ChatDao
     */

    override fun addChat(chatData: ChatData) = Maybe.fromCallable<Long> { imDb.getChatDao().insertChat(chatData) }

    /**
     * Like addChat, this is deferred: nothing touches the database until the returned Maybe is
     * subscribed.
     */
    override fun deleteChat(chatData: ChatData) = Maybe.fromCallable<Int> { imDb.getChatDao().deleteChat(chatData) }

    override fun getAllChatsForAccountId(accountId: String) = imDb.getChatDao().getAllChatsForAccount(accountId)

    override fun getAllChats() = imDb.getChatDao().getAllChats()

    override fun getChatByRemoteAddressAndType(
        remoteAddress: String,
        chatType: ChatType,
        accountId: String
    ) = imDb.getChatDao().getChatByRemoteAddressAndType(remoteAddress, chatType.typeId, accountId)

    /**
     * If the account id does not have three parts, the DAO query runs with "" as the account id.
     */
    override fun getChatByParticipant(participant: ChatParticipant) = getDbAccountIdFromAccountIdentifier(participant.accountId).let {
        val jabberId = participant.jid.fullJid
        imDb.getChatDao().getChatByParticipant(jabberId, it)
    }

    override fun updateChat(chatData: ChatData) {
        imDb.getChatDao().updateChat(chatData)
    }

    override fun getChatById(id: Long) = imDb.getChatDao().getChatById(id)

    override fun updateChatTime(time: Long, chatId: Long) {
        imDb.getChatDao().updateChatTime(time, chatId)
    }

    override fun getChatsByType(type: ChatType) = imDb.getChatDao().getChatsByType(type.typeId)

    /**
     * ChatRoomDao
     */

    @Synchronized
    override fun addChatRoom(chatRoom: ChatRoom) = addRoomInfo(
        LocalRoomInfo(
            chatRoom.name, chatRoom.accountId, chatRoom.chatKey, "", ChatRoomAnonymousMode.NON_ANONYMOUS, false, 0L)
    ).let { cache.insertRoom(chatRoom) }

    /**
     * Deletes the room's messages first, then blocks the calling thread until the cache has
     * removed the room.
     */
    override fun deleteChatRoom(chatRoom: ChatRoom) {
        Log.d(TAG, "deleteChatRoom: ${chatRoom.chatKey}")
        imDb.getMessageDao().deleteMessagesForChat(chatRoom.id, ChatType.CHAT_ROOM.typeId)
        cache.deleteRoom(chatRoom).blockingGet()
    }

    override fun getAllChatRooms() = cache.getAllRooms()

    @Synchronized
    override fun updateChatRoom(chatRoom: ChatRoom) {
        cache.updateChatRoom(chatRoom)
    }

    override fun getUnreadMessagesAllChatRooms() = imDb.getChatRoomDao().getUnreadMessagesAllChatRooms()

    override fun getUnreadMessagesNotSwipedAllChatRooms() = imDb.getChatRoomDao().getUnreadNotSwipedMessagesForChatRooms()

    override fun getUnreadMessagesForChatRoom(id: Long) = imDb.getChatRoomDao().getUnreadMessagesForChatRoom(id)

    override fun getUnreadMessagesForChatRoomUpToTime(id: Long, time: Long): Single<List<Message>> {
        return imDb.getMessageDao().getUnreadMessagesForChatUpToTime(id, ChatType.CHAT_ROOM.typeId, time)
    }

    /**
     * blockingGet blocks the caller and returns null when the cache has no room with this id.
     */
    override fun getChatRoom(id: Long) = cache.getRoom(id).blockingGet()

    override fun getChatRoomByJid(jid: Jid) = cache.getRoomByJid(jid).blockingGet()

    override fun getLastIncomingMessageForChatRoom(id: Long): Maybe<Message> {
        return imDb.getChatRoomDao().getLastIncomingMessageForChatRoom(id)
    }

    /**
     * MessageDao
     */

    override fun addMessages(messages: List<Message>) {
        // The generated ids line up with messages by index. lastAddedMessage becomes the first
        // element, not the newest one.
        val ids = imDb.getMessageDao().insertMessages(messages)
        if (messages.isNotEmpty())
            setLastAddedMessage(messages[0])

        // A null id leaves that message's existing id unchanged.
        ids.forEachIndexed { index, id ->
            id?.let {
                messages[index].id = it
            }
        }
        messages.forEach { markAsSyncableIfNeeded(it) }

        // The newest creationTime in the batch becomes the chat time. For example, times 5, 9 and
        // 7 give 9. An empty list skips this step but still emits an empty list.
        val last = messages.sortedWith(compareBy { it.creationTime }).lastOrNull()
        if (last != null)
            cache.updateChatTime(last.creationTime, last.chatId, last.chatType)
        observableMessagesAdded.onNext(messages)
    }

    override fun addMessage(message: Message, tempId: String?) {
        setLastAddedMessage(message)

        // A message whose externalId is already stored is dropped with no event, although it has
        // already become lastAddedMessage.
        if (imDb.getMessageDao().getMessageByExternalId(message.externalId) != null) {
            return
        }

        // A chatId of -1 means the message has no chat yet. It is parked in memory, not written to
        // the database and not announced.
        if (message.chatId == -1L) {
            val id = tempId ?: message.remoteAddress
            unsavedMessagesCache.addMessage(id, message)
        } else {
            val id = imDb.getMessageDao().insertMessage(message)
            // A null insert id skips the chat-time update, the sync marking and the event.
            id?.let {
                message.id = it
                cache.updateChatTime(message.creationTime, message.chatId, message.chatType)
                markAsSyncableIfNeeded(message)
                observableMessagesAdded.onNext(listOf(message))
            }
        }
    }

    /**
     * Emits the whole list, whatever number of rows the DAO reports as updated.
     */
    override fun updateMessages(messages: List<Message>): Int {
        val count = imDb.getMessageDao().updateMessages(messages)
        observableMessagesUpdated.onNext(messages)
        return count
    }

    override fun getNumberOfMessages(): Single<Int> {
        return imDb.getMessageDao().getNumberOfMessages()
    }

    override fun getLastMessageForChat(id: Long, type: ChatType) = imDb.getMessageDao().getLastMessageForChat(id, type.typeId)

    override fun getLastMessageForChatRoom(id: Long) = imDb.getMessageDao().getLastMessageForChat(id, ChatType.CHAT_ROOM.typeId)

    /**
     * Offset and limit page through a chat's messages; ordering comes from the DAO query.
     */
    override fun getNMessageWithOffsetForChat(id: Long, offset: Int, limit: Int, type: ChatType) = imDb
        .getMessageDao()
        .getNMessageWithOffsetForChat(id, type.typeId, offset, limit)

    override fun getUnfinishedFileTransfers(): Single<List<Message>> {
        return imDb.getMessageDao().getUnfinishedFileTransfers()
    }

    /**
     * Deletes every message of the chat, then inserts the new list. Unlike addMessages, the
     * generated ids are not copied back onto the messages before they are emitted.
     */
    override fun replaceMessages(chatData: ChatData, messages: List<Message>) {
        with(imDb.getMessageDao()) {
            deleteMessagesForChat(chatData.id, chatData.type.typeId)
            insertMessages(messages)
        }
        observableMessagesReplaced.onNext(messages)
    }

    override fun getMessageById(id: Long): Maybe<Message> {
        return imDb.getMessageDao().getMessageById(id)
    }

    /**
     * Checks the database first, then messages parked in unsavedMessagesCache.
     */
    override fun getMessageByExternalId(externalID: String): Message? {
        val messageDBModel = imDb.getMessageDao().getMessageByExternalId(externalID)
        return messageDBModel ?: unsavedMessagesCache.getMessageByExternalId(externalID)
    }

    /**
     * Runs on the caller's thread without a lock. The same owner returns early, so nothing is
     * reloaded.
     */
    override fun changeOwner(owner: String) {
        if (owner == this.owner) {
            Log.d(TAG, "Same owner: $owner")
            return
        }

        this.owner = owner
        // The old database is closed before the new one opens, so anything still holding the old
        // DAOs will fail on use.
        imDb.close()
        imDb = Room.databaseBuilder(context.applicationContext, ImProviderDb::class.java, "im$owner")
            .openHelperFactory(Factories.getDBFactory().getSQLiteOpenHelperFactory())
            .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4).build()

        // Server room infos belong to the previous owner and are dropped.
        serverRoomsRepo.clear()
        // The DAOs must be swapped before reload so the cache reads the new owner's database, and
        // the counter is reinitialised last so it counts against reloaded data.
        cache.roomDao = imDb.getChatRoomDao()
        cache.chatDao = imDb.getChatDao()
        cache.reload()
        chatCounter.reinit()
    }

    /**
     * Stops the counter and closes the database. The settings observer is not detached here.
     */
    override fun destroy() {
        chatCounter.destroy()
        imDb.close()
    }

    /**
     * Both the delete and the removal event run on the executor, so subscribers receive the event
     * on that thread.
     */
    override fun deleteMessages(messages: List<Message>) {
        imExecutorService.execute {
            imDb.getMessageDao().deleteMessages(messages)
            observableMessagesRemoved.onNext(messages)
        }
    }

    /**
     * An empty list does nothing. Read state is set on the in-memory objects before the database
     * update, so subscribers get the same objects already marked READ.
     */
    override fun markRead(messages: List<Message>) {
        if (messages.isNotEmpty()) {
            imExecutorService.execute {
                messages.forEach { it.readState = MessageReadState.READ }
                imDb.getMessageDao().markRead(messages.map { it.id })
                observableMessagesRead.onNext(messages)
            }
        }
    }

    /**
     * Updates only the database. Unlike markReadChatRoom, it emits no event.
     */
    override fun markReadChat(id: Long, type: ChatType) {
        imExecutorService.execute {
            imDb.getMessageDao().markReadChat(id, type.typeId)
        }
    }

    override fun markReadChatRoom(chatRoomId: Long) {
        imExecutorService.execute {
            imDb.getMessageDao().markReadChat(chatRoomId, ChatType.CHAT_ROOM.typeId)
            // When the cache has no such room, a default ChatRoom() is emitted so that subscribers
            // still get the update and read events.
            val chatRoom = listOf(cache.getRoom(chatRoomId).blockingGet() ?: ChatRoom())
            observableChatRoomUpdated.onNext(chatRoom)
            observableChatRoomMessagesRead.onNext(chatRoom)
        }
    }

    override fun getMessagesWithIds(messageIds: List<Long>): Single<List<Message>> {
        return imDb.getMessageDao().getMessagesWithIds(messageIds)
    }

    override fun getUnreadMessagesForChat(id: Long, type: ChatType) = imDb.getChatDao().getUnreadMessagesForChat(id, type.typeId)

    override fun getUnreadMessagesNotSwipedAllChats() = imDb.getChatDao().getUnreadNotSwipedMessagesForChats()

    /** Observables */

    override fun getOnMessagesAddedObservable() = observableMessagesAdded

    override fun getOnMessagesReplacedObservable() = observableMessagesReplaced

    override fun getOnMessagesUpdatedObservable() = observableMessagesUpdated

    override fun getOnMessagesRemovedObservable() = observableMessagesRemoved

    override fun getOnMessagesReadObservable() = observableMessagesRead

    override fun getOnRoomReadObservable() = observableChatRoomMessagesRead

    override fun getOnRoomAddedObservable() = observableChatRoomAdded

    override fun getOnRoomUpdatedObservable() = observableChatRoomUpdated

    override fun getOnRoomDeletedObservable() = observableChatRoomDelete

    override fun getOnChatAddedObservable(): Observable<List<ChatData>> = observableChatAdded

    override fun getOnChatUpdatedObservable(): Observable<List<ChatData>> = observableChatUpdated

    override fun getOnChatMessagesReadObservable(): Observable<List<ChatData>> = observableChatMessagesRead

    override fun getOnChatDeleteObservable(): Observable<List<ChatData>> = observableChatDelete

    override fun getChatRepoReloadedObservable(): Observable<Boolean> = cache.subjectChatRepoReloaded

    /** ServerRoomsRepo */

    override fun addRoomInfo(info: LocalRoomInfo) {
        serverRoomsRepo.add(info)
    }

    override fun updateRoomInfo(info: LocalRoomInfo) {
        serverRoomsRepo.update(info)
    }

    override fun replaceRoomInfos(infos: List<LocalRoomInfo>) {
        serverRoomsRepo.replace(infos)
    }

    override fun removeRoomInfosForAcc(accId: String) {
    }

    override fun removeRoomInfoWithJid(jid: Jid) {
        serverRoomsRepo.remove(jid)
    }

    /**
     * With hideLocalRooms, entries whose jid is already a room in the local cache are removed from
     * the server list.
     */
    override fun getServerRoomList(query: String, withInfo: Boolean, hideLocalRooms: Boolean) = serverRoomsRepo
        .getListFor(query, withInfo)
        .run {
            if (hideLocalRooms)
                filterNot { cache.roomsContainsJid(it.jid) }
            else this
        }

    override fun roomNameInTheList(name: String) = serverRoomsRepo.nameInTheList(name)

    override fun getRoomInfoByJid(jid: Jid): LocalRoomInfo? {
        return serverRoomsRepo.get(jid)
    }

    override fun roomInTheServerList(jid: Jid): Boolean {
        return serverRoomsRepo.has(jid)
    }

    override fun getOnServerRoomListChangedObservable(): Observable<List<LocalRoomInfo>> {
        return serverRoomsRepo.getListChangedObservable()
    }

    /**
     * Unread counters
     */

    override fun getGetChatCounterObservable(): Observable<ChatId> = chatCounter.getCounterChangedObservable()

    override fun getDataChangedObservable(): Observable<Int> = imDataChangedObservable

    override fun getNumberOfUnreadMessages(): Int = chatCounter.getNumberOfUnreadMessages()

    override fun getNumberOfUnreadCollabMessages(): Int = chatCounter.getNumberOfUnreadCollabMessages()

    override fun getNumberOfUnreadMessagesForChat(id: Long, type: ChatType) = chatCounter.getNumberOfUnreadMessagesForChat(ChatId(id, type))

    override fun getNumberOfUnreadMessagesForChatRoom(id: Long) = chatCounter.getNumberOfUnreadMessagesForChat(ChatId(id, ChatType.CHAT_ROOM))

    /**
     * Reports 0 whenever the ImPresence setting is off, whatever the counter holds.
     */
    override fun getNumberOfChatsWithUnreadMessages() = if (settings.getBool(ESetting.ImPresence)) {
        chatCounter.getNumberOfChatsWithUnreadMessages()
    } else 0

    override fun getLastAddedMessage() = lastAddedMessage

    override fun setLastAddedMessage(lastAddedMessage: Message?) {
        this.lastAddedMessage = lastAddedMessage
    }

    /**
     * Only a change to the Sms setting rebuilds the counter; all other settings are ignored.
     */
    override fun onSettingsChanged(changedSettings: Set<ESetting>) {
        if (changedSettings.contains(ESetting.Sms)) {
            recreateUnreadCounter()
        }
    }

    /**
     * Loads the chat's messages on the caller's thread, clears syncMe on those loaded objects,
     * then hands them to deleteMessages, which deletes them and emits the removal on the executor.
     */
    override fun removeMessagesWithoutSyncing(it: ChatData) {
        imDb.getMessageDao().run {
            getMessagesForChat(it.id, it.type.typeId).apply {
                forEach { it.syncMe = false }
            }
        }.let { deleteMessages(it) }
    }
}
