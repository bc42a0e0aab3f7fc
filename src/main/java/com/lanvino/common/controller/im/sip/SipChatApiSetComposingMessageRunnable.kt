/*
 * Sends a typing notice for a stored chat. run loads the chat by id with a blocking call and finds
 * its account by accountId. It then sends through the account's SDK instant-message API to the
 * first participant's user@domain. If the chat, the account or the SDK account is missing, nothing
 * is sent.
 */
package com.lanvino.common.controller.im.sip

import com.lanvino.common.util.SipAddressUtils
import com.rendator.sdk.SipInstantMessageApi

internal class SipChatApiSetComposingMessageRunnable(private val sipChatApi: SipChatApi, private val conversationId: Long, private val isTyping: Boolean) : Runnable {
    override fun run() {
        val conversation = sipChatApi.imData.chatRepo.getChatById(conversationId).blockingGet()
        if (conversation != null) {
            val account = sipChatApi.mAccounts.getAccount(conversation.accountId)
            if (account != null) {
                val sipAccount = account.sdkSipAccount
                if (sipAccount != null) {
                    val sipInstantMessageApi = SipInstantMessageApi.get(sipAccount)
                    // With no participants the address is an empty string, which is still sipified
                    // and sent.
                    val buddyImAddress = conversation.participants.firstOrNull()?.userAtDomain ?: ""
                    // Both numeric arguments are 15 when typing and 0 when not.
                    sipInstantMessageApi.sendComposingMessage(
                            SipAddressUtils.sipify(buddyImAddress), 1,
                            if (isTyping)
                                15
                            else
                                0,
                            if (!isTyping)
                                0
                            else
                                15)
                }
            }

        }
    }
}
