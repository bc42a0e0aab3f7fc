/*
 * Converts chat-room fields to and from stored strings: participant sets, Jids, passwords and
 * three enums. Room calls one method of each pair on write and its partner on read, so each pair
 * must round-trip.
 */
package com.lanvino.common.controller.im.roomdb.entities

import android.arch.persistence.room.TypeConverter

import com.lanvino.common.controller.im.v2.Jid
import com.lanvino.common.controller.settings.core.upgrade.v1.types.SettingsStringEncoder_v1
import com.lanvino.common.util.im.ParticipantsSet

class ChatRoomTypeConverters
{
    @TypeConverter
    fun toParticipantsString(participantsSet: ParticipantsSet): String
    {
        // Stored as serializedParticipantKeys and rebuilt by the ParticipantsSet string
        // constructor below.
        return participantsSet.serializedParticipantKeys
    }

    @TypeConverter
    fun toParticipantsSet(participants: String): ParticipantsSet
    {
        return ParticipantsSet(participants)
    }

    @TypeConverter
    fun toJid(string: String): Jid
    {
        return Jid.fromString(string)
    }

    @TypeConverter
    fun toString(jid: Jid): String
    {
        // Stores the full Jid, which toJid parses back with Jid.fromString.
        return jid.fullJid
    }

    @TypeConverter
    fun toEncryptedPassword(plain: ChatRoomPassword): String
    {
        // Empty passwords skip encryption and stay empty, and a null encryption result is also
        // stored as empty text.
        return if (plain.plainPassword.isEmpty())
            ""
        else
            SettingsStringEncoder_v1.encrypt(plain.plainPassword) ?: ""
    }

    @TypeConverter
    fun toPlainPassword(encrypted: String): ChatRoomPassword
    {
        // An empty column, or a null decryption result, yields ChatRoomPassword("").
        return if (encrypted.isEmpty())
            ChatRoomPassword("")
        else
            ChatRoomPassword(SettingsStringEncoder_v1.decrypt(encrypted) ?: "")
    }

    @TypeConverter
    fun toChatRoomAnonymousMode(string: String): ChatRoomAnonymousMode
    {
        // valueOf throws IllegalArgumentException for an unknown name, so renaming a constant
        // breaks reading rows written with the old name; the same holds for the enum readers
        // below.
        return ChatRoomAnonymousMode.valueOf(string)
    }

    @TypeConverter
    fun toChatRoomAnonymousModeString(mode: ChatRoomAnonymousMode): String
    {
        return mode.name
    }

    @TypeConverter
    fun toStateString(state: ChatRoomState): String
    {
        return state.name
    }

    @TypeConverter
    fun toChatRoomState(string: String): ChatRoomState
    {
        return ChatRoomState.valueOf(string)
    }

    @TypeConverter
    fun toChatRoomNotificationsLevel(string: String): ChatRoomNotificationLevel
    {
        return ChatRoomNotificationLevel.valueOf(string)
    }

    @TypeConverter
    fun toChatRoomNotificationLevelString(level: ChatRoomNotificationLevel): String
    {
        return level.name
    }
}
