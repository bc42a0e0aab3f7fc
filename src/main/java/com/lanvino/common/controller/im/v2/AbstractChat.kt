/*
 * Base for one conversation shown through ChatUIData. Subclasses supply the storage id, the
 * message streams and provider, sending, read marking, typing state, deletion and group-chat
 * capability. The base holds the draft text, the owning account, the participant set and a shared
 * disposable container. It also derives the SMS, IM and chat-room flags from the type property
 * alone.
 */
package com.lanvino.common.controller.im.v2

import android.text.Editable
import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.roomdb.entities.Message
import com.lanvino.common.uireusable.datatypes.ChatUIData
import com.lanvino.common.uireusable.datatypes.MessageListItemData
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.disposables.CompositeDisposable

abstract class AbstractChat : ChatUIData {

    abstract val modTime: Long
    abstract val dbId: Long
    abstract val messagesProvider: ChatMessagesProvider
    abstract val messagesListStream: Flowable<List<MessageListItemData>>
    abstract val lastMessage: Maybe<Message>

    abstract fun fetchMessages()
    abstract fun isTyping(): Boolean
    abstract fun sendMessage(message: String)
    abstract fun markAllMessagesRead()
    abstract fun markMessagesRead(messages: List<Message>)
    abstract fun isMucCapable(): Boolean
    abstract fun setComposingMessage(typing: Boolean)
    abstract fun delete()
    abstract fun hasHandle(): Boolean
    abstract fun setMucCapable(value: Boolean)

    /**
     * Subclass subscriptions are collected here so they can be disposed together.
     */
    protected val disposables = CompositeDisposable()
    var draft: Editable? = null
    var account: Account? = null
    /**
     * Starts empty; the set is read-only, so changes are made by assigning a new set.
     */
    var participants = setOf<ChatParticipant>()

    /**
     * Three types count as SMS. setSMS does nothing, so only the type decides.
     */
    override fun isSMS() = type == ChatType.SMS || type == ChatType.GROUPCHAT_SMS || type == ChatType.SMS_API
    override fun setSMS(value: Boolean) {
    }

    /**
     * GROUPCHAT_SMS counts as both IM and SMS; setIm, like setSMS, changes nothing.
     */
    fun isIm() = type in
            arrayOf(ChatType.SIP, ChatType.XMPP, ChatType.CHAT_ROOM, ChatType.GROUPCHAT_SIP, ChatType.GROUPCHAT_XMPP, ChatType.GROUPCHAT_SMS)
    fun setIm(value: Boolean) {
    }

    override fun isChatRoom() = type == ChatType.CHAT_ROOM
    /**
     * Starts as an InvalidJid until a subclass assigns a real one.
     */
    protected var jid: Jid = InvalidJid()
}
