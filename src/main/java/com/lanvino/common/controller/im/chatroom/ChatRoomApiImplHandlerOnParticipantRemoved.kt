/*
 * Handles a participant leaving a multi-user chat room. The room's key comes from the cache, and
 * the room is treated as public when the cache, then the stored room record, says so or when
 * neither knows. Public rooms drop the participant from the locally kept lists and notify
 * observers. Other rooms instead ask the server for the member list again.
 */
package com.lanvino.common.controller.im.chatroom

import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.util.Log
import com.lanvino.common.util.im.Participant
import com.rendator.sdk.XmppMultiUserChat
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantRemovedEvent

internal class ChatRoomApiImplHandlerOnParticipantRemoved(private val handler: ChatRoomApiImplHandler,
                                                          private val msg: ParticipantRemovedEvent,
                                                          private val chat: XmppMultiUserChat) : Runnable {

    override fun run() {
        Log.d(handler.impl.TAG, "onParticipantRemoved" + msg.nickname + " jid: " + msg.jid)
        handler.impl.cache.getChatKeyByChat(chat)?.also { chatKey ->
            val publicRoom = handler.impl.cache.isPublic(chatKey) ?: handler.impl.chatRepo.getChatRoomByJid(chatKey)?.publicRoom

            // Both true and null pass this check, so only a room known to be non-public takes the
            // other branch.
            if (false != publicRoom) { // null -> unknown -> public
                val nickname: String? = msg.nickname
                // A null nickname becomes the text "null" through string concatenation.
                val participantToRemove: Participant = Participant(nickname + "@" + ImpsUtils.removePortFromDomain(chat.api.account.settings.domain), Participant.EParticipantType.XMPP, chat.api.account.userAtDomain)
                val map = handler.impl.mapOfParticipantsPerRoom
                // getOrPut leaves an empty map for a room not seen before, so nothing is removed
                // but the room gets an entry.
                val participantsMap = map.getOrPut(chatKey) { mutableMapOf() }
                // Matches on remoteAddress alone and removes it from every participant list kept
                // for the room.
                participantsMap.forEach { (_, participants) ->
                    participants.removeAll { it.remoteAddress == participantToRemove.remoteAddress }
                }
                // Emits even when no entry matched.
                handler.impl.participantChangedObservable.onNext(0)
            } else if (handler.impl.cache.isReady(chat)) {
                // Only when the cache reports the chat ready; otherwise the removal is only
                // logged.
                handler.impl.requestMemberList(chat, chatKey)
            }
        }
    }

}
