/*
 * Declares the chat controller the screens use. It starts IM and SMS conversations and sends text,
 * addressed by participant set, stored conversation, Room chat, chat room or conversation id. It
 * also covers typing state, file and image transfer, incoming file handling, group-chat membership
 * and room listing. Observers registered with attachObserver are the channel declared here for
 * delivery failures and room status changes.
 */
package com.lanvino.common.controller.im

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.im.chatroom.ChatRoomApi
import com.lanvino.common.controller.im.roomdb.entities.ChatData
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData
import com.lanvino.common.uireusable.datatypes.ChatParserResult
import com.lanvino.common.uireusable.datatypes.MessageListItemData
import com.lanvino.common.util.im.Participant
import com.lanvino.common.util.im.ParticipantsSet
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The chat controller: starts conversations, sends messages and files through the SDK (SIP IM,
 * XMPP chat, multi-user chat, file transfer, SMS API) and tells its observers about delivery
 * failures and room state. Messages themselves are stored and published by IImData.
 */
interface IChatApi {

    val chatRoomApi: ChatRoomApi

    fun initImConversation(participants: ParticipantsSet): ChatParserResult

    fun initSMSConversation(buddyKeySet: ParticipantsSet): ChatParserResult

    /**
     * Unlike the other sendMessage overloads, this one returns no SendMessageResult, and the
     * caller names the chat type and remote key itself.
     */
    fun sendMessage(participants: ParticipantsSet, message: String, type: ChatType, remoteKey: String)

    fun sendMessage(imConversationData: ImConversationData, message: String): SendMessageResult

    fun sendMessage(chatData: ChatData, message: String): SendMessageResult

    fun sendMessage(chatRoom: ChatRoom, message: String): SendMessageResult

    fun sendMessage(conversationId: Long, message: String): SendMessageResult

    fun setComposingMessage(conversationId: Long, type: ChatType, isTyping: Boolean)

    fun destroy()

    fun chatRoomsEnabled(): Boolean

    /**
     * The result is asynchronous: the Long comes through the returned Single once it is ready, not
     * as a plain return value.
     */
    fun initCollabChat(roomId: String, userName: String, password: String, account: Account): Single<Long>

    fun isServiceAvailable(userAtDomain: String): Boolean

    fun updateRoomList(downloadDetails: Boolean)

    fun isGroupChatCapable(buddyKey: String): Boolean

    fun addParticipants(conversation: ImConversationData, participantsSet: ParticipantsSet)

    /**
     * Both transfer calls take the selected files or images as strings and target a conversation
     * by its id. Their outcome arrives as Booleans on the returned Observable.
     */
    fun sendFiles(selectedFiles: Array<String>, conversationId: Long): Observable<Boolean>

    fun sendImages(selectedImages: Array<String>, conversationId: Long): Observable<Boolean>

    fun retryTransfer(message: MessageListItemData)

    fun incomingFileIsNotImage(message: MessageListItemData)

    fun incomingFileIsImage(message: MessageListItemData)

    fun acceptMessage(message: MessageListItemData)

    fun rejectMessage(message: MessageListItemData)

    /**
     * Pair each attachObserver with a detachObserver, for example when a screen goes away, so that
     * the controller stops calling an observer that is gone.
     */
    fun attachObserver(observer: IChatApiObserver)

    fun detachObserver(observer: IChatApiObserver)

    fun leaveGroupChat(roomId: String)

    /** False only for an XMPP group chat that is no longer joined. */
    fun isActive(conversationId: Long): Boolean

    fun isParticipantActive(imConversationData: ImConversationData, participant: Participant): Boolean
}
