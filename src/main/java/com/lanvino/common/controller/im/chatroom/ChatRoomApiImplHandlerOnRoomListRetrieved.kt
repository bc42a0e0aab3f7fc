/*
 * Rebuilds the stored room directory from the server's room list for one account. Info retrieval
 * already in progress is stopped first. Each listed room becomes a LocalRoomInfo with fixed
 * defaults. When a download was requested, the room jids are queued in waitingForInfo before
 * retrieval starts again. The stored infos are then replaced, public rooms missing from the server
 * are marked offline, and the room names are published.
 */
package com.lanvino.common.controller.im.chatroom

import com.lanvino.common.controller.im.roomdb.LocalRoomInfo
import com.lanvino.common.controller.im.roomdb.entities.ChatRoomAnonymousMode
import com.lanvino.common.controller.im.v2.Jid
import com.lanvino.common.util.Log
import com.rendator.sdk.XmppAccount
import com.rendator.sdk.XmppApiMultiUserChat
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents.RoomListRetrievedEvent

internal class ChatRoomApiImplHandlerOnRoomListRetrieved(private val handler: ChatRoomApiImplHandler,
                                                         private val account: XmppAccount,
                                                         private val msg: RoomListRetrievedEvent) : Runnable {

    override fun run() {
        val localRoomInfos: MutableList<LocalRoomInfo> = ArrayList()
        val roomJids = mutableListOf<Jid>()
        handler.impl.stopGettingRoomInfos(account)
        // blockingGet holds this thread until the repository answers; the keys are only logged.
        val dbRooms = handler.impl.chatRepo.allChatRooms.blockingGet().map { it.chatKey }
        Log.d(handler.impl.TAG, "ROOM_KEYS_IN_DB " + dbRooms.joinToString())
        XmppApiMultiUserChat.get(account)
        // One try around the whole loop: a failure such as a bad jid ends the loop, but rooms
        // added before it are kept and the steps below still run.
        try {
            for (publicRoom in msg.roomsList) {
                // Only the name and jid come from the server; the other fields always start as "",
                // FULL_ANONYMOUS, false and 0.
                val roomInfo = LocalRoomInfo(publicRoom.name,
                        account.userAtDomain,
                        Jid.fromString(publicRoom.jid),
                        "",
                        ChatRoomAnonymousMode.FULL_ANONYMOUS,
                        false,
                        0)

                localRoomInfos.add(roomInfo)
                roomJids.add(Jid.fromString(publicRoom.jid))
            }
        } catch (e: Exception) {
            Log.e("ERROR!", e.message)
        }
        // The jid list is queued only when a download was flagged, and the flag is then cleared,
        // so the next list received does not queue again.
        if (handler.impl.downloadRoomInfos[account] == true) {
            handler.impl.waitingForInfo[account] = roomJids
        }
        handler.impl.downloadRoomInfos[account] = false
        handler.impl.getRoomInfos(account)
        // The stored list is replaced before the offline marking runs.
        handler.impl.chatRepo.replaceRoomInfos(localRoomInfos)
        handler.impl.markPublicRoomsNotOnServerAsOffline()
        // Names follow the server's order; the list is empty if no rooms came back or the first
        // one failed.
        handler.impl.roomListChangedObserver.onNext(localRoomInfos.map { it.name })
    }

}
