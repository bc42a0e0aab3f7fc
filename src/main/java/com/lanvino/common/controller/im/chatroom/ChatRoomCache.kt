/*
 * Keeps in-memory bookkeeping for live multi-user chats: each ChatRoomCacheItem pairs an
 * XmppMultiUserChat with its Jid key and tracks its join state, readiness and public and collab
 * flags. Items are found either by Jid (chatKey equality) or by chat handle, and every lookup
 * returns the first match in insertion order. Collab membership is held separately in a Jid set,
 * so it holds even before a matching item exists. Most methods are synchronized on the cache
 * instance, and setters and getters for an unknown key do nothing or return null or false.
 */
package com.lanvino.common.controller.im.chatroom

import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.controller.im.v2.InvalidJid
import com.lanvino.common.controller.im.v2.Jid
import com.lanvino.common.controller.im.xmppgroup.CollabChatInfo
import com.lanvino.common.util.Log
import com.rendator.sdk.XmppAccount
import com.rendator.sdk.XmppMultiUserChat

/**
 * Class responsible for storing data connected only with active XMPP chatrooms.
 * This is temp data, do not save this class to the Database.
 */
class ChatRoomCache {

    companion object {
        const val MEMBERS_LIST_TYPE = 0
        const val OWNERS_LIST_TYPE = 4
    }

    /**
     * Insertion-ordered list that every lookup scans linearly, so only the first match of a key or
     * handle is ever read or changed.
     */
    private val itemList = mutableListOf<ChatRoomCacheItem>()

    private val collabChats = mutableSetOf<Jid>()

    /**
     * Returns the backing list itself, not a snapshot, so callers see later changes.
     */
    val items: List<ChatRoomCacheItem>
        get() = itemList

    private val collabWaitingList = mutableListOf<CollabChatInfo>()

    val waitingCollabList: MutableList<CollabChatInfo>
        get() = collabWaitingList

    @Synchronized
    fun add(xmppChat: XmppMultiUserChat, notSavedChatRoom: ChatRoom) {
        // The key is an InvalidJid, so Jid-based lookups won't match this item while chat-handle
        // lookups still will; no existing entry is removed first.
        itemList.add(
            ChatRoomCacheItem(
                xmppChat = xmppChat,
                chatKey = InvalidJid(),
                notSavedchatRoom = notSavedChatRoom
            )
        )
    }

    @Synchronized
    fun add(
        xmppChat: XmppMultiUserChat,
        jid: Jid,
        isCollab: Boolean = false,
        state: ChatRoomCacheState = ChatRoomCacheState.NOT_IN_CHAT_ROOM
    ) {
        // Drops any entry with the same chat handle first, so after this overload that handle maps
        // to exactly one item.
        remove(xmppChat)
        itemList.add(
            ChatRoomCacheItem(
                xmppChat = xmppChat,
                chatKey = jid,
                state = state,
                isCollab = isCollab
            )
        )
    }

    @Synchronized
    fun addAsCollabChat(jid: Jid) {
        // Added to the set even when no item exists yet, which is what isCollab reads; the item
        // flag below is set only if one is already cached.
        collabChats.add(jid)

        getChatRoomCacheItem(jid)?.apply {
            isCollab = true
        }
    }

    fun addToCollabWaitingList(collabChatInfo: CollabChatInfo) {
        collabWaitingList.add(collabChatInfo)
    }

    @Synchronized
    fun clearCacheForAccount(account: XmppAccount) {
        Log.d("ChatRoomApi", "clearCacheForAccount old size: ${itemList.size}")

        // Items are matched by comparing getUserAtDomain of their chat's account with that of the
        // given account.
        val toRemove = itemList.filter {
            getUserAtDomain(it.xmppChat.api.account) == getUserAtDomain(account)
        }

        Log.d("ChatRoomApi", "clearCacheForAccount to remove: ${toRemove.joinToString()}")
        itemList.removeAll(toRemove)
        Log.d("ChatRoomApi", "clearCacheForAccount new size: ${itemList.size}")
    }

