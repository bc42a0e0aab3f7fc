package com.lanvino.common.controller.im.chatroom

import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.util.Log
import com.lanvino.common.util.im.Participant
import com.lanvino.common.util.im.ParticipantsSet
import com.rendator.sdk.XmppMultiUserChat
import com.rendator.sdk.pb.Xmppmultiuserchat

/**
 * A room's affiliation list arrived (requestMemberList asks for the admin list, which is what
 * invitees of a private room are given). The stored room's members become the listed users; for a
 * private room the list also marks the room as ready.
 */
class MultiUserChatListRequestedTask(val handler: ChatRoomHandler,
                                     val args: Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatListRequestedEvent,
                                     val chat: XmppMultiUserChat) : Runnable {

    override fun run() {
        val impl = handler.impl
        val chatKey = impl.cache.getChatKeyByChat(chat) ?: return
        val room = impl.chatRepo.getChatRoomByJid(chatKey) ?: return
        val account = chat.api.account
        Log.d(impl.TAG, "List ${args.type} of $chatKey: ${args.itemsCount} items")
        val listed = ParticipantsSet(args.itemsList
                .filter { !it.jid.isNullOrEmpty() }
                .map { Participant(ImpsUtils.cleanupUri(it.jid), Participant.EParticipantType.XMPP, account.userAtDomain) })
        if (room.publicRoom) {
            val byAffiliation = impl.mapOfParticipantsPerRoom.getOrPut(chatKey) { mutableMapOf() }
            args.itemsList.filter { !it.jid.isNullOrEmpty() }.forEach { item ->
                val participant = Participant(ImpsUtils.cleanupUri(item.jid), Participant.EParticipantType.XMPP, account.userAtDomain)
                byAffiliation.values.forEach { set -> set.removeAll { it.remoteAddress == participant.remoteAddress } }
                byAffiliation.getOrPut(item.affiliation) { ParticipantsSet() }.add(participant)
            }
            impl.participantChangedObservable.onNext(0)
        } else {
            room.members = listed
            impl.chatRepo.updateChatRoom(room)
            impl.cache.setReady(chatKey)
        }
    }
}
