package com.lanvino.common.controller.im.chatroom

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.controller.im.v2.Jid
import com.rendator.sdk.XmppAccount

/*
 * Function forms of the user@domain and invite-link properties in ChatRoomApiImpl.kt.
 */

/** The account's user name at its domain without port, e.g. "alice@example.com". */
fun getUserAtDomain(account: Account): String = account.userAtDomain

@JvmName("userAtDomainOf")
fun Account.getUserAtDomain(): String = userAtDomain

@JvmName("userAtDomainOf")
fun XmppAccount.getUserAtDomain(): String = userAtDomain

fun getChatRoomInviteLink(chatRoom: ChatRoom): String = chatRoom.chatRoomInviteLink

/** Whether the text is a chat room invite link ("pcr://room@service/join?roomName=..."). */
fun isChatRoomInviteLink(text: String): Boolean = text.startsWith("pcr://") && text.contains("/join?roomName=")

/** The room jid of an invite link, or null when the text is not one. */
fun getJidFromInviteLink(text: String): Jid? =
    if (isChatRoomInviteLink(text)) Jid.fromString(text.removePrefix("pcr://").substringBefore("/join?")) else null

@JvmName("userAtDomainOfXmpp")
fun getUserAtDomain(account: XmppAccount): String = account.userAtDomain
