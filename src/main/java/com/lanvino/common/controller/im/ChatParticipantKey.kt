package com.lanvino.common.controller.im

/**
 * Identifies the remote side of a chat independently of how the chat is stored: a SIP user on a
 * server ([SipChatParticipantKey]), an XMPP bare JID on an account ([XmppChatParticipantKey]) or an
 * SMS API number ([SmsApiChatParticipantKey]).
 */
sealed class ChatParticipantKey
