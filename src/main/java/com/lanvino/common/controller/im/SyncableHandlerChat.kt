package com.lanvino.common.controller.im

import com.lanvino.common.controller.im.roomdb.ChatDao
import com.lanvino.common.controller.im.roomdb.entities.ChatData
import java.util.concurrent.ConcurrentHashMap

/**
 * Tracks which chats belong to syncable accounts and caches the result per chat.
 */
internal class SyncableHandlerChat {
    internal var chatDao: ChatDao? = null

    /**
     * Entries have the form "accountType|accountId", the same form built in isChatSyncable.
     */
    private var syncableAccounts: MutableSet<String> = HashSet()
    /**
     * Per-chat cache of the account key; a chat sits in at most one of these two maps.
     */
    private val syncableConversations = ConcurrentHashMap<Long, String>()
    private val nonSyncableConversations = ConcurrentHashMap<Long, String>()

    fun hasSyncableAccounts() = syncableAccounts.isNotEmpty()

    fun isAccountSyncable(accountId: String) = syncableAccounts.contains(accountId)

    fun isChatSyncable(chatId: Long): Boolean {
        if (syncableConversations.containsKey(chatId)) {
            //chat with user either was in syncable or non-syncable select query, skip query phase
            return true
        }
        if (nonSyncableConversations.containsKey(chatId)) {
            //has been queried before and saved as non-syncable. Dont return in every time.
            return false
        }
        // blockingGet holds the calling thread until the DAO answers.
        val result = chatDao?.getChatById(chatId)?.blockingGet()?.let {
            val accountType = ImpsUtils.getAccountTypeFromConversationType(it.type.typeId)
            val accountId = "$accountType|${it.accountId}"
            if (syncableAccounts.contains(accountId)) {
                //I know if chat supports syncing from cache from now one time.
                syncableConversations[chatId] = accountId
                true
            } else {
                nonSyncableConversations[chatId] = accountId
                false
            }
        }
        // A null result (no DAO or no such chat) counts as false and is not cached, so the next
        // call queries again.
        return result == true
    }

    /**
     * Updates with allowed syncable typed:accountId entities. Cleans stale entries.
     * @return all chats from those syncable typed:accountIds
     */
    fun updateSyncableAccounts(accounts: Set<String>): ArrayList<ChatData> {
        syncableAccounts.clear()
        syncableAccounts.addAll(accounts)
        // Moves are collected first and applied afterwards, so neither cache map is changed while
        // it is being iterated.
        val fixNonSyncableToSyncable: MutableMap<Long, String> = ConcurrentHashMap()
        val fixSyncableToNonSyncable: MutableMap<Long, String> = ConcurrentHashMap()
        for ((chatId, accountId) in syncableConversations) {
            if (!syncableAccounts.contains(accountId)) {
                fixSyncableToNonSyncable[chatId] = accountId
            }
        }
        for ((chatId, accountId) in nonSyncableConversations) {
            if (syncableAccounts.contains(accountId)) {
                fixNonSyncableToSyncable[chatId] = accountId
            }
        }
        for ((chatId, accountId) in fixSyncableToNonSyncable) {
            syncableConversations.remove(chatId)
            nonSyncableConversations[chatId] = accountId
        }
        for ((key, value) in fixNonSyncableToSyncable) {
            syncableConversations[key] = value
            nonSyncableConversations.remove(key)
        }
        // Stays empty when chatDao is null.
        val list = ArrayList<ChatData>()
        chatDao?.let {
            for (account in syncableAccounts) {
                list.addAll(it.getAllChatsForAccount(account).blockingGet())
            }
            // The fallback also applies when there are no syncable accounts, so the result can
            // include chats from non-syncable accounts.
            if (list.isEmpty()) { // fall back to all chats
                list.addAll(it.allChats.blockingGet())
            }
        }
        return list
    }
}
