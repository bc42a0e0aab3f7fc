package com.lanvino.common.controller.im.smsapi

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.im.BuddyKeyUtils
import com.lanvino.common.controller.im.IImData
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.chatroom.userAtDomain
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData
import com.lanvino.common.controller.im.xmpp.XmppConversations
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.uireusable.datatypes.ChatParserResult
import com.lanvino.common.util.Log
import com.lanvino.common.util.im.Participant
import java.util.UUID

/**
 * Text messages of SMS API accounts. Such an account has no live connection of its own: a message
 * is stored in the number's conversation as sent (status 2), which makes the remote sync module
 * hand it to the account's messaging server, and the server delivers it as an SMS. Received SMS
 * come back through remote sync as well.
 */
class SmsApi(private val imData: IImData) {

    companion object {
        const val TAG = "SmsApi"
        private const val STATUS_SENT = 2
    }

    private fun remoteKey(account: Account, number: String): String =
            BuddyKeyUtils.getNewBuddyKey(EAccountType.SmsApi, account.userAtDomain, number)

    private fun putConversation(account: Account, number: String, type: Int): ImConversationData? {
        val key = remoteKey(account, number)
        return XmppConversations.put(imData, type, key, account.userAtDomain, key, null)
    }

    /** The conversation of this type with the number, made when missing. */
    fun startNewConversation(remoteAddress: String, account: Account, type: Int): ChatParserResult =
            ChatParserResult(imConversationData = putConversation(account, ImpsUtils.cleanupUri(remoteAddress), type))

    fun sendMessage(participant: Participant, account: Account, message: String) {
        val number = ImpsUtils.cleanupUri(participant.remoteAddress)
        if (number.isNullOrEmpty()) {
            Log.w(TAG, "Message not sent: no number")
            return
        }
        val conversation = putConversation(account, number, ChatType.SMS_API.typeId)
        val time = System.currentTimeMillis()
        val stored = InstantMessageData.InstantMessageDataBuilder()
                .setConversationId(conversation?.id ?: ImConversationData.INVALID_CONVERSATION_ID)
                .setRemoteAddress(number)
                .setStatus(STATUS_SENT)
                .setMessage(message)
                .setExternalId(UUID.randomUUID().toString())
                .setTime(time)
                .setModTime(time)
                .createInstantMessageData()
        if (conversation?.id != null) imData.addMessage(stored) else imData.addMessage(stored, remoteKey(account, number))
    }
}
