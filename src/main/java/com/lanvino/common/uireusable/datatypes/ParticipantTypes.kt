package com.lanvino.common.uireusable.datatypes

import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.roomdb.entities.getAccountType
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.util.im.Participant.EParticipantType

/**
 * The participant type of the members of a conversation of this chat type, following the account
 * type that carries it: XMPP chats (one-to-one, group, collab and chat rooms) have XMPP
 * participants, SMS API chats SMSAPI ones, and SIP and SIP-carried SMS chats (and INVALID) SIP ones.
 */
fun getParticipantType(chatType: ChatType): EParticipantType = when (chatType.getAccountType()) {
    EAccountType.Xmpp -> EParticipantType.XMPP
    EAccountType.SmsApi -> EParticipantType.SMSAPI
    else -> EParticipantType.SIP
}
