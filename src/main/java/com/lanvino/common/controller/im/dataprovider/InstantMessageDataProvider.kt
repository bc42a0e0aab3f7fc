/*
 * Keeps one chat's messages in a sorted in-memory list and publishes it to the UI through source.
 * Change streams from the chat repository (chat rooms) and from imData (other conversations) merge
 * into one Flowable, along with internal processors for reload, paging, cleaning and filtering.
 * Its map handles one event at a time on imExecutorService, edits list and emits it, text-filtered
 * when a filter is set. Until setChatData sets a valid chatId, and after clean(), the stream
 * filters drop repository events. Selection is kept both in each row's selected flag and in
 * selectedIms, and actions go to chatApi, imData or the chat repository by chat type.
 */
package com.lanvino.common.controller.im.dataprovider

import android.annotation.SuppressLint
import android.content.Context
import com.lanvino.common.controller.im.IChatApi
import com.lanvino.common.controller.im.IImData
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.adapter.IDataProviderEvents
import com.lanvino.common.controller.im.roomdb.ChatId
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.roomdb.entities.Message
import com.lanvino.common.controller.im.roomdb.entities.MessageReadState
import com.lanvino.common.controller.im.roomdb.getChatId
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData
import com.lanvino.common.controller.im.storiodb.entities.isFileTransferUnread
import com.lanvino.common.controller.im.storiodb.entities.isTransfer
import com.lanvino.common.controller.im.storiodb.entities.markRead
import com.lanvino.common.controller.im.v2.FileTransferActionsHandler
import com.lanvino.common.controller.im.v2.MessagesDataProvider
import com.lanvino.common.uireusable.datatypes.ExtendedConversationData
import com.lanvino.common.uireusable.datatypes.MessageListItemData
import com.lanvino.common.util.Log
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The class takes care of loading the messages and notifying adapter about changes in the list.
 * The class also takes care of various message actions.
 */
