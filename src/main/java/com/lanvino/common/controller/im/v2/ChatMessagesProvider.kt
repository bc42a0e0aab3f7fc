/*
 * Keeps an in-memory sorted list of display items for the one chat given by dbId and type, and
 * publishes a copied snapshot through source after every change. The init block subscribes to the
 * repository's add, remove, update and read streams. Each stream drops batches that belong to
 * other chats, converts the batch on imScheduler, then edits the list. loadMoreMessages pulls
 * pages from the repository, using an offset derived from what is already held. Selection and
 * read-state changes run on the executor: selectedIms mirrors the selected flags, and
 * selectedMessageCount emits its size.
 */
package com.lanvino.common.controller.im.v2

import android.annotation.SuppressLint
import android.content.Context

import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.dataprovider.InstantMessageDataProvider
import com.lanvino.common.controller.im.roomdb.ChatRepo
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.roomdb.entities.Message
import com.lanvino.common.controller.im.roomdb.entities.MessageReadState
import com.lanvino.common.controller.im.storiodb.entities.isFileTransferUnread
import com.lanvino.common.controller.im.storiodb.entities.isTransfer
import com.lanvino.common.uireusable.datatypes.MessageComparator
import com.lanvino.common.uireusable.datatypes.MessageListItemData

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.subjects.BehaviorSubject

import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

import io.reactivex.Scheduler

