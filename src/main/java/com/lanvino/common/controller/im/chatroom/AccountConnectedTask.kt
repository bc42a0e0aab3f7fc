/*
 * When run, marks the account active, replaces any joined-room sync API kept for it with a new
 * one, and subscribes to that API's room-list changes before starting a fetch. Emitted lists go to
 * JoinedRoomsConsumer and errors to ErrorLogConsumer, which both read this task's impl and
 * account.
 */
package com.lanvino.common.controller.im.chatroom

import com.lanvino.common.controller.im.chatroom.joinedroom.JoinedRoomSyncApi
import com.lanvino.common.controller.im.chatroom.joinedroom.JoinedRoomSyncApiImpl
import com.lanvino.common.util.Log
import com.rendator.sdk.XmppAccount
import io.reactivex.functions.Action

class AccountConnectedTask(val impl: ChatRoomApiImpl,
                           val xmppAccount: XmppAccount) : Runnable {

    override fun run() {
        Log.d(impl.TAG, "accountConnected ${xmppAccount.getUserAtDomain()}")
        impl.activeAccounts.add(xmppAccount)
        if (impl.joinedRoomSyncApis.containsKey(xmppAccount)) {
            impl.joinedRoomSyncApis.remove(xmppAccount)
        }
        val api: JoinedRoomSyncApi = JoinedRoomSyncApiImpl(xmppAccount, impl.imExecutorService, impl.chatRepo)
        impl.joinedRoomSyncApis[xmppAccount] = api

        impl.syncDisposables[xmppAccount] = api.joinRoomsListChangedObservable().subscribe(
            JoinedRoomsConsumer(this),
            ErrorLogConsumer(this),
            Action { })

        api.fetchAndUpdate()
    }

}
