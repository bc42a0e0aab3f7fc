/*
 * Reacts when the chat service becomes available for an account that the app's account registry
 * knows. It asks for the room list and records the service name per user. Any pending room data is
 * applied, and collaboration chats that were waiting are started. It then publishes every user
 * that has a service recorded.
 */
package com.lanvino.common.controller.im.chatroom

import android.text.TextUtils
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.util.Log
import com.rendator.sdk.XmppMultiUserChat
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents.ServiceAvailabilityEvent

internal class ChatRoomApiImplHandlerOnServiceAvailability(private val handler: ChatRoomApiImplHandler,
                                                           private val evt: ServiceAvailabilityEvent,
                                                           private val chat: XmppMultiUserChat) : Runnable {

    override fun run() {
        Log.d(handler.impl.TAG, "onServiceAvailability() - ${evt.available} ${evt.service}")
        // Each condition must hold; otherwise the event is only logged.
        if (evt.available && !TextUtils.isEmpty(evt.service) && chat.api != null && chat.api.account != null &&
                BriaGraph.accounts.getAccount(AccountsFilter.FROM_SDK_XMPP_ACCOUNT(chat.api.account)) != null) {
            val xmppAccount = chat.api.account
            chat.api.getRoomList()
            // Keyed by the userAtDomain string, while the other per-account maps here use the
            // account object.
            handler.impl.serviceForAccount[chat.api.account.userAtDomain] = evt.service
            // Only non-empty pending lists are applied, and the entry is left in place.
            handler.impl.pendingRoomSyncing[chat.api.account]?.let { rooms ->
                if (rooms.isNotEmpty()) {
                    handler.impl.applyServerData(rooms, xmppAccount)
                }
            }
            // Cleared here, so the room list requested above does not fill waitingForInfo unless
            // the flag is set true again before it arrives.
            handler.impl.downloadRoomInfos[chat.api.account] = false

            val waitingCollabList = handler.impl.cache.waitingCollabList
            waitingCollabList.forEach { (jid, title, nickName, account) ->
                handler.impl.initCollabChat(jid, title, nickName, account).doOnError(ChatRoomApiImplHandlerOnServiceAvailabilityError).onErrorReturnItem(-1L).subscribe()
            }
            waitingCollabList.clear()
            // Emits the live key set, so observers see users added by later events.
            handler.impl.serviceAvailabilityObservable.onNext(handler.impl.serviceForAccount.keys)
        }
    }

}
