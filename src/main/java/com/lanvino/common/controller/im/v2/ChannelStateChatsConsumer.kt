/*
 * For every chat row that has participants, fetches the module's chat for the first participant
 * under this account, creating it if needed, and gives the chat a new SDK chat handle when it has
 * none yet.
 */
package com.lanvino.common.controller.im.v2

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.im.roomdb.entities.ChatData
import com.rendator.sdk.XmppApiChat

import io.reactivex.functions.Consumer

/**
 * This consumer will set chat handlers for the chat according to the account
 */
internal class ChannelStateChatsConsumer(private val outer: AccountStateObserver, private val account: Account) : Consumer<List<ChatData>>
{
    override fun accept(chats: List<ChatData>)
    {
        for(chatData in chats)
        {
            if(chatData.participants.isNotEmpty())
            {
                val participant = ChatParticipant(chatData.participants.first(), account.identifier)

                // blockingGet waits on the calling thread; this lookup also adds a new chat to the
                // module's list when none matches.
                val chat = outer.chatModule.getXmppChat(participant).blockingGet()

                if(chat != null && !chat.hasHandle())
                {
                    chat.updateHandle(account.sdkXmppAccount?.let {
                        XmppApiChat.get(it)?.newChat()
                    })
                }

            }
        }
    }

}
