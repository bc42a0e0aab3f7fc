package com.lanvino.common.controller.im.v2

/** A participant's affiliation with a multi-user chat; [id] is the SDK's Affiliation value. */
enum class ChatAffilitation(val id: Int) {
    NONE(0),
    OUTCAST(1),
    MEMBER(2),
    ADMIN(3),
    OWNER(4);

    companion object {
        @JvmStatic
        fun fromId(id: Int): ChatAffilitation = values().firstOrNull { it.id == id } ?: NONE
    }
}
