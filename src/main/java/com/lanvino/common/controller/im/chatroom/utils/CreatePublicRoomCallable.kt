/*
 * Creates a public chat room owned by the given user, then waits on the repository's room-added
 * stream until a room with the same generated name appears. It then posts messages into the room
 * and returns true, or returns false if no matching room is found. The whole call blocks the
 * calling thread, first while waiting for the room and then for at least about 150 seconds while
 * sending.
 */
package com.lanvino.common.controller.im.chatroom.utils

import com.lanvino.common.controller.im.BuddyKeyUtils
import com.lanvino.common.controller.im.chatroom.ChatRoomApi
import com.lanvino.common.controller.im.roomdb.ChatRepo
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.controller.im.roomdb.entities.ChatRoomState
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.util.im.ParticipantsSet

import java.util.concurrent.Callable

// Test helper: creates a public room and posts 301 numbered messages into it.
internal class CreatePublicRoomCallable(
    private val userAtDomain: String,
    private val api: ChatRoomApi,
    private val repo : ChatRepo,
) : Callable<Boolean> {
    override fun call(): Boolean {
        val now =
            System.currentTimeMillis()
        // The millisecond suffix keeps names apart between runs, because the room is later matched
        // by name alone.
        val roomName = "CPTESTX" + now
        val room = ChatRoom(
            typeId = ChatType.CHAT_ROOM.typeId,
            ownerJid = userAtDomain,
            participants = ParticipantsSet(BuddyKeyUtils.getNewBuddyKey(EAccountType.Xmpp, userAtDomain, userAtDomain)),
            name = roomName,
            topic = "CPTESTX descripton",
            isPublic = true,
            createTime = now,
            modifyTime = now,
            state = ChatRoomState.ACTIVE
        )

        api.createRoom(room)

        // Block until the repository reports the newly created room
        val newRoom = repo.getOnRoomAddedObservable()
            .filter {
                // Each emission is a collection of rooms, and only batches containing a room with
                // this name pass.
                it.any { r -> r.name == room.name }
            }
            .blockingFirst().find {
                it.name == room.name
            }
        if (newRoom != null) {
            // 301 sends, each followed by a 500 ms sleep, take at least about 150.5 seconds.
            for (i in 1..301) {
                // The text is the counter itself, "1" through "301", and it is sent to the
                // repository's room rather than the locally built object.
                api.sendMessage(newRoom, i.toString())
                Thread.sleep(500)
            }
            return true
        } else {
            return false
        }
    }
}
