package com.lanvino.common.controller.im.chatroom

import android.net.Uri

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.controller.im.v2.Jid
import com.lanvino.common.controller.settings.EAccountSetting
import com.rendator.sdk.XmppAccount

val ChatRoom.chatRoomInviteLink: String
    get() {
        return "pcr://" + chatKey + "/join?roomName=" + Uri.encode(name, "/:")
    }

val Account.userAtDomain: String
    get() = "${getStr(EAccountSetting.UserName)}@${ImpsUtils.removePortFromDomain(getStr(EAccountSetting.Domain))}"

val XmppAccount.userAtDomain: String
    get() = "${settings.username}@${ImpsUtils.removePortFromDomain(settings.domain)}"

/**
 * Compares only the userAtDomain forms of both sides, not the whole values.
 */
fun ChatRoom.hasSameChatKey(jid: Jid): Boolean = chatKey.userAtDomain == jid.userAtDomain