class ChatMessagesProvider(private val executor: Executor,
                           private val imScheduler: Scheduler,
                           private val chatRepo: ChatRepo,
                           var dbId: Long,
                           private val type: ChatType) : MessagesDataProvider {

  companion object {
    const val TAG = "ChatMessagesProvider"
  }

  /**
   * A BehaviorProcessor replays the latest snapshot to each new subscriber of source. Every
   * emission is messages.toList(), so subscribers get a separate list rather than the live one.
   */
  private val messagesSubject = BehaviorProcessor.create<List<MessageListItemData>>()
  /**
   * Holds real messages and the divider items built in this class; both kinds are ordered by
   * MessageComparator.
   */
  private val messages: SortedMutableList<MessageListItemData> = UniqueSortedArrayList(emptyArray<MessageListItemData>(), MessageComparator)
  private val disposables = CompositeDisposable()
  private val selectedIms = ArrayList<MessageListItemData>()
  private val selectedMessageCount = BehaviorSubject.createDefault(0)
  var loading: AtomicBoolean = AtomicBoolean(false)
  /**
   * Holds the ids of joined/left local messages that are never shown. calculateOffset still counts
   * them, so the paging offset includes rows that were loaded but filtered out.
   */
  private val removedMessagesId = HashSet<Long>()

  init {
    // Add events: only this chat's batches pass, and they are inserted together with date dividers
    // by addMessagesToList.
    disposables.add(chatRepo.onMessagesAddedObservable
            .filter { messagesList -> isMyChat(messagesList) }
            .observeOn(imScheduler)
            .map { messages -> toListItemData(messages) }
            .subscribe({
              addMessagesToList(it)
              messagesSubject.onNext(messages.toList())
            }, { handleError(it) }))


    // Remove events map the repository messages to list items and remove each one from the sorted
    // list.
    disposables.add(chatRepo.onMessagesRemovedObservable
            .filter { messagesList -> isMyChat(messagesList) }
            .observeOn(imScheduler)
            .map { messages -> toRemovedItems(messages) }
            .subscribe({
              it.forEach { messageListItemData -> messages.remove((messageListItemData)) }
              messagesSubject.onNext(messages.toList())
            }, { handleError(it) }))


    // Update and read events share one path. An item with the same id is taken out and the new
    // item is added, so it is placed again by the comparator instead of being changed in place.
    disposables.add(chatRepo.onMessagesUpdatedObservable
            .mergeWith(chatRepo.onMessagesReadObservable)
            .filter { messagesList -> isMyChat(messagesList) }
            .observeOn(imScheduler)
            .map { messages -> toUpdatedItems(messages) }
            .subscribe({
              it.forEach { messageListItemData ->
                messages.find { msgListItem -> msgListItem.id == messageListItemData.id }?.let { messageToRemove ->
                  messages.remove(messageToRemove)
                }
                messages.add(messageListItemData)
              }
              messagesSubject.onNext(messages.toList())
            }, { handleError(it) }))

  }

  override var filter: String = ""

  /**
   * Drops deleted items and joined/left event items, whose ids go to removedMessagesId. It then
   * adds one date divider per distinct local day in the batch. For example, messages at 09:00 and
   * 18:00 on the same day give one midnight value and one divider. Items with time 0 or less get
   * no divider.
   */
  private fun addMessagesToList(inputList: List<MessageListItemData>) {
    val dates = hashSetOf<Long>()
    val chatRoomEventsIds = inputList.filter { messageListItemData -> messageListItemData.isJoinedLeavedLocalMessage }.map { msgListItem -> msgListItem.id }
    removedMessagesId.addAll(chatRoomEventsIds)
    val list = inputList.filter { !it.deleted && !it.isJoinedLeavedLocalMessage }

    list.forEach {
      messages.add(it)
      if (it.time > 0) {
        val localMidNightTime = ImpsUtils.getLocalMidnightTime(it.time)
        dates.add(localMidNightTime)
      }
    }
    dates.map { MessageListItemData.buildDateDivider(it) }.forEach { messages.add(it) }
  }

  /**
   * Decides from the first message alone, so every message in a batch is taken to belong to the
   * same chat. An empty batch is rejected.
   */
  private fun isMyChat(list: List<Message>) =
          list.isNotEmpty() && list[0].chatId == dbId && list[0].chatType == type

  private fun handleError(e: Throwable) {
    System.err.print(e)
  }


  /**
   * Counts shown non-divider items plus hidden event ids. For example, 30 messages, 3 dividers and
   * 2 hidden ids give an offset of 32.
   */
  fun calculateOffset(): Int {
    return messages.filter { messageListItemData -> messageListItemData.msgType != MessageListItemData.MESSAGE_TYPE_DIVIDER }.size + removedMessagesId.size
  }

  /**
   * The page size is at least 50 and otherwise equals the number of messages already loaded. With
   * 120 loaded, the next request asks for 120.
   */
  private fun numberOfLoadedMessages(): Int {
    val messagesCount = messages.filter { messageListItemData -> messageListItemData.msgType != MessageListItemData.MESSAGE_TYPE_DIVIDER }.count()
    return if (messagesCount < 50) 50 else messagesCount
  }

  override val source: Flowable<List<MessageListItemData>>
    get() = messagesSubject

  override fun clean() {
  }

  /**
   * Clears every selected flag, then emits both the refreshed snapshot and a count of 0.
   */
  override fun clearSelection() {
    executor.execute {
      messages.forEach { it.selected = false }
      selectedIms.clear()
      messagesSubject.onNext(messages.toList())
      selectedMessageCount.onNext(selectedIms.size)
    }
  }

  override fun deleteSelectedMessages() {
    TODO("not implemented")
  }

  fun destroy() {
    disposables.dispose()
  }

  override fun filterData(filter: String) {
    TODO("not implemented")
  }

  override fun getSelectedFileTransferMessages(): List<MessageListItemData> {
    TODO("not implemented")
  }

  fun getNoOfUnreadMessages() = 1

  override fun getSelectedMessageCountObservable(): Observable<Int> = selectedMessageCount

  override fun getSelectedMessagesAsString(): InstantMessageDataProvider.GetSelectedMessagesAsStringResult {
    TODO("not implemented")
  }

  override fun getSelectedMessagesCount() = selectedIms.size

  /**
   * Applies isTransfer to each selected item and stops at the first match.
   */
  override fun hasTransferMessagesInSelection(): Boolean {
    return selectedIms.any { it -> isTransfer(it) }
  }

  override fun isChatRoom(): Boolean {
    return type == ChatType.CHAT_ROOM
  }

  override fun isCollab(): Boolean {
    return type == ChatType.GROUPCHAT_COLLAB
  }

  /**
   * Returns false for an id that is not in the list.
   */
  override fun isSelected(id: Long): Boolean {
    val messageListItemData = messages.find { it.id == id }
    return messageListItemData?.selected ?: false
  }

  override fun isSip(): Boolean {
    return type == ChatType.SIP
  }

  override fun isXmpp(): Boolean {
    return type == ChatType.XMPP
  }

  /**
   * Reads the last item in sort order, which can be a divider, since dividers share the list.
   */
  fun lastMessageDate(): String {
    if (messages.size > 0) {
      return messages.last().dateString
    } else {
      return ""
    }
  }

  fun lastMessageText(context: Context): String {
    if (messages.size > 0) {
      val last = messages.last()
      return last.getMessage(context)
    } else {
      return ""
    }
  }


  override fun loadMoreMessages() {
    // The offset is computed once before the request; an offset of 0 marks the first load, which
    // the handler below relies on.
    val offset = calculateOffset()
    disposables.add(chatRepo.getNMessageWithOffsetForChat(dbId, offset, numberOfLoadedMessages(), type)
            .map { messages -> toListItemDataFromRows(messages) }
            .subscribeOn(imScheduler)
            .observeOn(imScheduler)
            .subscribe({
              // The first page replaces the whole list; later pages are added to it.
              if (offset == 0) messages.clear()
              // An empty first page leaves the list empty with no marker. An empty later page
              // appends a no-more-messages divider.
              if (it.isEmpty()) {
                if (offset > 0) messages.add(MessageListItemData.buildNoMoreMessagesDivider())
              } else {
                addMessagesToList(it)
              }
              messagesSubject.onNext(messages.toList())
            }, { handleError(it) }))
  }

  fun markAllRead() {
    executor.execute {
      messages.forEach {
        it.isRead = true
      }
      messagesSubject.onNext(messages.toList())
    }
  }

  override fun refilter() {
    TODO("not implemented")
  }

  override fun setChatRoom(chatRoom: Boolean) {

  }

  /**
   * Adds to the current selection without clearing it first; ids missing from the list are
   * skipped.
   */
  fun setSelectedIms(msgsIds: LongArray) {
    executor.execute {
      msgsIds.forEach { id ->
        val msg = messages.find { it.id == id }
        msg?.let {
          msg.selected = true
          selectedIms.add(msg)
        }
      }
      messagesSubject.onNext(messages.toList())
      selectedMessageCount.onNext(selectedIms.size)
    }
  }

  @SuppressLint("CheckResult")
  override fun setVisibleMessages(firstVisibleItemPosition: Int, lastVisibleItemPosition: Int) {
    executor.execute {
      // When the last visible position reaches the final index, the whole chat is marked read in
      // the repository. For example, with size 10 and last visible position 9 this branch runs.
      if (lastVisibleItemPosition >= messages.size - 1) {
        chatRepo.markReadChat(dbId, type)
      } else {
        // The bounds check keeps subList from throwing. With first 2 and last 5, subList(2, 6)
        // covers four items.
        if (firstVisibleItemPosition >= 0 && lastVisibleItemPosition >= 0 && messages.size > firstVisibleItemPosition && messages.size > lastVisibleItemPosition) {
          val unreadMessages = messages.subList(firstVisibleItemPosition, lastVisibleItemPosition + 1)
                  .filterNot { it.isRead }.map { it.id }
          if (unreadMessages.isNotEmpty()) {
            disposables.add(chatRepo.getMessagesWithIds(unreadMessages)
                    .observeOn(imScheduler)
                    .subscribe({
                      // Re-reads the visible unread messages from the repository. It keeps those
                      // not yet READ, or with an unread file transfer, sets them to READ and
                      // writes them back with markRead.
                      it.filter { message ->
                        message.readState != MessageReadState.READ || isFileTransferUnread(message)
                      }.map { message ->
                        message.readState = MessageReadState.READ
                        message
                      }.also {
                        chatRepo.markRead(it)
                      }
                    }, { throwable ->  handleError(throwable) }))
          }
        }
      }
    }
  }

  /**
   * Flips the flag and keeps selectedIms in step with it. An id not in the list does nothing and
   * emits nothing.
   */
  override fun toggleSelection(id: Long) {
    executor.execute {
      messages.find { it.id == id }?.let {
        it.selected = !it.selected
        if (it.selected) {
          selectedIms.add(it)
        } else {
          selectedIms.remove(it)
        }
        selectedMessageCount.onNext(selectedIms.size)
        messagesSubject.onNext(messages.toList())
      }
    }
  }
}
