/*
 * Runs when the SDK reports a room ready, and reconciles the room's cache item with the stored
 * room before anything else learns of it. The room's jid is resolved first, then the room is
 * stored or made active, then the cache entry moves to a joined state. After that the joined-room
 * list is told, and invitations, the member-list request and the status change follow, in that
 * order. It shares `impl.joinedRoomsToSync` with the other ready tasks, which lets rooms joined
 * together from the server list be reported in one batch.
 */
package com.lanvino.common.controller.im.chatroom

import com.lanvino.common.controller.im.chatroom.joinedroom.JoinedRoomData
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.controller.im.roomdb.entities.ChatRoomState
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.v2.InvalidJid
import com.lanvino.common.controller.im.v2.Jid
import com.lanvino.common.util.Log
import com.lanvino.common.util.im.Participant
import com.rendator.sdk.XmppMultiUserChat
import com.rendator.sdk.pb.Xmppmultiuserchat

/**
 * The user has joined a room. A room not stored yet is stored now: the unsaved room the cache held
 * (created, or joined from the server list or the sync), or a new private room for an invitation.
 * The room becomes active and joined; rooms the user joined here (not from the sync) are added to
 * the account's joined-room list, a room the user created invites its invitees, and a private room
 * asks for its member list.
 */
class MultiUserChatReadyTask(val handler: ChatRoomHandler,
                             val msg: Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatReadyEvent,
                             val chat: XmppMultiUserChat) : Runnable {

    override fun run() {
        val impl = handler.impl
        val item = impl.cache.getChatRoomCacheItem(chat)
        if (item == null) {
            Log.w(impl.TAG, "onMultiUserChatReady for a chat not in the cache: ${msg.room}")
            return
        }
        val account = chat.api.account
        // A room created here still has an InvalidJid key in the cache until the server names it,
        // so the event's room string supplies the jid then.
        val chatKey: Jid = if (item.chatKey is InvalidJid) Jid.fromString(msg.room) else item.chatKey
        // Read before `cache.add` below replaces the item's state, because the joined-room checks
        // further down need the state the room had before joining.
        val previousState = item.state
        // True only for a room with no jid yet whose item waits in JOINED_WAITING_FOR_SYNC; it
        // decides creation time, owner, creator and the invitations below.
        val createdHere = item.chatKey is InvalidJid && previousState == ChatRoomCacheState.JOINED_WAITING_FOR_SYNC
        val roomState = msg.roomState
        val now = System.currentTimeMillis()

        var room = impl.chatRepo.getChatRoomByJid(chatKey)
        if (room == null) {
            // A room prepared before joining is preferred. Otherwise a new one is built, and it
            // counts as private when the event has no room state.
            val newRoom = item.notSavedchatRoom ?: ChatRoom(
                type = if (item.isCollab) ChatType.GROUPCHAT_COLLAB.typeId else ChatType.CHAT_ROOM.typeId,
                chatKey = chatKey,
                accountId = account.getUserAtDomain(),
                publicRoom = roomState?.isPublic ?: false)
            // The prepared room may still carry the invalid key, so the resolved jid is written
            // over it.
            newRoom.chatKey = chatKey
            // Only empty fields are filled, so values set before joining win over the server's.
            // The name falls back to the jid's local part when the server gives none or an empty
            // one.
            if (newRoom.name.isEmpty()) newRoom.name = roomState?.name?.takeIf { it.isNotEmpty() } ?: chatKey.local
            if (newRoom.topic.isEmpty()) newRoom.topic = roomState?.subject.orEmpty().trim()
            if (newRoom.description.isEmpty()) newRoom.description = roomState?.description.orEmpty()
            if (newRoom.joinTime == 0L) newRoom.joinTime = now
            // For example, with modTime 0 and joinTime just set to now, modTime becomes now.
            newRoom.modTime = maxOf(newRoom.modTime, newRoom.joinTime)
            if (createdHere) {
                if (newRoom.creationTime == 0L) newRoom.creationTime = now
                // Only private rooms list the creator as an owner.
                if (!newRoom.publicRoom) {
                    newRoom.owners.add(Participant(newRoom.accountId, Participant.EParticipantType.XMPP, newRoom.accountId))
                }
                newRoom.roomCreator = newRoom.accountId
            }
            newRoom.state = ChatRoomState.ACTIVE
            // Waits for the insert, so `room.id` is set before the later `updateChatRoom` calls
            // use the room.
            newRoom.id = impl.chatRepo.addChatRoom(newRoom).blockingGet()
            room = newRoom
            Log.d(impl.TAG, "Room stored: $chatKey id ${newRoom.id}")
        } else if (room.state != ChatRoomState.ACTIVE) {
            room.state = ChatRoomState.ACTIVE
            impl.chatRepo.updateChatRoom(room)
        }

        // A room counts as collab if either the cache item or the stored room says so, and collab
        // rooms are never put on the joined-room list.
        val joinedState = if (item.isCollab || room.isCollab) ChatRoomCacheState.JOINED_NOT_SYNCABLE else ChatRoomCacheState.JOINED_SYNCED
        impl.cache.add(chat, chatKey, item.isCollab || room.isCollab, joinedState)
        impl.cache.setReady(chatKey)
        impl.cache.setPublic(chatKey, room.publicRoom)
        impl.setChatRoomState(chatKey, joinedState)

        // Rooms joined from the sync are already on the server list. Times go from ms to seconds,
        // for example 5250 ms becomes 5.
        if (joinedState == ChatRoomCacheState.JOINED_SYNCED && previousState != ChatRoomCacheState.WAITING_TO_JOIN_FROM_SYNC) {
            val data = JoinedRoomData(chatKey, room.name, room.roomCreator, room.joinTime / 1000, room.lastViewedMessage / 1000)
            if (previousState == ChatRoomCacheState.WAITING_TO_JOIN) {
                // Rooms joined together from the server list go to the joined-room list together.
                impl.joinedRoomsToSync.add(data)
                // The batch is sent once no room is still waiting to join. A copy is passed
                // because the list is cleared right after, even when the account has no sync API.
                if (!impl.cache.hasWaitingToJoinChats()) {
                    impl.joinedRoomSyncApis[account]?.addJoinedRooms(ArrayList(impl.joinedRoomsToSync))
                    impl.joinedRoomsToSync.clear()
                }
            } else {
                impl.joinedRoomSyncApis[account]?.addJoinedRooms(listOf(data))
            }
        }

        // The room is written again after the invitations go out.
        if (createdHere) {
            impl.inviteUninvited(room, chat)
            impl.chatRepo.updateChatRoom(room)
        }
        // The answer to this request, handled by MultiUserChatListRequestedTask, sets the members
        // of the private room.
        if (!room.publicRoom && !room.isCollab) {
            impl.requestMemberList(chat, chatKey)
        }
        // Fired last, once the room is stored and its cache entry is ready.
        impl.chatApi.fireOnRoomStatusChange(chatKey.userAtDomain, true)
    }
}
