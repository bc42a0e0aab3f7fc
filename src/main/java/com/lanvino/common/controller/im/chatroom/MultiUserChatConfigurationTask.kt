/*
 * Answers a server request to configure a multi-user chat by filling the request's data form from
 * the room's settings and sending it back through setConfigurations. If the chat key or the room
 * cannot be found, the request gets no answer. Fields are keyed by name and set through
 * ChatRoomHandler.applyXmppData before they are written back into the event's form.
 */
package com.lanvino.common.controller.im.chatroom

import com.lanvino.common.controller.im.v2.InvalidJid
import com.lanvino.common.util.Log
import com.rendator.sdk.XmppMultiUserChat
import com.rendator.sdk.pb.Xmppmultiuserchat
import com.rendator.sdk.pb.nano.Xmpp

class MultiUserChatConfigurationTask(val handler: ChatRoomHandler,
                                     val chat: XmppMultiUserChat,
                                     val evt: Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatConfigurationRequestedEvent) : Runnable {

    override fun run() {
        Log.d(handler.impl.TAG, "onMultiUserChatConfigurationRequested")
        val chatKey = handler.impl.cache.getChatKeyByChat(chat) ?: return
        // For an InvalidJid key the room is not read from the repository; it comes from the cache
        // item's notSavedchatRoom.
        val chatRoom = when (chatKey) {
            is InvalidJid -> handler.impl.cache.getChatRoomCacheItem(chat)?.notSavedchatRoom ?: return
            else -> handler.impl.chatRepo.getChatRoomByJid(chatKey) ?: return
        }

        evt.xmppDataForm.fields.forEach {
            val s = it.values.joinToString("||")
            Log.d(handler.impl.TAG, "label: ${it.label} ;name: ${it.name}; required: ${it.required}; " +
                    "type: ${it.type}; values:${s}")
        }
        // Keying by name means a later field with a duplicate name replaces an earlier one, so the
        // rebuilt form holds one field per name.
        val fields = mutableMapOf<String, Xmpp.XmppDataFormField>()
        evt.xmppDataForm.fields.forEach{
            fields[it.name] = it
        }

        // The value 512 is applied only when the form has no field named MAX_USERS.name; a field
        // the server already sent keeps its value.
        if (!fields.containsKey(XmppDataFormConf.MAX_USERS.name)) {
            handler.applyXmppData(fields, XmppDataFormConf.MAX_USERS, "512")
        }
        handler.applyXmppData(fields, XmppDataFormConf.ROOM_NAME, chatRoom.name)
        handler.applyXmppData(fields, XmppDataFormConf.ROOM_DESC, chatRoom.description)
        // Collab rooms are never members-only, persistent or public. For example, isCollab=true
        // with publicRoom=true gives 0, 0, 0, while a non-collab public room gives 0, 1, 1.
        handler.applyXmppData(fields, XmppDataFormConf.MEMBERS_ONLY, if (chatRoom.isCollab || chatRoom.publicRoom) "0" else "1")
        handler.applyXmppData(fields, XmppDataFormConf.PERSISTENT_ROOM, if (chatRoom.isCollab) "0" else "1")
        handler.applyXmppData(fields, XmppDataFormConf.PUBLIC_ROOM, if (!chatRoom.isCollab && chatRoom.publicRoom) "1" else "0")
        handler.applyXmppData(fields, XmppDataFormConf.MAX_HISTORY_FETCH, 300.toString())
        handler.applyXmppData(fields, XmppDataFormConf.ROOM_WHOIS, chatRoom.anonymousMode.mucWhoIsValue)
        handler.applyXmppData(fields, XmppDataFormConf.ROOM_ANONIMITY, chatRoom.anonymousMode.value)
        handler.applyXmppData(fields, XmppDataFormConf.ALLOW_INVITES, "1")
        handler.applyXmppData(fields, XmppDataFormConf.CHANGE_SUBJECT, "1")

        evt.xmppDataForm.fields = fields.values.toTypedArray()
        chat.setConfigurations(evt.xmppDataForm)
    }
}
