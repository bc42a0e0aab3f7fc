package com.lanvino.common.controller.im.chatroom.joinedroom

import io.reactivex.Observable

/** The account's joined-room list on the server: fetched, changed, and published when it changes. */
interface JoinedRoomSyncApi {
    /** Reads the list from the server; the result arrives on joinRoomsListChangedObservable. */
    fun fetchAndUpdate()

    fun addJoinedRooms(rooms: List<JoinedRoomData>)

    fun removeJoinedRoom(room: JoinedRoomData)

    /** When the user last looked at the room (ms), 0 when unknown. */
    fun getLastViewedMessageTimeInMs(roomJid: com.lanvino.common.controller.im.v2.Jid): Long

    fun joinRoomsListChangedObservable(): Observable<List<JoinedRoomData>>

    fun destroy()
}
