/*
 * Room entity for one row of the messages table. The integer status field drives every
 * classification method here: fixed code lists decide whether a message counts as incoming or
 * outgoing, and a few single codes mark collab, local and syncable messages. Server id and
 * revision record sync progress.
 */
package com.lanvino.common.controller.im.roomdb.entities

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.Index
import android.arch.persistence.room.PrimaryKey

/**
 * The unique index on externalId makes an insert of a second row with the same externalId a
 * constraint conflict.
 */
@Entity(tableName = "messages", indices = [Index(value = arrayOf("externalId"), unique = true)])
data class Message(
        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "id")
        var id: Long = 0L,
        @ColumnInfo(name = "chatId")
        var chatId: Long = 0,
        @ColumnInfo(name = "chatType")
        var chatType: ChatType = ChatType.CHAT_ROOM,
        @ColumnInfo(name = "status")
        var status: Int = 0,
        @ColumnInfo(name = "creationTime")
        var creationTime: Long = 0L,
        @ColumnInfo(name = "modificationTime")
        var modificationTime: Long = 0L,
        @ColumnInfo(name = "text")
        var text: String = "",
        @ColumnInfo(name = "externalId")
        var externalId: String = "",
        @ColumnInfo(name = "xmppThreadId")
        var xmppThreadId: Long = 0L,
        @ColumnInfo(name = "error")
        var error: Int = 0,
        @ColumnInfo(name = "deleted")
        var deleted: Boolean = false,
        @ColumnInfo(name = "read")
        var readState: MessageReadState = MessageReadState.UNREAD_NOT_SWIPED,
        @ColumnInfo(name = "serverId")
        var serverId: Long = 0L,                    // id on the server
        @ColumnInfo(name = "syncRev")
        var syncRev: Long = 0,                      // revision from the server
        @ColumnInfo(name = "remoteAddress")
        var remoteAddress: String = "",             // address of the remote chat participant
        @ColumnInfo(name = "filePath")
        var filePath: String = "",                  // if this is a file message
        @ColumnInfo(name = "fileSize")
        var fileSize: Long = 0,                     // if this is a file message
        @ColumnInfo(name = "fileProgress")
        var fileProgress: Int = 0,                  // if this is a file message
        @ColumnInfo(name = "xmppThreadIdValid")
        var xmppThreadIdValid: String = ""
) : ExternalIdIdentifiable {

    // Exposes externalId through ExternalIdIdentifiable so callers can match messages without
    // knowing this type.
    override fun getExternalID(): String {
        return externalId
    }

    // True only for status 10, 11 or 12, so a status 12 message is both incoming and collab.
    fun isIncoming(): Boolean {
        return status in incomingList
    }

    /** status codes of outgoing messages */
    @Ignore
    private val outgoingList = listOf(2, 3, 6, 1, 4, 5)

    /** status codes of incoming messages */
    @Ignore
    private val incomingList = listOf(11, 10, 12)

    fun isOutgoing(): Boolean {
        return status in outgoingList
    }

    // Covers every incoming status plus outgoing 2, 4 and 6. For example, status 3 is outgoing but
    // not syncable.
    val isSyncable: Boolean get() {
        return isIncoming() || status == 4 || status == 2 || status == 6
    }

    fun isCollab(): Boolean {
        return status == 12
    }

    // Status 20 is in neither code list, so a local message is neither incoming, outgoing nor
    // syncable.
    fun isLocal(): Boolean {
        return status == 20
    }

    // Ignored by Room, so it is not stored, and a message read back from the database starts again
    // at true.
    @Ignore
    var syncMe : Boolean = true

    /** true when both the server id and the sync revision are set */
    val isAlreadySynced: Boolean get() {
        return serverId != 0L && syncRev != 0L
    }
}
