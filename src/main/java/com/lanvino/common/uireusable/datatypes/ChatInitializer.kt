/*
 * Turns a launch Bundle into a chat target, emitted as a ChatParserResult. parse routes on the
 * bundle's keys in a fixed priority to one of four paths: collaboration join, conversation id
 * lookup, chat room lookup, or setup from buddy ids or SMS numbers. Most blocking repository and
 * ChatApi work sits in fromCallable, so it runs on the thread the caller subscribes on. Invalid
 * bundles and missing values end in an empty result.
 */
package com.lanvino.common.uireusable.datatypes

import android.os.Bundle
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.contacts.local.data.PhoneNumber
import com.lanvino.common.controller.im.BuddyKeyUtils
import com.lanvino.common.controller.im.ChatApi
import com.lanvino.common.controller.im.IImData
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.chatroom.getUserAtDomain
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.roomdb.entities.isSMS
import com.lanvino.common.controller.im.v2.ChatModule
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.util.CrashInDebug
import com.lanvino.common.util.Log
import com.lanvino.common.util.im.Participant
import com.lanvino.common.util.im.ParticipantsSet
import io.reactivex.Observable

class ChatInitializer(
        val imData: IImData,
        val chatApi: ChatApi,
        val accounts: IAccounts
) {
    val TAG = "ChatInitializer"

    /**
     * Only checks that at least one routing key is present, not its value or type, so later steps
     * must cope with empty or malformed entries.
     */
    fun isValid(bundle: Bundle?): Boolean {
        return bundle != null && (
                bundle.containsKey("BUDDY_IDS")
                        || bundle.containsKey("CONVERSATION_ID")
                        || bundle.containsKey("CHAT_ROOM")
                        || bundle.containsKey("SMS_NUMBERS")
                        || bundle.containsKey("CHAT_JID")
                        || bundle.containsKey("RAW_SMS_NUMBERS"))
    }

    private val prepareConversationById: (Bundle) -> Observable<ChatParserResult> = { bundle ->
        Observable.fromCallable {
            // getLong returns 0 when the key is absent or not a long, so the let always runs and
            // the repository is then asked for id 0.
            val conversationId = bundle.getLong("CONVERSATION_ID")?.let { convID ->
                imData.getConversationById(convID)
            }
            ChatParserResult(imConversationData = conversationId)
        }
    }

    private val prepareChatRoomById: (Bundle) -> Observable<ChatParserResult> = { bundle ->
        Observable.fromCallable {
            // A missing key passes -1 straight to getChatRoom; let only renames the value.
            val chatRoom = bundle.getLong("CHAT_ROOM", -1).let { conversationId ->
                imData.getChatRepo().getChatRoom(conversationId)
            }
            ChatParserResult(chatRoom = chatRoom)
        }
    }

    private val prepareCollabChat: (Bundle) -> Observable<ChatParserResult> = { bundle ->
        Observable.fromCallable {
            var room: ChatRoom? = null
            val chatJid = bundle.getString("CHAT_JID")
            val chatName = bundle.getString("CHAT_USERNAME")
            val chatPassword = bundle.getString("CHAT_PASSWORD")
            // Uses BriaGraph.accounts rather than the injected accounts, and joins through the
            // first active XMPP account.
            val xmppAccounts = BriaGraph.accounts.getAccounts(AccountsFilter.ACTIVE_XMPP)
            // Without an active XMPP account, or with any of JID, name or password missing,
            // nothing is started and the result is empty.
            if (xmppAccounts.isNotEmpty() && chatJid != null && chatName != null && chatPassword != null) {
                val conversationId = chatApi.initCollabChat(chatJid, chatName, chatPassword, xmppAccounts[0])
                        .blockingGet()
                // A returned -1 is logged as an already-started conversation and yields an empty
                // result.
                if (conversationId != -1L) {
                    // Even with a valid id, a room is returned only when chat rooms are enabled
                    // and the repository finds it.
                    if (chatApi.chatRoomsEnabled()) {
                        imData.getChatRepo().getChatRoom(conversationId)?.let { room = it }
                    } else {
                        Log.e(TAG, "unxpected Chat Room is Disabled")
                    }
                } else {
                    Log.e(TAG, "initializeConversation: Conversation already started!")
                }
            }
            ChatParserResult(chatRoom = room)
        }
    }

    private val prepareConversationByParticipants: (Bundle) -> Observable<ChatParserResult> = { bundle ->
        val conversationType = bundle.getInt("CONVERSATION_TYPE", ChatType.XMPP.typeId)
        val chatType = ChatModule.typeFromInt(conversationType)
        when (chatType) {
            // These types build participants from BUDDY_IDS; a bundle holding only SMS_NUMBERS and
            // no type lands here by the default and gets an empty result.
            ChatType.XMPP, ChatType.GROUPCHAT_XMPP, ChatType.SIP -> {
                val chatIds = bundle.getStringArrayList("BUDDY_IDS")
                chatIds?.let {
                    val participantSet = ParticipantsSet().apply {
                        it.forEach { user -> add(Participant(user)) }
                    }
                    return@let prepareImChatByParticipants(chatType, participantSet)
                } ?: Observable.just(ChatParserResult())
            }
            else -> if (chatType.isSMS()) {
                // Unlike the other paths, the participant key is worked out as soon as parse is
                // called, not on subscription.
                val participantSet = ParticipantsSet().apply {
                    val smsChatJid = extractSMSParticipantKey(bundle, chatType)
                    smsChatJid?.let { add(Participant(it)) }
                }
                prepareSMSConversation(participantSet, chatType)
            } else {
                Observable.just(ChatParserResult())
            }
        }
    }

    /**
     * Builds a buddy key for one remote SMS party from the first entry of RAW_SMS_NUMBERS or else
     * SMS_NUMBERS; each invalid case reports through CrashInDebug and returns null.
     */
    private fun extractSMSParticipantKey(bundle: Bundle, chatType: ChatType): String? {
        val senderUserAtDomain = bundle.getString("KEY_ACCOUNT")
        val senderAccount = accounts.getAccountByNickname(senderUserAtDomain)
        val remoteParticipant: String = when {
            bundle.containsKey("RAW_SMS_NUMBERS") -> {
                // Expected one sms number
                val phoneNumbers = bundle.getParcelableArrayList<PhoneNumber>("RAW_SMS_NUMBERS")
                // RAW_SMS_NUMBERS also needs a sender account, since sanitizing the number takes
                // that account.
                if (phoneNumbers == null || phoneNumbers.isEmpty() || senderAccount == null) {
                    CrashInDebug.with(TAG, "phoneNumberList is $phoneNumbers account is ${senderAccount?.getUserAtDomain()}")
                    return null
                }
                ImpsUtils.getSanitizedSMSNumber(phoneNumbers[0], senderAccount)
            }
            bundle.containsKey("SMS_NUMBERS") -> {
                // assumes one number
                val smsNumbers = bundle.getStringArrayList("SMS_NUMBERS")
                if (smsNumbers == null || smsNumbers.isEmpty()) {
                    CrashInDebug.with(TAG, "smsNumbers is $smsNumbers")
                    return null
                }
                smsNumbers[0]
            }
            else -> ""
        }
        if (remoteParticipant.isEmpty()) {
            CrashInDebug.with(TAG, "remoteAddress is $remoteParticipant")
            return null
        }

        val sanitizedRemoteParticipant: String =
                if (chatType == ChatType.SMS_API || remoteParticipant.contains("@")) {
                    remoteParticipant
                } else {
                    // A missing account or domain ends the whole function with null through the
                    // non-local return inside run.
                    val domain = senderAccount?.data?.getSettingValue(EAccountSetting.Domain) ?: run {
                        CrashInDebug.with(TAG, "no domain, account is ${senderAccount?.getUserAtDomain()}")
                        return null
                    }
                    String.format("%s@%s", remoteParticipant, domain)
                }
        // SmsApi is chosen only for SMS_API and Sip for every other SMS type; the local part is
        // the sender's user@domain, or null without an account.
        return BuddyKeyUtils.getNewBuddyKey(
                if (chatType == ChatType.SMS_API) EAccountType.SmsApi else EAccountType.Sip,
                senderAccount?.let { ImpsUtils.getUserAtDomainForAccount(it) },
                sanitizedRemoteParticipant
        )
    }

    /**
     * An empty participant set yields an empty result at once; otherwise initImConversation runs
     * only when subscribed and its result is emitted.
     */
    private fun prepareImChatByParticipants(
            chatType: ChatType,
            participantSet: ParticipantsSet
    ): Observable<ChatParserResult> {
        val imConversationData: Observable<ChatParserResult> = when {
            participantSet.isEmpty() -> {
                Observable.just(ChatParserResult())
            }
            else -> {
                return Observable.fromCallable {
                    chatApi.initImConversation(participantSet)
                }
            }
        }
        return imConversationData
    }

    /**
     * An empty set, meaning key extraction failed, gives an empty result; otherwise
     * initSMSConversation runs on subscription.
     */
    private fun prepareSMSConversation(
            participantSet: ParticipantsSet,
            chatType: ChatType
    ): Observable<ChatParserResult> {
        val imConversationData: Observable<ChatParserResult> = when {
            participantSet.isEmpty() -> {
                Observable.just(ChatParserResult())
            }
            else -> {
                return Observable.fromCallable {
                    chatApi.initSMSConversation(participantSet)
                }
            }
        }
        return imConversationData
    }

    /**
     * When several keys are present, CHAT_JID wins over CONVERSATION_ID, which wins over
     * CHAT_ROOM, and the participant keys come last.
     */
    fun parse(bundle: Bundle): Observable<ChatParserResult> {
        when {
            // An invalid bundle is only logged and falls through to the empty result after the
            // when.
            isValid(bundle).not() -> {
                Log.e(TAG, "bundle not valid: $bundle")
            }
            bundle.containsKey("CHAT_JID") -> {
                return prepareCollabChat.invoke(bundle)
            }
            bundle.containsKey("CONVERSATION_ID") -> {
                return prepareConversationById.invoke(bundle)
            }
            bundle.containsKey("CHAT_ROOM") -> {
                return prepareChatRoomById.invoke(bundle)
            }
            bundle.containsKey("BUDDY_IDS")
                    || bundle.containsKey("RAW_SMS_NUMBERS")
                    || bundle.containsKey("SMS_NUMBERS") -> {
                return prepareConversationByParticipants.invoke(bundle)
            }
        }
        return Observable.just(ChatParserResult())
    }
}