class InstantMessageDataProvider(
    val mContext: Context,
    val callback: IDataProviderEvents,
    internal val imExecutorService: ScheduledExecutorService,
    private val chatApi: IChatApi,
    internal val imData: IImData): MessagesDataProvider, FileTransferActionsHandler {

    /**
     * Event codes travel as the first element of each Pair into source and are dispatched by its
     * map. FILTER_LIST_EVENT has no branch of its own: it falls into the else case with an empty
     * payload, so it only re-emits list through the current filter.
     */
    companion object {
        // RX events
        // New list
        const val NEW_LIST_EVENT = 0
        // New messages added event
        const val MESSAGES_ADDED_EVENT = 1
        // Messages removed from the list event
        const val MESSAGES_REMOVED_EVENT = 2
        // Messages changed event
        private const val MESSAGES_UPDATED_EVENT = 3
        // More messages event
        private const val MORE_MESSAGES_EVENT = 4
        // Clean list
        private const val CLEAN_LIST = 5
        // Replace list
        private const val LIST_REPLACED_EVENT = 7
        // Filter list event
        const val FILTER_LIST_EVENT = 6
        // Tag for logging
        const val TAG = "InstantMessageDataProvider"
    }

    // The list of loaded messages. Oldest messages at the beginning of the list and the newest at the end.
    internal var list = ArrayList<MessageListItemData>()
    /**
     * Null until setChatData runs; while null, isCollab, isSip and isXmpp all return false.
     */
    private var extendedConversationData: ExtendedConversationData? = null
    /**
     * Holds the conversation-removed subscription, the chat-room delete subscriptions and the
     * pending mark-read subscriptions; a mark-read subscription removes itself through doFinally
     * once it ends.
     */
    val disposables = CompositeDisposable()

    /**
     * Ids of joined/left local messages that were returned by the database but never put in list.
     * Their count is added back in calculateOffset so paging skips them too. The set is cleared on
     * new, replaced and cleaned lists.
     */
    private val removedMessagesId = HashSet<Long>()

    /**
     * Starts invalid (-1, INVALID), so every chat-id filter below rejects events until setChatData
     * assigns a real chat.
     */
    internal var chatId = ChatId(
            -1,
            ChatType.INVALID
    )
    /**
     * Ids of selected rows, kept beside each row's selected flag. It is a copy-on-write list
     * because deleteSelectedMessages reads it on an io thread while selection calls may change it
     * elsewhere.
     */
    private val selectedIms = CopyOnWriteArrayList<Long>()

    /**
     * Starts at 0 so a new subscriber gets the current selection count at once; each change to
     * selectedIms pushes the new size.
     */
    private val mSelectedMessageCountObservable = BehaviorSubject.createDefault(0)

    /**
     * Set to true when a reload is requested and back to false once the NEW_LIST or LIST_REPLACED
     * event has fetched its rows.
     */
    var loading = AtomicBoolean(false)
    /**
     * A blank filter shows every row; otherwise the final map keeps only rows whose text contains
     * it, ignoring case.
     */
    override var filter: String = ""

    /**
     * The merged stream of lists delivered to the UI; replay(1) hands the latest list to anyone
     * who subscribes later.
     */
    override val source: Flowable<List<MessageListItemData>>
    private val sourceOfAddedMessages: Flowable<Pair<Int, List<MessageListItemData>>>
    private val sourceOfRemovedMessages: Flowable<Pair<Int, List<MessageListItemData>>>
    private val sourceOfUpdatedMessages: Flowable<Pair<Int, List<MessageListItemData>>>
    private val sourceOfReadMessages: Flowable<Pair<Int, List<MessageListItemData>>>
    private val sourceOfReplacedMessages: Flowable<Pair<Int, List<MessageListItemData>>>
    private val sourceOfChatAddedMessages: Flowable<Pair<Int, List<MessageListItemData>>>
    private val sourceOfChatRoomRemovedMessages: Flowable<Pair<Int, List<MessageListItemData>>>
    private val sourceOfChatRoomUpdatedMessages: Flowable<Pair<Int, List<MessageListItemData>>>
    private val sourceOfChatRoomReadMessages: Flowable<Pair<Int, List<MessageListItemData>>>
    private val sourceOfChatRoomRead: Flowable<Pair<Int, List<MessageListItemData>>>

    /**
     * PublishProcessor keeps no history: an onNext before source is connected would be dropped, so
     * source connects at once (autoConnect(0)) rather than on the list's first, later subscription.
     */
    private val sourceOfNewConversation = PublishProcessor.create<Pair<Int, List<MessageListItemData>>>()
    /**
     * Carries MORE_MESSAGES_EVENT only; like sourceOfNewConversation, its payload list is empty
     * because the page is fetched inside the map.
     */
    private val sourceOfLoadedMoreMessages = PublishProcessor.create<Pair<Int, List<MessageListItemData>>>()
    /**
     * Carries the live list after selection changes. It joins source after the event map, so these
     * emissions skip event handling and the text filter.
     */
    private val sourceOfManuallyChangedList = PublishProcessor.create<ArrayList<MessageListItemData>>()

    init {
        // Resets the provider when imData reports that the open conversation was removed; the id
        // is compared against chatId at the moment of the event.
        disposables.add(imData.observableOnConversationRemove
                .filter { it.id == chatId.dbId }
                .subscribe(Consumer { clean() }, Consumer { Log.e(TAG, "Conversation remove error: ${it.message}") })
        )

        // Chat-repository streams: each batch is moved onto imExecutorService and dropped when
        // empty. Only the first message's chat id is compared with chatId, so a batch is kept or
        // dropped as a whole.
        sourceOfChatAddedMessages = imData.chatRepo.onMessagesAddedObservable
            .toFlowable(BackpressureStrategy.BUFFER)
            .observeOn(Schedulers.from(imExecutorService))
            .filter {
                if (it.isEmpty()) {
                    false
                } else {
                    getChatId(it[0]) == chatId
                }
            }
            .map {
                // Converts Room entities to UI rows; a conversion failure yields an empty list,
                // which adds nothing.
                roomDbListToUIList(it)
            }
            .map { filteredMessages -> Pair(MESSAGES_ADDED_EVENT, filteredMessages) }

        // Removed chat-room messages are matched to rows by id in removeMessagesFromList, which
        // also drops them from the selection.
        sourceOfChatRoomRemovedMessages = imData.chatRepo.onMessagesRemovedObservable
            .toFlowable(BackpressureStrategy.BUFFER)
            .observeOn(Schedulers.from(imExecutorService))
            .filter {
                if (it.isEmpty()) {
                    false
                } else {
                    getChatId(it[0]) == chatId
                }
            }
            .map {
                roomDbListToUIList(it)
            }
            .map { filteredMessages -> Pair(MESSAGES_REMOVED_EVENT, filteredMessages) }

        // An update batch is tagged LIST_REPLACED_EVENT, so the map clears list and rebuilds it
        // from just this batch rather than patching matching rows. If conversion fails and yields
        // an empty list, the list ends up empty.
        sourceOfChatRoomUpdatedMessages = imData.chatRepo.onMessagesUpdatedObservable
            .toFlowable(BackpressureStrategy.BUFFER)
            .observeOn(Schedulers.from(imExecutorService))
            .filter {
                if (it.isEmpty()) {
                    false
                } else {
                    getChatId(it[0]) == chatId
                }
            }
            .map {
                roomDbListToUIList(it)
            }
            .map { filteredMessages -> Pair(LIST_REPLACED_EVENT, filteredMessages) }

        // Read-state changes are tagged MESSAGES_UPDATED_EVENT and replace only the rows with
        // matching ids, keeping their positions and selection.
        sourceOfChatRoomReadMessages = imData.chatRepo.onMessagesReadObservable
            .toFlowable(BackpressureStrategy.BUFFER)
            .observeOn(Schedulers.from(imExecutorService))
            .filter {
                if (it.isEmpty()) {
                    false
                } else {
                    getChatId(it[0]) == chatId
                }
            }
            .map {
                roomDbListToUIList(it)
            }
            .map { filteredMessages -> Pair(MESSAGES_UPDATED_EVENT, filteredMessages) }

        // A whole room was marked read, so no message data arrives. Instead the rows already in
        // list are used.
        sourceOfChatRoomRead = imData.chatRepo.onRoomReadObservable
            .toFlowable(BackpressureStrategy.BUFFER)
            .observeOn(Schedulers.from(imExecutorService))
            .filter {
                it[0].id == chatId.dbId
            }
            .map {
                // The filtered rows are the same objects held in list, so setting isRead here
                // already changes list. The update event then swaps each row for itself and emits
                // the list.
                list.filter { !it.isRead }.apply {
                    this.forEach {
                        it.isRead = true
                    }
                }
            }
            .map { filteredMessages -> Pair(MESSAGES_UPDATED_EVENT, filteredMessages) }

        // imData streams cover chats that are not of CHAT_ROOM type. As with the repository
        // streams, only the first message's conversationId decides whether a batch belongs to the
        // open chat.
        sourceOfAddedMessages = imData.observableOnListMessagesAdded
            .toFlowable(BackpressureStrategy.BUFFER)
            .observeOn(Schedulers.from(imExecutorService))
            .filter {
                // Filter events that do not correspond to the list
                !it.isEmpty() && !isChatRoom() && it[0].conversationId == chatId.dbId
            }
            .map {
                dbListToUIList(it)
            }
            .map { filteredMessages -> Pair(MESSAGES_ADDED_EVENT, filteredMessages) }
        // Removed conversation messages go through the same id-based removal as chat-room
        // removals.
        sourceOfRemovedMessages = imData.observableOnListMessagesRemoved
            .toFlowable(BackpressureStrategy.BUFFER)
            .observeOn(Schedulers.from(imExecutorService))
            .filter {
                !it.isEmpty() && !isChatRoom() && it[0].conversationId == chatId.dbId
            }
            .map {
                dbListToUIList(it)
            }
            .map { filteredMessages -> Pair(MESSAGES_REMOVED_EVENT, filteredMessages) }
        // Updated messages replace rows with the same id in place; ids not already in list are
        // ignored, so an update never inserts a row.
        sourceOfUpdatedMessages = imData.observableOnListMessageUpdated
            .toFlowable(BackpressureStrategy.BUFFER)
            .observeOn(Schedulers.from(imExecutorService))
            .filter {
                !it.isEmpty() && !isChatRoom() && it[0].conversationId == chatId.dbId
            }
            .map {
                dbListToUIList(it)
            }
            .map { filteredMessages -> Pair(MESSAGES_UPDATED_EVENT, filteredMessages) }
        // Read notifications refresh the matching rows in place, the same way as updates.
        sourceOfReadMessages = imData.observableOnMessagesRead
            .toFlowable(BackpressureStrategy.BUFFER)
            .observeOn(Schedulers.from(imExecutorService))
            .filter {
                !it.isEmpty() && !isChatRoom() && it[0].conversationId == chatId.dbId
            }
            .map {
                dbListToUIList(it)
            }
            .map { filteredMessages -> Pair(MESSAGES_UPDATED_EVENT, filteredMessages) }
        // Unlike the chat-room update stream, replaced messages are tagged MESSAGES_UPDATED_EVENT,
        // so they patch matching rows instead of rebuilding the list.
        sourceOfReplacedMessages = imData.observableOnListMessagesReplaced
            .toFlowable(BackpressureStrategy.BUFFER)
            .observeOn(Schedulers.from(imExecutorService))
            .filter {
                !it.isEmpty() && !isChatRoom() && it[0].conversationId == chatId.dbId
            }
            .map {
                dbListToUIList(it)
            }
            .map { filteredMessages -> Pair(MESSAGES_UPDATED_EVENT, filteredMessages) }

        // All event streams are merged and switched to imExecutorService. observeOn delivers one
        // item at a time, so the when block below never runs two events at once for this stream.
        source = sourceOfNewConversation
                .mergeWith(sourceOfLoadedMoreMessages)
                .mergeWith(sourceOfAddedMessages)
                .mergeWith(sourceOfRemovedMessages)
                .mergeWith(sourceOfUpdatedMessages)
                .mergeWith(sourceOfReadMessages)
                .mergeWith(sourceOfReplacedMessages)
                .mergeWith(sourceOfChatAddedMessages)
                .mergeWith(sourceOfChatRoomRemovedMessages)
                .mergeWith(sourceOfChatRoomUpdatedMessages)
                .mergeWith(sourceOfChatRoomReadMessages)
                .mergeWith(sourceOfChatRoomRead)
                .observeOn(Schedulers.from(imExecutorService))
                .map {
                    Log.d(TAG, "Event: ${it.first}")
                    try {
                        when (it.first) {
                            // New list
                            NEW_LIST_EVENT -> {
                                // The row count comes from list before it is cleared, so a reload
                                // keeps at least as many rows as were shown, and never fewer than
                                // 50. When switching chats, list still holds the previous chat at
                                // this point, so the previous chat's size sets how many rows are
                                // fetched.
                                val newList = getNewListOfMessages(0, numberOfLoadedMessages())
                                loading.set(false)
                                callback.onListLoaded(newList.size)
                                // Kotlin's synchronized(this) takes the same monitor as the
                                // @Synchronized methods here and is reentrant, so calling
                                // addMessagesToList inside it is fine. The clear and refill
                                // therefore happen as one step for other synchronized callers.
                                synchronized(this) {
                                    removedMessagesId.clear()
                                    list.clear()
                                    addMessagesToList(newList, list)
                                }
                            }
                            // Replaced list
                            LIST_REPLACED_EVENT -> {
                                // Uses the event's own payload instead of querying the database;
                                // callback gets the payload size before the list is rebuilt.
                                loading.set(false)
                                callback.onListLoaded(it.second.size)
                                synchronized(this) {
                                    removedMessagesId.clear()
                                    list.clear()
                                    addMessagesToList(it.second, list)
                                }
                            }
                            // New messages added
                            MESSAGES_ADDED_EVENT -> {
                                // Duplicates already in list are skipped, and a date divider is
                                // added for any new day.
                                addMessagesToList(it.second, list)
                            }
                            // Messages removed
                            MESSAGES_REMOVED_EVENT -> {
                                // Rows are removed by id; ids not present in list are ignored.
                                removeMessagesFromList(it.second, list)
                            }
                            // Messages updated
                            MESSAGES_UPDATED_EVENT -> {
                                updateMessages(it.second, list)
                            }
                            // More messages loaded
                            MORE_MESSAGES_EVENT -> {
                                // Fetches the next page of 50 starting at calculateOffset(). For
                                // example, 60 rows with 4 dividers and 2 skipped join/leave ids
                                // give offset 58. An empty page at a positive offset comes back as
                                // a single no-more-messages divider.
                                val newList = getNewListOfMessages(calculateOffset(), 50)
                                addMessagesToList(newList, list)
                            }
                            // Clean up the list
                            CLEAN_LIST -> {
                                synchronized(this) {
                                    list.clear()
                                    removedMessagesId.clear()
                                }
                            }
                            else -> {
                                // FILTER_LIST_EVENT arrives here with an empty payload, so
                                // updateMessages changes nothing and the list is only re-emitted.
                                Log.d(TAG, "Else event: ${it.first}")
                                updateMessages(it.second, list)
                            }
                        }
                    } catch (e: Exception) {
                        // Catching here keeps an exception from reaching onError, which would end
                        // source for good; the list is still emitted in whatever state it reached.
                        Log.d(TAG, "Exception: ${e.message}")
                    }
                    // A blank filter emits the live list object itself, while a non-blank filter
                    // emits a new filtered copy. Divider and local rows are dropped when
                    // filtering, but the row with id -1000 is always kept.
                    if (filter.isBlank()) {
                        list
                    } else {
                        list.filter {
                            (it.getMessage(mContext).contains(filter, true) && it.msgType != MessageListItemData.MESSAGE_TYPE_DIVIDER && it.msgType != MessageListItemData.MESSAGE_TYPE_LOCAL) || it.id == -1000L
                        }
                    }
                }.mergeWith(sourceOfManuallyChangedList)
                .replay(1)
                .autoConnect(0)
    }

    /**
     * Counts rows that came from the database: rows that are not dividers, plus the joined/left
     * ids that were skipped. This gives the offset for the next page.
     */
    private fun calculateOffset(): Int {
        val messagesToDelete = list.filter { it.msgType == MessageListItemData.MESSAGE_TYPE_DIVIDER }
        return (list.size - messagesToDelete.size) + removedMessagesId.size
    }

    // Calculate position of new message in sorted list and check whether it is already in the list or not.
    // Returns a pair value where the first value of the pair indicates that the message is already in the
    // list or not and the second value contains position of the message that was found in the list or
    // suggests a position where message can be located. A position of -1 means the end of the list.
    private fun calculateMessagePosition(messageList: List<MessageListItemData>, message: MessageListItemData): Pair<Boolean, Int> {
        if (messageList.isEmpty()) {
            return Pair(false, 0)
        } else {
            if (message > messageList[messageList.size - 1]) {
                return Pair(false, -1)
            }
            var start = 0
            var end = messageList.size - 1
            while (start <= end) {
                val mid = (start + end)/2
                if (message > messageList[mid]) {
                    start = mid + 1
                } else if (message < messageList[mid]) {
                    end = mid - 1
                } else {
                    // An equal sort key counts as already present only when the ids also match;
                    // otherwise the new message is inserted at mid, ahead of the equal row.
                    return Pair(messageList[mid].id == message.id, mid)
                }
            }
            return Pair(false, end+1)
        }
    }

    // Add message to the list at its sorted position.
    private fun addMessageToTheList(messageList: MutableList<MessageListItemData>, message: MessageListItemData): Pair<MessageListItemData, Int> {
        // When the search reports the same id, nothing is inserted; the returned position is still
        // that of the existing row.
        val res = calculateMessagePosition(messageList, message)
        if (!res.first) {
            if (res.second == -1) {
                messageList.add(message)
            } else {
                messageList.add(res.second, message)
            }
        }
        return Pair(message, res.second)
    }

    /**
     * Clearing goes through the event stream rather than touching list directly, so it runs on the
     * executor in order with other pending events.
     */
    private fun cleanData() {
        Log.d(TAG, "CleanData")
        sourceOfNewConversation.onNext(Pair(CLEAN_LIST, emptyList()))
    }

    // Add a list of messages to the list.
    @Synchronized
    private fun addMessagesToList(inputList: List<MessageListItemData>, outputList: MutableList<MessageListItemData>): ArrayList<MessageListItemData> {
        val addedMessages = ArrayList<MessageListItemData>()
        val dates = HashSet<Long>()
        removedMessagesId.addAll(
                inputList.asSequence().filter {
                    it.isJoinedLeavedLocalMessage
                }.map {
                    it.id
                }.toList()
        )
        inputList.filter {
            !it.deleted && !it.isJoinedLeavedLocalMessage
        }.forEach {
            // Duplicate ids are detected by a full scan, because the binary search only catches
            // duplicates that also compare equal.
            if (outputList.firstOrNull { message -> message.id == it.id } == null) {
                addMessageToTheList(outputList, it)
                addedMessages.add(it)
                // Messages with time 0 or less are added without a date divider.
                if (it.time > 0) {
                    dates.add(ImpsUtils.getLocalMidnightTime(it.time))
                }
            }
        }
        // Display date if needed
        dates.filter {
            // The day is looked up as a row id equal to its midnight time, so an existing divider
            // is recognized only by that id.
            getMessagePosition(outputList, it) == -1
        }.map {
            MessageListItemData.buildDateDivider(it)
        }.forEach {
            addMessageToTheList(outputList, it)
        }
        return addedMessages
    }

    // Remove list of messages from the list.
    @Synchronized
    private fun removeMessagesFromList(inputList: List<MessageListItemData>, outputList: MutableList<MessageListItemData>) {
        inputList.forEach {
            val index = getMessagePosition(outputList, it.id)
            if (index >= 0) {
                outputList.removeAt(index)
            }
            if (selectedIms.contains(it.id)) {
                selectedIms.remove(it.id)
                mSelectedMessageCountObservable.onNext(selectedIms.size)
            }
        }
    }

    /**
     * Any conversion failure turns the whole batch into an empty list instead of a partial one.
     */
    private fun dbListToUIList(oldLIst: List<InstantMessageData>): List<MessageListItemData> {
        return try {
            oldLIst.map {
                MessageListItemData(it)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception while parsing list: ${e.message}")
            listOf()
        }
    }

    /**
     * Same as dbListToUIList but for Room Message entities; a failure again yields an empty list
     * for the whole batch.
     */
    private fun roomDbListToUIList(oldLIst: List<Message>): List<MessageListItemData> {
        return try {
            oldLIst.map {
                MessageListItemData(it)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception while parsing list: ${e.message}")
            listOf()
        }
    }

    // Processes a list of messages that need to be updated. Goes through the old already loaded messages and
    // find messages that should be updated, replaces them with the updated messages.
    @Synchronized
    fun updateMessages(inputList: List<MessageListItemData>, outputList: MutableList<MessageListItemData>) {
        inputList.map {
            Pair(it, getMessagePosition(outputList, it.id))
        }.filter { it.second >= 0 }
                .forEach {
                    val messageListItem = it.first
                    val oldMessage = outputList.removeAt(it.second)
                    messageListItem.oldMessage = oldMessage
                    messageListItem.selected = oldMessage.selected
                    outputList.add(it.second, messageListItem)
                }
    }

    /**
     * Chat rooms and collab chats read from the chat repository with blockingGet, which blocks the
     * calling executor thread; other chats read from imData. An empty result is a no-more-messages
     * divider only when paging (offset > 0); a first load returns an empty list.
     */
    private fun getNewListOfMessages(offset: Int,
                                     numberOfLoadedMessages: Int): List<MessageListItemData> {
        val filteredList = if (isChatRoom() || isCollab()) {
            val list = imData
                .chatRepo
                .getNMessageWithOffsetForChat(
                    chatId.dbId,
                    offset,
                    numberOfLoadedMessages,
                    chatId.type
                ).blockingGet()
            roomDbListToUIList(list)
        } else {
            dbListToUIList(imData.getNMessageWithOffsetForConversation(chatId.dbId, offset, numberOfLoadedMessages))
        }
        return if (filteredList.isEmpty()) {
            if (offset > 0) {
                listOf(MessageListItemData.buildNoMoreMessagesDivider())
            } else {
                listOf()
            }
        } else {
            filteredList
        }
    }

    /**
     * Nothing happens when chatId equals the current one, and then extendedConversationData is not
     * replaced either. chatId is assigned before the reload is requested, so both the fetch and
     * the stream filters see the new chat.
     */
    fun setChatData(chatId: ChatId,
                    extendedConversationData: ExtendedConversationData) {
        Log.d(TAG, "Set Im Conversation: oldId: ${this.chatId}, new id: ${chatId.dbId}")
        if (this.chatId != chatId) {
            this.chatId = chatId
            this.extendedConversationData = extendedConversationData
            clearSelection()
            reloadConversationMessages()
        }
    }

    // Load the last messages for selected conversation. The last messages are more or equal to 50.
    // Clear the list.
    @SuppressLint("CheckResult")
    private fun reloadConversationMessages() {
        loading.set(true)
        callback.onListLoading()
        sourceOfNewConversation.onNext(Pair(NEW_LIST_EVENT, listOf()))
    }

    //Calculates number loaded messages.
    private fun numberOfLoadedMessages(): Int {
        val activeItems = list.filter { it.msgType != MessageListItemData.MESSAGE_TYPE_DIVIDER }
        return if (activeItems.size >= 50) {
            activeItems.size
        } else {
            50
        }
    }

    /**
     * Linear scan by id; returns -1 when absent. Date dividers are found by passing a midnight
     * time as the id.
     */
    private fun getMessagePosition(messageList: List<MessageListItemData>, messageId: Long): Int {
        return messageList.indexOfFirst { messageId == it.id }
    }

    // Set new filtering conditions and emit a filtered list.
    override fun filterData(filter: String) {
        this.filter = filter
        sourceOfNewConversation.onNext(Pair(FILTER_LIST_EVENT, listOf()))
    }

    override fun setChatRoom(value: Boolean) {

    }

    /**
     * Invalidating chatId first makes the stream filters drop events for the old chat before the
     * clean event is processed. This runs when the open conversation is removed and from
     * ChatDataCleanConsumer.
     */
    override fun clean() {
        Log.d(TAG, "Clean")
        this.chatId = ChatId.getInvalidChatID()
        clearSelection()
        cleanData()
    }

    // Deselects all messages.
    @Synchronized
    override fun clearSelection() {
        list.forEach {
            it.selected = false
        }
        selectedIms.clear()
        sourceOfManuallyChangedList.onNext(list)
        mSelectedMessageCountObservable.onNext(selectedIms.size)
    }

    @SuppressLint("CheckResult")
    override fun reject(messageListItemData: MessageListItemData) {
        imExecutorService.execute { chatApi.rejectMessage(messageListItemData) }
    }

    @SuppressLint("CheckResult")
    override fun accept(messageListItemData: MessageListItemData) {
        imExecutorService.execute { chatApi.acceptMessage(messageListItemData) }
    }

    override fun retry(messageListItemData: MessageListItemData) {
        chatApi.retryTransfer(messageListItemData)
    }

    // Loads more messages.
    @SuppressLint("CheckResult")
    override fun loadMoreMessages() {
        sourceOfLoadedMoreMessages.onNext(Pair(MORE_MESSAGES_EVENT, listOf()))
    }

    @SuppressLint("CheckResult")
    override fun setVisibleMessages(first: Int, last: Int) {
        imExecutorService.execute {
            val listSize = list.size
            if (listSize > 0 && chatId != ChatId.getInvalidChatID()) {
                if (last >= listSize - 1) {
                    if (!isChatRoom() && !isCollab()) {
                        imData.markMessagesRead(chatId.dbId)
                    } else {
                        imData.chatRepo.markReadChatRoom(chatId.dbId)
                    }
                } else {
                    if (first >= 0 && last >= 0 && list.size > first && list.size > last) {
                        if (!isChatRoom() && !isCollab()) {
                            // For regular conversations, each unread or unread-transfer row is
                            // reloaded from imData, marked read and written back in one batch.
                            val messagesToRead = ArrayList<InstantMessageData>()
                            for (i in first..last) {
                                val messageListDataItem = list[i]
                                if (!messageListDataItem.isRead ||
                                    isFileTransferUnread(messageListDataItem)
                                ) {
                                    val msg = imData.getMessageById(list[i].id)
                                    msg?.let {
                                        markRead(it)
                                        messagesToRead.add(it)
                                    }

                                }
                            }
                            if (messagesToRead.size != 0) {
                                imData.markMessagesRead(messagesToRead)
                            }
                        } else {
                            // For chat rooms and collab chats, ids of unread rows are collected
                            // here, and the repository messages are fetched asynchronously before
                            // being marked read.
                            val messagesToRead = list
                                .subList(first, last + 1)
                                .filter {
                                    !it.isRead
                                }
                                .map {
                                    it.id
                                }
                            if (messagesToRead.size != 0) {
                                var markReadDisposable: Disposable? = null
                                markReadDisposable =
                                    imData.chatRepo
                                        .getMessagesWithIds(messagesToRead)
                                        .observeOn(Schedulers.from(imExecutorService))
                                        .doFinally { markReadDisposable?.let { disposables.delete(it) } }
                                        .subscribe(
                                            { messages ->
                                                imData.chatRepo
                                                    .markRead(messages.filter {
                                                        // Messages already READ are skipped unless they are
                                                        // file transfers still counted as unread.
                                                        it.readState != MessageReadState.READ ||
                                                            isFileTransferUnread(it)
                                                    }.map {
                                                        it.readState = MessageReadState.READ
                                                        it
                                                    })
                                            },
                                            { Log.e(TAG, "Mark messages read error: ${it.message}") }
                                        )
                                // If the query already finished during subscribe, doFinally ran
                                // while markReadDisposable was still null. The disposable is then
                                // already disposed and is not added, so nothing stale remains in
                                // disposables.
                                markReadDisposable?.let { if (!it.isDisposed) disposables.add(it) }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun isChatRoom(): Boolean {
        return chatId.type == ChatType.CHAT_ROOM
    }

    /**
     * False when no extended conversation data has been set.
     */
    override fun isCollab(): Boolean {
        return extendedConversationData?.let {
            return it.isCollab
        } ?: run {
            false
        }
    }

    /**
     * Ids not present in list are ignored. The live list and the new count are emitted once after
     * all ids are applied.
     */
    fun setSelectedIms(ids: LongArray) {
            ids.forEach {
                val selectedMessage = list.firstOrNull { message -> message.id == it }
                selectedMessage?.let { message ->
                    message.selected = true
                    selectedIms.add(message.id)
                }
            }
            sourceOfManuallyChangedList.onNext(list)
        mSelectedMessageCountObservable.onNext(selectedIms.size)
    }

    override fun getSelectedMessagesCount(): Int {
        return selectedIms.size
    }

    /**
     * Chat rooms join the text of all selected repository messages sorted by id. Other chats join
     * the raw text of the non-transfer messages sorted by time, and report someWereSkipped when
     * any selected message is a file transfer.
     */
    override fun getSelectedMessagesAsString(): GetSelectedMessagesAsStringResult {
        val text: String
        val someWereSkipped: Boolean
        if (isChatRoom()) {
            text = getSelectedMessagesNew()
                    .sortedBy { it.id }
                    .joinToString(System.lineSeparator()) {
                        it.text
                    }
            someWereSkipped = false
        } else {
            text = getSelectedNonFileTransferMessages()
                    .sortedBy { it.time }
                    .joinToString(System.lineSeparator()) {
                        it.rawText
                    }
            someWereSkipped = getSelectedFileTransferMessages().any()
        }
        return GetSelectedMessagesAsStringResult(text, someWereSkipped)
    }

    /**
     * Copied text plus whether file transfers were left out of it.
     */
    data class GetSelectedMessagesAsStringResult(
        val text: String,
        val someWereSkipped: Boolean)

    override fun getSelectedMessageCountObservable(): Observable<Int>  = mSelectedMessageCountObservable

    /**
     * Checks messages looked up through imData, so selected ids not found there are not
     * considered.
     */
    override fun hasTransferMessagesInSelection(): Boolean {
        return getSelectedUIMessages().any { isTransfer(it) }
    }

    /**
     * Each selected id is reloaded through imData.getMessageById; ids with no stored message are
     * dropped.
     */
    private fun getSelectedUIMessages(): List<MessageListItemData> {
        return selectedIms.asSequence().map {
            imData.getMessageById(it)
        }.filterNot {
            it == null
        }.map {
            MessageListItemData(it!!)
        }.toList()
    }

    private fun getSelectedNonFileTransferMessages(): List<MessageListItemData> = getSelectedUIMessages().filter {
        !isTransfer(it)
    }

    override fun getSelectedFileTransferMessages(): List<MessageListItemData> = getSelectedUIMessages().filter {
        isTransfer(it)
    }

    /**
     * Chat rooms fetch the selected messages on an io thread, because getSelectedMessagesNew
     * blocks per id, and delete them there. Other chats remove them synchronously through imData
     * on the caller's thread. The selection is not cleared here.
     */
    override fun deleteSelectedMessages() {
        if (isChatRoom()) {
            disposables.add(
                Observable
                    .fromCallable {
                        getSelectedMessagesNew()
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                        { list ->
                            imData.chatRepo.deleteMessages(list)
                        },
                        { Log.e(TAG, "Delete selected messages error: ${it.message}") }
                    )
            )

        } else {
            imData.removeBulkMessages(getSelectedMessages())
        }
    }

    /**
     * Same lookup as getSelectedUIMessages but returns the stored entities that
     * imData.removeBulkMessages takes.
     */
    private fun getSelectedMessages(): List<InstantMessageData> {
        return selectedIms.asSequence()
                .map {
                    imData.getMessageById(it)
                }
                .filterNot {
                    it == null
                }.map {
                    it!!
                }.toList()
    }

    /**
     * False when no extended conversation data has been set.
     */
    override fun isSip(): Boolean {
        return extendedConversationData?.let {
            return it.isSipType
        } ?: run {
            false
        }
    }

    /**
     * False when no extended conversation data has been set.
     */
    override fun isXmpp(): Boolean {
        return extendedConversationData?.let {
            return it.isXMPPType
        } ?: run {
            false
        }
    }

    @SuppressLint("CheckResult")
    fun incomingFileIsImage(messageListItemData: MessageListItemData) {
        if (messageListItemData.status != 1041) {
            chatApi.incomingFileIsImage(messageListItemData)
        }
    }

    @SuppressLint("CheckResult")
    fun incomingFileIsNotImage(messageListItemData: MessageListItemData) {
        // Also forwarded on the caller's thread.
        if (messageListItemData.status != 785) {
            chatApi.incomingFileIsNotImage(messageListItemData)
        }
    }

    /**
     * Dividers count as rows, so a list holding only dividers is not empty.
     */
    fun isEmpty(): Boolean {
        return list.isEmpty()
    }

    /**
     * An id not in list changes nothing and emits nothing. Otherwise the row's flag and
     * selectedIms are flipped together, and the count is published before the live list is
     * re-emitted.
     */
    override fun toggleSelection(id: Long) {
            list.firstOrNull {
                it.id == id
            }?.let {
                it.selected = !it.selected
                if (it.selected) {
                    selectedIms.add(id)
                } else {
                    selectedIms.remove(id)
                }
                mSelectedMessageCountObservable.onNext(selectedIms.size)
                sourceOfManuallyChangedList.onNext(list)
            }
    }

    /**
     * Reads the row's own flag rather than selectedIms; an id not in list gives false.
     */
    override fun isSelected(id: Long): Boolean {
        list.firstOrNull {
            it.id == id
        }?.let {
            return it.selected
        }
        return false
    }

    /**
     * Blocks the calling thread once per selected id on the chat repository; ids without a stored
     * message are dropped.
     */
    internal fun getSelectedMessagesNew(): List<Message> {
        return selectedIms.asSequence()
            .map {
                imData.chatRepo.getMessageById(it).blockingGet()
            }
            .filterNot {
                it == null
            }.map {
                it!!
            }.toList()
    }

    /**
     * Re-emits list through the unchanged filter, which is useful after row text changes.
     */
    override fun refilter() {
        sourceOfNewConversation.onNext(Pair(FILTER_LIST_EVENT, listOf()))
    }
}
