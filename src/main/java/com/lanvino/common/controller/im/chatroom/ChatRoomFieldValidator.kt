package com.lanvino.common.controller.im.chatroom

import android.content.Context
import com.lanvino.common.R
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.validation.ValidationFailure
import com.lanvino.common.validation.ValidationResult

/**
 * Checks the user-editable fields of a chat room before it is created or saved: the name must not
 * be blank and no field may be longer than its limit.
 */
object ChatRoomFieldValidator {

    const val MAX_NAME_LENGTH = 64
    const val MAX_TOPIC_LENGTH = 256
    const val MAX_DESCRIPTION_LENGTH = 512

    fun validate(chatRoom: ChatRoom, context: Context): ValidationResult<ChatRoom> {
        val errors = mutableListOf<ValidationFailure<ChatRoom>>()
        if (chatRoom.name.isBlank()) {
            errors.add(ValidationFailure(ChatRoom::name, context.getString(R.string.tChatRoomNameEmpty)))
        } else if (chatRoom.name.length > MAX_NAME_LENGTH) {
            errors.add(ValidationFailure(ChatRoom::name, context.getString(R.string.tChatRoomFieldTooLong, MAX_NAME_LENGTH)))
        }
        if (chatRoom.topic.length > MAX_TOPIC_LENGTH) {
            errors.add(ValidationFailure(ChatRoom::topic, context.getString(R.string.tChatRoomFieldTooLong, MAX_TOPIC_LENGTH)))
        }
        if (chatRoom.description.length > MAX_DESCRIPTION_LENGTH) {
            errors.add(ValidationFailure(ChatRoom::description, context.getString(R.string.tChatRoomFieldTooLong, MAX_DESCRIPTION_LENGTH)))
        }
        return ValidationResult(errors)
    }
}
