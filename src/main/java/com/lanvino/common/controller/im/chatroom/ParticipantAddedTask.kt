package com.lanvino.common.controller.im.chatroom

import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.util.Log
import com.lanvino.common.util.im.Participant
import com.lanvino.common.util.im.ParticipantsSet
import com.rendator.sdk.XmppMultiUserChat
import com.rendator.sdk.pb.Xmppmultiuserchat

/**
 * A participant entered a room. Public rooms (and rooms whose kind is unknown) record the
 * participant under its affiliation, and the debounced pass of ChatRoomApiImpl rewrites the room's
 * owners and members; private rooms ask the server for their member list again instead.
 */
class ParticipantAddedTask(val handler: ChatRoomHandler,
                           val msg: Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantAddedEvent,
                           val chat: XmppMultiUserChat) : Runnable {

    override fun run() {
        val impl = handler.impl
        Log.d(impl.TAG, "onParticipantAdded " + msg.nickname)
        val chatKey = impl.cache.getChatKeyByChat(chat) ?: return
        val publicRoom = impl.cache.isPublic(chatKey) ?: impl.chatRepo.getChatRoomByJid(chatKey)?.publicRoom
        if (false != publicRoom) {
            val account = chat.api.account
            val state = msg.state
            val address = if (state != null && !state.jid.isNullOrEmpty()) ImpsUtils.cleanupUri(state.jid)
                          else msg.nickname + "@" + ImpsUtils.removePortFromDomain(account.settings.domain)
            val participant = Participant(address, Participant.EParticipantType.XMPP, account.userAtDomain)
            val participants = impl.mapOfParticipantsPerRoom.getOrPut(chatKey) { mutableMapOf() }
            // One affiliation per participant: a changed one moves it.
            participants.values.forEach { set -> set.removeAll { it.remoteAddress == participant.remoteAddress } }
            participants.getOrPut(state?.affiliation ?: 0) { ParticipantsSet() }.add(participant)
            impl.participantChangedObservable.onNext(0)
        } else if (impl.cache.isReady(chat)) {
            impl.requestMemberList(chat, chatKey)
        }
    }
}
