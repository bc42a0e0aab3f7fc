/*
 * Defines the Room entity for the "rooms" table, where each constructor property maps to its own
 * named column and holds a chat room's keys, participant sets, settings and timestamps. The
 * derived getters compute their values from those columns on every read. lastViewedMessage lives
 * only in memory and is left out of equality. equals and hashCode are written by hand over the
 * same column set, so they stay consistent with each other.
 */
package com.lanvino.common.controller.im.roomdb.entities

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey

import com.lanvino.common.controller.im.util.getInitials
import com.lanvino.common.controller.im.v2.InvalidJid
import com.lanvino.common.controller.im.v2.Jid
import com.lanvino.common.util.im.ParticipantsSet

/**
 * Because autoGenerate is set and id defaults to 0L, Room treats 0 as unset and assigns a fresh id
 * when the row is inserted.
 */
@Entity(tableName = "rooms")
data class ChatRoom(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id : Long = 0L,

    @ColumnInfo(name = "type")
    var type: Int = ChatType.CHAT_ROOM.typeId,

    @ColumnInfo(name = "chatKey")
    var chatKey: Jid = InvalidJid(),

    @ColumnInfo(name = "jid")
    var jid: Jid = InvalidJid(),

    @ColumnInfo(name = "name")
    var name: String = "",

    @ColumnInfo(name = "description")
    var description: String = "",

    @ColumnInfo(name = "owners")
    var owners: ParticipantsSet = ParticipantsSet(),

    @ColumnInfo(name = "members")
    var members: ParticipantsSet = ParticipantsSet(),

    @ColumnInfo(name = "invited")
    var invited: ParticipantsSet = ParticipantsSet(),

    @ColumnInfo(name = "password")
    var password: ChatRoomPassword = ChatRoomPassword(""),

    @ColumnInfo(name = "color")
    var color: Int = -1,

    @ColumnInfo(name = "accountId")
    var accountId: String = "",

    @ColumnInfo(name = "publicRoom")
    var publicRoom: Boolean = false,

    @ColumnInfo(name = "modTime")
    var modTime: Long = 0L,

    @ColumnInfo(name = "creationTime")
    var creationTime: Long = 0L,

    @ColumnInfo(name = "state")
    var state: ChatRoomState = ChatRoomState.ACTIVE,

    @ColumnInfo(name = "joinTime")
    var joinTime: Long = 0L,

    @ColumnInfo(name = "topic")
    var topic: String = "",

    @ColumnInfo(name = "notificationsLevel")
    var notificationsLevel: ChatRoomNotificationLevel = ChatRoomNotificationLevel.ALL,

    @ColumnInfo(name = "isOpen")
    var open : Boolean = true,

    @ColumnInfo(name = "isModerated")
    var moderated : Boolean = false,

    @ColumnInfo(name = "isPersistent")
    var persistent : Boolean = true,

    @ColumnInfo(name = "roomCreator")
    var roomCreator : String = "",

    @ColumnInfo(name = "anonymousMode")
    var anonymousMode : ChatRoomAnonymousMode = ChatRoomAnonymousMode.NON_ANONYMOUS

) {

    // Not stored and not a constructor property, so it is 0 after every load from the database and
    // after copy(), and it takes no part in equals or hashCode.
    @Ignore
    var lastViewedMessage: Long = 0L

    // Integer division drops the remainder, so a joinTime of 1999 gives 1.
    val joinTimeInSec
        get() = run { joinTime/1000 }

    // Recomputed from name on each access, so it follows renames without being stored.
    val initials
        get() = run { name.getInitials() }

    // The property getter already compiles to isCollab() on the JVM, so the function needs
    // @JvmName to avoid a clashing signature; Java callers see isCollabCall().
    val isCollab get() = type == ChatType.GROUPCHAT_COLLAB.typeId
    @JvmName("isCollabCall") fun isCollab() = isCollab

    // True only for the exact OFFLINE state; every other state counts as not offline.
    val isOffline get() = state == ChatRoomState.OFFLINE

    // Looks up this room's own accountId in owners through containsRemoteAddress; the @JvmName on
    // the next line avoids the same getter clash as isCollab.
    val isUserOwner get() = owners.containsRemoteAddress(accountId)
    @JvmName("isUserOwnerCall") fun isUserOwner() = isUserOwner

    // Compares every column property in declaration order and returns false at the first mismatch;
    // lastViewedMessage is deliberately not compared.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatRoom) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (chatKey != other.chatKey) return false
        if (jid != other.jid) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (owners != other.owners) return false
        if (members != other.members) return false
        if (invited != other.invited) return false
        if (password != other.password) return false
        if (color != other.color) return false
        if (accountId != other.accountId) return false
        if (publicRoom != other.publicRoom) return false
        if (modTime != other.modTime) return false
        if (creationTime != other.creationTime) return false
        if (state != other.state) return false
        if (joinTime != other.joinTime) return false
        if (topic != other.topic) return false
        if (notificationsLevel != other.notificationsLevel) return false
        if (open != other.open) return false
        if (moderated != other.moderated) return false
        if (persistent != other.persistent) return false
        if (roomCreator != other.roomCreator) return false
        if (anonymousMode != other.anonymousMode) return false

        return true
    }

    // Folds the same fields as equals with multiplier 31, so equal rooms hash alike. Booleans
    // count as 1 or 0 and color is added as is. All fields are var, so changing one while the room
    // sits in a hash-based collection changes its hash.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + chatKey.hashCode()
        result = 31 * result + jid.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + owners.hashCode()
        result = 31 * result + members.hashCode()
        result = 31 * result + invited.hashCode()
        result = 31 * result + password.hashCode()
        result = 31 * result + color
        result = 31 * result + accountId.hashCode()
        result = 31 * result + (if (publicRoom) 1 else 0)
        result = 31 * result + modTime.hashCode()
        result = 31 * result + creationTime.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + joinTime.hashCode()
        result = 31 * result + topic.hashCode()
        result = 31 * result + notificationsLevel.hashCode()
        result = 31 * result + (if (open) 1 else 0)
        result = 31 * result + (if (moderated) 1 else 0)
        result = 31 * result + (if (persistent) 1 else 0)
        result = 31 * result + roomCreator.hashCode()
        result = 31 * result + anonymousMode.hashCode()
        return result
    }
}
