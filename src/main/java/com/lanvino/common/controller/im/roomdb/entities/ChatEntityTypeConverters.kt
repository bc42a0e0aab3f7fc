package com.lanvino.common.controller.im.roomdb.entities

import android.arch.persistence.room.TypeConverter
import com.lanvino.common.controller.im.v2.Jid

/**
 * Room converters for the chat and message columns that are not plain values: the chat type is stored
 * as its typeId (the DAO queries compare typeIds), the read state by name, a chat's participants as their full jids joined by '|'.
 */
class ChatEntityTypeConverters {

    @TypeConverter
    fun toChatTypeId(type: ChatType): Int = type.typeId

    @TypeConverter
    fun toChatType(typeId: Int): ChatType = ChatType.fromTypeId(typeId)

    @TypeConverter
    fun toReadStateString(state: MessageReadState): String = state.name

    @TypeConverter
    fun toReadState(value: String): MessageReadState =
        MessageReadState.values().firstOrNull { it.name == value } ?: MessageReadState.READ

    @TypeConverter
    fun toJidSetString(jids: HashSet<Jid>): String = jids.joinToString(SEPARATOR) { it.fullJid }

    @TypeConverter
    fun toJidSet(value: String): HashSet<Jid> =
        value.split(SEPARATOR).filter { it.isNotEmpty() }.mapTo(HashSet()) { Jid.fromString(it) }

    companion object {
        const val SEPARATOR = "|"
    }
}
