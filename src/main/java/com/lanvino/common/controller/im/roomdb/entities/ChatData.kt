/*
 * Describes one row of Room's "chats" table and derives a chat identifier, a remote address and
 * IM/SMS flags from its columns.
 */
package com.lanvino.common.controller.im.roomdb.entities

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey

import com.lanvino.common.controller.im.roomdb.ChatId
import com.lanvino.common.controller.im.v2.Jid

import java.util.HashSet

@Entity(tableName = "chats")
data class ChatData (
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0L,

    @ColumnInfo(name = "type")
    var type: ChatType = ChatType.XMPP,

    @ColumnInfo(name = "participants")
    var participants: HashSet<Jid> = HashSet(),

    @ColumnInfo(name = "accountID")
    var accountId: String = "",

    @ColumnInfo(name = "modTime")
    var modificationTime: Long = 0L,

    @ColumnInfo(name = "displayName")
    var displayName: String = "",

    @ColumnInfo(name = "deleted")
    var deleted: Boolean = false)
{
    @Ignore var syncMe: Boolean = false

    /**
     * Id -1 or type INVALID yields ChatId.invalidChatID; otherwise, for example, id 5 with SIP
     * gives ChatId(5, SIP).
     */
    val chatId: ChatId
        get() = if (id != -1L && type != ChatType.INVALID) ChatId(id, type) else ChatId.invalidChatID
    /**
     * HashSet order is unspecified, so with several participants any one of them may be returned;
     * an empty set gives "".
     */
    val remoteAddress: String
        get()  = if (participants.size > 0) participants.first().userAtDomain else ""
    fun isImType(): Boolean {
        return type.isIm()
    }
    fun isSmsType(): Boolean {
        return type.isSMS()
    }
}
