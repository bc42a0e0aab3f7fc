package com.lanvino.common.controller.im.chatroom

import android.content.Context
import com.lanvino.common.R
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import kotlin.reflect.KProperty1

/**
 * Checks the user-editable fields of a chat room before it is created or saved: the name must not
 * be blank and no field may be longer than its limit.
 */
object ChatRoomFieldValidator {

    const val MAX_NAME_LENGTH = 64
    const val MAX_TOPIC_LENGTH = 256
    const val MAX_DESCRIPTION_LENGTH = 512

    data class FieldError(val property: KProperty1<ChatRoom, Any?>, val errorMessage: String)

    data class Result(val errors: List<FieldError>) {
        val isValid: Boolean
            get() = errors.isEmpty()
    }

    fun validate(chatRoom: ChatRoom, context: Context): Result {
        val errors = mutableListOf<FieldError>()
        if (chatRoom.name.isBlank()) {
            errors.add(FieldError(ChatRoom::name, context.getString(R.string.tChatRoomNameEmpty)))
        } else if (chatRoom.name.length > MAX_NAME_LENGTH) {
            errors.add(FieldError(ChatRoom::name, context.getString(R.string.tChatRoomFieldTooLong, MAX_NAME_LENGTH)))
        }
        if (chatRoom.topic.length > MAX_TOPIC_LENGTH) {
            errors.add(FieldError(ChatRoom::topic, context.getString(R.string.tChatRoomFieldTooLong, MAX_TOPIC_LENGTH)))
        }
        if (chatRoom.description.length > MAX_DESCRIPTION_LENGTH) {
            errors.add(FieldError(ChatRoom::description, context.getString(R.string.tChatRoomFieldTooLong, MAX_DESCRIPTION_LENGTH)))
        }
        return Result(errors)
    }
}
