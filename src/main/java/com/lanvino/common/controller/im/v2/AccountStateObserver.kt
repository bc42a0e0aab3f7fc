package com.lanvino.common.controller.im.v2

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.IAccountsStateObserver
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.util.Log
import com.rendator.sdk.XmppApiChat
import io.reactivex.schedulers.Schedulers

/**
 * Watches the XMPP channels of the accounts for the chat module: when one registers, the module's
 * SDK chat handler is attached to the account and every stored XMPP chat of that account gets an SDK
 * chat handle (see [ChannelStateChatsConsumer]); when it goes away the handler is detached.
 */
class AccountStateObserver(val chatModule: ChatModuleImpl) : IAccountsStateObserver {

    override fun onChannelStateChanged(account: Account, channelId: AbstractRegistrationManager.RegistrationChannelId, state: IRegistrationChannelState) {
        if (channelId.channel !== ERegistrationChannel.Xmpp && channelId.channel !== ERegistrationChannel.XmppProxy) {
            return
        }
        val sdkXmppAccount = account.sdkXmppAccount ?: return
        val chatApi = XmppApiChat.get(sdkXmppAccount) ?: return
        if (state.state === ERegistrationState.Registered) {
            if (!chatApi.handlers.contains(chatModule.xmppChatHandler)) {
                chatApi.addHandler(chatModule.xmppChatHandler)
            }
            chatModule.chatRepo.getAllChatsForAccountId(account.identifier)
                    .map { chats -> chats.filter { it.type == ChatType.XMPP } }
                    .subscribeOn(Schedulers.io())
                    .subscribe(ChannelStateChatsConsumer(this, account)) { Log.e(TAG, "Chats of ${account.identifier}: $it") }
        } else if (state.state === ERegistrationState.Unregistering || state.state === ERegistrationState.RegistrationFailed) {
            chatApi.removeHandler(chatModule.xmppChatHandler)
        }
    }

    override fun onStateChanged(account: Account, state: ERegistrationState) {}

    companion object {
        const val TAG = "ChatAccountStateObserver"
    }
}
