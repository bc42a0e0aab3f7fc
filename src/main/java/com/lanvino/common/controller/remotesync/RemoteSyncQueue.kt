/*
 * Buffers remote-sync requests that cannot be sent yet, keeping one thread-safe list per kind of
 * request, and replays them into a RemoteSyncMessagesModule when flushPendingItems is called. The
 * add methods only append and do not check for duplicates, so a request queued twice is sent
 * twice. A flush runs in a fixed order: new messages, message updates, conversation updates,
 * conversation fetches by list and then by offset, range revisions, and last message counts. Each
 * list is emptied once its contents have been handed over.
 */
package com.lanvino.common.controller.remotesync

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData
import com.lanvino.common.controller.remotesync.messaging.RemoteSyncMessagesModule
import java.util.concurrent.CopyOnWriteArrayList

class RemoteSyncQueue {
    /**
     * Copy-on-write lists let flushPendingItems iterate over a snapshot while other threads keep
     * adding.
     */
    private val listOfUpdateItems = CopyOnWriteArrayList<UpdateMessage>()
    private val listOfUpdateConversations = CopyOnWriteArrayList<ImConversationData>()
    private val listOfFetchRangeRevisionRequest = CopyOnWriteArrayList<FetchRangeRevision>()
    private val listOfFetchConversations = CopyOnWriteArrayList<ImConversationData>()
    private val listOfGetMessageCount = CopyOnWriteArrayList<Account>()
    private val listOfSyncItems = CopyOnWriteArrayList<InstantMessageData>()
    private val listOfFetchConversationsOffset = CopyOnWriteArrayList<FetchConversationsOffset>()
    fun addPendingSyncItem(im: InstantMessageData) {
        listOfSyncItems.add(im)
    }

    fun addPendingSyncItems(listOfMessages: List<InstantMessageData>) {
        listOfMessages.forEach { im -> listOfSyncItems.add(im) }
    }

    fun addPendingUpdateItem(conversation: ImConversationData, im: InstantMessageData) {
        listOfUpdateItems.add(UpdateMessage(conversation, im))
    }

    fun addPendingUpdateConversation(conversation: ImConversationData) {
        listOfUpdateConversations.add(conversation)
    }

    fun addPendingFetchConversations(conversations: List<ImConversationData>) {
        conversations.forEach {
            listOfFetchConversations.add(it)
        }
    }

    fun addPendingFetchConversations(offset: Int, key: RemoteSyncKey) {
        listOfFetchConversationsOffset.add(FetchConversationsOffset(offset, key))
    }

    fun addPendingFetchRangeRevision(conversation: ImConversationData, offset: Int, numberOfMessages: Int) {
        listOfFetchRangeRevisionRequest.add(
            FetchRangeRevision(
                conversation = conversation,
                offset = offset,
                numberOfMessages = numberOfMessages
            )
        )
    }

    fun addPendingGetMessagesCount(account: Account) {
        listOfGetMessageCount.add(account)
    }

    /**
     * Empty lists are skipped, so calling this with nothing pending makes no calls on the module.
     */
    fun flushPendingItems(remoteSyncModule: RemoteSyncMessagesModule) {
        if (listOfSyncItems.isNotEmpty()) {
            remoteSyncModule.syncNewMessages(listOfSyncItems)
            listOfSyncItems.clear()
        }

        if (listOfUpdateItems.isNotEmpty()) {
            // Each update is removed right after it is sent. Iteration runs over a snapshot of the
            // list, so removing inside forEach does not disturb the loop.
            listOfUpdateItems.forEach {
                remoteSyncModule.updateMessage(it.conversation, it.im)
                listOfUpdateItems.remove(it)
            }
        }

        if (listOfUpdateConversations.isNotEmpty()) {
            listOfUpdateConversations.forEach {
                remoteSyncModule.updateImConversation(it)
            }
            listOfUpdateConversations.clear()
        }

        if (listOfFetchConversations.isNotEmpty()) {
            // The module gets a separate copy, so clearing the pending list below does not empty
            // what the module received.
            val copiedList: MutableList<ImConversationData> = ArrayList()
            copiedList.addAll(listOfFetchConversations)
            remoteSyncModule.fetchConversations(copiedList)
            listOfFetchConversations.clear()
        }

        if (listOfFetchConversationsOffset.isNotEmpty()) {
            // fetch once, starting from the lowest requested offset
            val startingOffset = listOfFetchConversationsOffset.minByOrNull { it.offset }?.offset ?: 0
            val account = listOfFetchConversationsOffset.firstOrNull()?.key
            account?.let {
                remoteSyncModule.fetchConversations(startingOffset, it)
                listOfFetchConversationsOffset.clear()
            }
        }

        if (listOfFetchRangeRevisionRequest.isNotEmpty()) {
            listOfFetchRangeRevisionRequest.forEach {
                remoteSyncModule.fetchRangeRevision(it.conversation, it.offset, it.numberOfMessages)
            }
            listOfFetchRangeRevisionRequest.clear()
        }

        if (listOfGetMessageCount.isNotEmpty()) {
            listOfGetMessageCount.forEach {
                // There is one getMessageCount call per queued entry, so an account queued twice
                // is requested twice.
                remoteSyncModule.getMessageCount(it)
            }
            listOfGetMessageCount.clear()
        }
    }
}