    @Synchronized
    fun deleteChatRoom(jid: Jid) {
        val toRemove = mutableListOf<ChatRoomCacheItem>()
        // Only the first item with this key is collected and removed.
        itemList.find { it.chatKey == jid }?.also {
            toRemove.add(it)
        }

        itemList.removeAll(toRemove)
    }

    @Synchronized
    fun getChatKeyByChat(xmppChat: XmppMultiUserChat): Jid? =
        itemList.find { it.xmppChat.handle() == xmppChat.handle() }?.chatKey

    @Synchronized
    fun getChatRoomCacheItem(chatRoomKey: Jid): ChatRoomCacheItem? =
        itemList.find { chatRoomKey == it.chatKey }

    @Synchronized
    fun getChatRoomCacheItem(xmppChat: XmppMultiUserChat): ChatRoomCacheItem? =
        itemList.find { xmppChat.handle() == it.xmppChat.handle() }

    @Synchronized
    fun getState(jid: Jid): ChatRoomCacheState? = itemList.find { it.chatKey == jid }?.state

    @Synchronized
    fun getXmppChat(chatRoomKey: Jid): XmppMultiUserChat? =
        itemList.find { chatRoomKey == it.chatKey }?.xmppChat

    @Synchronized
    fun hasWaitingToJoinChats(): Boolean =
        itemList.find { it.state == ChatRoomCacheState.WAITING_TO_JOIN } != null

    @Synchronized
    fun isCollab(jid: Jid): Boolean = collabChats.contains(jid)

    /**
     * A null state from getState (no item) is in neither list, so an unknown Jid counts as not
     * left.
     */
    fun isLeft(jid: Jid): Boolean =
        listOf(ChatRoomCacheState.REMOTELY_LEFT, ChatRoomCacheState.LOCALLY_LEFT).contains(getState(jid))

    @Synchronized
    fun isPlanningToJoin(jid: Jid) = itemList.find { it.chatKey == jid }?.state ==
            ChatRoomCacheState.WAITING_TO_JOIN

    @Synchronized
    fun isPublic(jid: Jid): Boolean? = itemList.find { it.chatKey == jid }?.isPublic

    /**
     * Defaults to false when no item has this chat's handle.
     */
    @Synchronized
    fun isReady(chat: XmppMultiUserChat): Boolean =
        itemList.find { it.xmppChat.handle() == chat.handle() }?.ready ?: false

    @Synchronized
    fun joined(jid: Jid): Boolean {
        val item = itemList.find { it.chatKey == jid }
        // Both the synced and the waiting-for-sync states count as joined.
        return item != null &&
                (item.state == ChatRoomCacheState.JOINED_SYNCED ||
                        item.state == ChatRoomCacheState.JOINED_WAITING_FOR_SYNC)
    }

    @Synchronized
    fun remove(jid: Jid) {
        itemList.find { jid == it.chatKey }?.also {
            itemList.remove(it)
        }
    }

    @Synchronized
    fun remove(xmppChat: XmppMultiUserChat) {
        itemList.find { xmppChat.handle() == it.xmppChat.handle() }?.also {
            itemList.remove(it)
        }
    }

    @Synchronized
    fun setPublic(jid: Jid, isPublic: Boolean) {
        itemList.find { it.chatKey == jid }?.also {
            it.isPublic = isPublic
        }
    }

    @Synchronized
    fun setReady(jid: Jid) {
        itemList.find { it.chatKey == jid }?.also {
            it.ready = true
        }
    }

    @Synchronized
    fun setState(stateEvent: ChatRoomStateEvent) {
        // An event whose key has no cached item is ignored without logging.
        val item = itemList.find { it.chatKey == stateEvent.key }
        item?.let {
            Log.d("ChatRoomApi", "set State ${stateEvent.state} to: ${it.chatKey}")
            it.state = stateEvent.state
        }
    }

    @Synchronized
    fun setState(chat: XmppMultiUserChat, state: ChatRoomCacheState) {
        getChatRoomCacheItem(chat)?.also {
            Log.d("ChatRoomApi", "set State $state to: ${it.chatKey}")
            it.state = state
        }
    }
}
