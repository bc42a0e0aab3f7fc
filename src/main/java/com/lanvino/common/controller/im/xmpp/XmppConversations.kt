package com.lanvino.common.controller.im.xmpp

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.im.BuddyKeyUtils
import com.lanvino.common.controller.im.IImData
import com.lanvino.common.controller.im.chatroom.userAtDomain
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.util.Log
import java.util.concurrent.TimeUnit

/**
 * Finds or makes the stored one-to-one XMPP conversation between an account and a remote address
 * (user@domain), keyed by the XMPP buddy key. A new conversation is written asynchronously by the
 * store, so this waits (at most 10 s) until the store reports it with its id.
 */
internal object XmppConversations {

    private const val TAG = "XmppConversations"

    fun remoteKey(account: Account, remoteAddress: String): String =
            BuddyKeyUtils.getNewBuddyKey(EAccountType.Xmpp, account.userAtDomain, remoteAddress)

    fun find(imData: IImData, account: Account, remoteAddress: String): ImConversationData? =
            imData.getConversationByRemoteKeyAndType(remoteKey(account, remoteAddress), ChatType.XMPP.typeId)

    fun put(imData: IImData, account: Account, remoteAddress: String, displayName: String?): ImConversationData? {
        find(imData, account, remoteAddress)?.let { return it }
        val key = remoteKey(account, remoteAddress)
        // A known buddy's display name wins over the given one, as for SIP.
        return put(imData, ChatType.XMPP.typeId, key, account.userAtDomain, key, BriaGraph.getBuddies().getBuddyByNewKey(key)?.displayName ?: displayName)
    }

    /**
     * The conversation of this type under this remote key (a buddy key, or a group chat's room id),
     * made when missing.
     */
    fun put(imData: IImData, type: Int, key: String, accountId: String, participants: String, displayName: String?): ImConversationData? {
        imData.getConversationByRemoteKeyAndType(key, type)?.let { return it }
        val now = System.currentTimeMillis()
        val conversation = ImConversationData.ImConversationDataBuilder()
                .setAccountId(accountId)
                .setDisplayName(displayName ?: "")
                .setModTime(now)
                .setType(type)
                .setParticipants(participants)
                .setRemoteKey(key)
                .createImConversationData()
        // Listening starts before the write, so the report cannot be missed.
        val landed = imData.observableOnConversationAdded
                .filter { it.type == type && it.remoteKey == key }
                .firstOrError()
                .timeout(10, TimeUnit.SECONDS)
                .cache()
        val subscription = landed.subscribe({}, {})
        imData.addConversation(conversation)
        return try {
            landed.blockingGet()
        } catch (e: Exception) {
            Log.w(TAG, "Conversation not reported: ${e.message}")
            imData.getConversationByRemoteKeyAndType(key, type)
        } finally {
            subscription.dispose()
        }
    }
}
