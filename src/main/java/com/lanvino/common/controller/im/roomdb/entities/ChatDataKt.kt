/*
 * Classifies ChatType constants by protocol, by one-to-one versus group chat, and by account type;
 * ChatData's isImType and isSmsType delegate here.
 */
package com.lanvino.common.controller.im.roomdb.entities

import com.lanvino.common.controller.settings.branding.EAccountType

//isIm
fun ChatType.isIm():Boolean
{
    // Constants not listed, such as SMS and CHAT_ROOM, return false, and so does any constant
    // added later unless it is listed here.
    return when(this)
    {
        ChatType.XMPP,
        ChatType.SIP,
        ChatType.GROUPCHAT_SIP,
        ChatType.GROUPCHAT_XMPP,
        ChatType.GROUPCHAT_COLLAB -> true
        else -> false
    }
}

//isOneToOneIM
fun ChatType.isOnetoOneIm():Boolean
{
    return when(this)
    {
        ChatType.XMPP,
        ChatType.SIP-> true
        else -> false
    }
}

//isXMPP
fun ChatType.isXmpp():Boolean
{
    return when(this)
    {
        ChatType.XMPP,
        ChatType.GROUPCHAT_XMPP,
        ChatType.GROUPCHAT_COLLAB -> true
        else -> false
    }
}

//isSMS
fun ChatType.isSMS():Boolean
{
    return when(this)
    {
        ChatType.SMS,
        ChatType.SMS_API,
        ChatType.GROUPCHAT_SMS -> true
        else -> false
    }
}

//isGroupchat
fun ChatType.isGroupChat():Boolean
{
    // GROUPCHAT_SMS counts as both a group chat and SMS, while CHAT_ROOM is not a group chat here.
    return when(this)
    {
        ChatType.GROUPCHAT_XMPP,
        ChatType.GROUPCHAT_SIP,
        ChatType.GROUPCHAT_SMS,
        ChatType.GROUPCHAT_COLLAB -> true
        else -> false
    }
}

fun ChatType.getAccountType(): EAccountType {
    // There is no else branch, so every ChatType must appear and adding a constant fails
    // compilation until it is mapped; INVALID maps to Sip.
    return when(this)
    {
        ChatType.XMPP,
        ChatType.GROUPCHAT_XMPP,
        ChatType.GROUPCHAT_COLLAB,
        ChatType.CHAT_ROOM -> EAccountType.Xmpp

        ChatType.SIP,
        ChatType.SMS,
        ChatType.GROUPCHAT_SIP,
        ChatType.GROUPCHAT_SMS,
        ChatType.INVALID -> EAccountType.Sip
        ChatType.SMS_API -> EAccountType.SmsApi
    }
}
