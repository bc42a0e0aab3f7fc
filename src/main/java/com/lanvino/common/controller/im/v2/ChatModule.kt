package com.lanvino.common.controller.im.v2

import com.lanvino.common.controller.im.roomdb.entities.ChatType
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * The in-memory chats of this process (one [XmppChat] per participant), made on demand or when a
 * message arrives from a new sender.
 */
interface ChatModule {

    /** True when IM, the persistent chat rooms feature and the user's chat rooms setting are all on. */
    fun chatRoomsEnabled(): Boolean

    fun destroy()

    /** A copy of the chats known now. */
    fun getAllChats(): Single<ArrayList<XmppChat>>

    /** The chat stored under this id and type; empty when none is held. */
    fun getXmppChat(id: Long, type: ChatType): Maybe<XmppChat>

    /** The participant's chat, made (and stored) when it has none yet. */
    fun getXmppChat(participant: ChatParticipant): Maybe<XmppChat>

    companion object {
        /** The chat type stored as this id (ImConversationData / ChatRoom type); INVALID for an unknown id. */
        @JvmStatic
        fun typeFromInt(type: Int): ChatType = ChatType.fromTypeId(type)
    }
}
