package com.lanvino.common.controller.im

import com.lanvino.common.controller.im.storiodb.entities.ImConversationData
import java.util.concurrent.ConcurrentHashMap

/**
 * Tracks which chats belong to syncable accounts and caches the result per chat.
 */
internal class SyncableHandler {
    internal var localStorage: ImLocalStorage? = null

    /**
     * Entries have the form "accountType|accountId", the same form built in isChatSyncable.
     */
    private var syncableAccounts: MutableSet<String> = HashSet()
    /**
     * Per-chat cache of the account key; a chat sits in at most one of these two maps.
     */
    private val syncableConversations = ConcurrentHashMap<Long, String>()
    private val nonSyncableConversations = ConcurrentHashMap<Long, String>()

    fun hasSyncableAccounts(): Boolean {
        return syncableAccounts.isNotEmpty()
    }

    fun isAccountSyncable(accountId: String): Boolean {
        return syncableAccounts.contains(accountId)
    }

    /**
     * Cached answers win; storage is read only on a cache miss.
     */
    fun isChatSyncable(chatId: Long): Boolean {
        if (syncableConversations.containsKey(chatId)) {
            //chat with user either was in syncable or non-syncable select query, skip query phase
            return true
        }
        if (nonSyncableConversations.containsKey(chatId)) {
            //has been queried before and saved as non-syncable. Dont return in every time.
            return false
        }
        // With no storage or no such conversation the answer is false and nothing is cached, so
        // the next call reads storage again.
        localStorage?.let {
            val conversationById = it.getConversationById(chatId)
            conversationById?.let {
                val accountType = ImpsUtils.getAccountTypeFromConversationType(conversationById.type)
                // Must match the keys passed to updateSyncableAccounts, or every chat is cached as
                // non-syncable.
                val accountId = accountType.toString() + "|" + conversationById.accountId
                if (syncableAccounts.contains(accountId)) {
                    //I know if chat supports syncing from cache from now one time.
                    syncableConversations[chatId] = accountId
                    return true
                } else {
                    nonSyncableConversations[chatId] = accountId
                }
            }
        }
        return false
    }

    /**
     * Updates with allowed syncable typed:accountId entities. Cleans stale entries.
     * @return all chats from those syncable typed:accountIds
     */
    fun updateSyncableAccounts(accounts: Set<String>): ArrayList<ImConversationData> {
        // The given set replaces the previous one entirely; an empty set turns every cached chat
        // non-syncable.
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
        // Stays empty when localStorage is null.
        val list = ArrayList<ImConversationData>()
        localStorage?.let {
            for (account in syncableAccounts) {
                list.addAll(it.getConversationByAccount(account))
            }
            // The fallback also applies when there are no syncable accounts, so the result can
            // include chats from non-syncable accounts.
            if (list.isEmpty()) { // fall back to all conversations
                list.addAll(it.allConversations)
            }
        }
        return list
    }
}
