package com.lanvino.common.controller.im.chatroom

import com.lanvino.common.controller.im.chatroom.joinedroom.JoinedRoomData
import io.reactivex.functions.Consumer

/**
 * Handles each joined-room list reported for the task's account.
 */
class JoinedRoomsConsumer(private val task: AccountConnectedTask) : Consumer<List<JoinedRoomData>> {
    override fun accept(list: List<JoinedRoomData>) {
        // If no service is known yet, only the latest list is kept per account, replacing any
        // earlier one.
        if (task.impl.serviceForAccount.containsKey(task.xmppAccount.getUserAtDomain())) {
            task.impl.applyServerData(list.toMutableList(), task.xmppAccount)
        } else {
            //no service known for this account yet, keep the list until it is
            task.impl.pendingRoomSyncing[task.xmppAccount] = list.toMutableList()
        }
    }
}
