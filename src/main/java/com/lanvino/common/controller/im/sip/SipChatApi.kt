/*
 * Connects the SIP instant-message SDK to the app's IM store. SDK callbacks for incoming messages,
 * typing notices and outgoing results arrive here, and the app calls sendMessage,
 * setComposingMessage and startNewConversation. Incoming text is checked against global and
 * account settings, given a chat type, has its sender address normalised, and is stored under a
 * conversation that putConversation finds or creates. Each outgoing part is sent through the SDK
 * first, and its handle is mapped to an external id in mOutgoingMessages. The later success or
 * failure callback uses that id to update the stored message and then drops the entry.
 */
package com.lanvino.common.controller.im.sip

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.im.BuddyKeyUtils
import com.lanvino.common.controller.im.ChatApi
import com.lanvino.common.controller.im.IImData
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.IsComposingSource
import com.lanvino.common.controller.im.chatroom.userAtDomain
import com.lanvino.common.controller.im.roomdb.entities.ChatData
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData
import com.lanvino.common.controller.im.util.ImHelper
import com.lanvino.common.controller.im.v2.Jid
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettingsReader
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uireusable.datatypes.ChatParserResult
import com.lanvino.common.util.Log
import com.lanvino.common.util.SipAddressUtils
import com.lanvino.common.util.dumpToString
import com.lanvino.common.util.genband.FriendUtils
import com.lanvino.common.util.im.Participant
import com.lanvino.common.util.im.SdkStringCutter
import com.rendator.sdk.SipAccount
import com.rendator.sdk.SipInstantMessage
import com.rendator.sdk.SipInstantMessageApi
import com.rendator.sdk.handler.SipInstantMessageHandler
import com.rendator.sdk.pb.Im
import com.rendator.sdk.pb.Phone
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * Registered as the SDK handler, so its callbacks run on whatever thread the SDK delivers them on.
 * Only onIsComposingMessageEvent moves its work onto executor.
 */
class SipChatApi(internal val mChatApi: ChatApi,
                 private val mSettingsCtrl: ISettingsReader<ESetting>,
                 internal val mAccounts: IAccounts,
                 internal val imData: IImData,
                 private val executor: Executor,
                 private val isComposingSource: IsComposingSource)
    : SipInstantMessageHandler {
    /**
     * Maps the SDK handle of each sent part to the external id stored with its message.
     * sendMessage fills it, and the outgoing success and failure callbacks remove each entry they
     * handle.
     */
    private val mOutgoingMessages: HashMap<SipInstantMessage, String> = HashMap()
    private val mSipCache: HashMap<String, String> = HashMap()

    /**
     * True only when the global ImPresence setting and the account's IsIMPresence setting are both
     * on. isSmsEnabled applies the same rule to SMS.
     */
    private val isImPresenceEnabled: (Account) -> Boolean = {
        mSettingsCtrl.getBool(ESetting.ImPresence) && it.getBool(EAccountSetting.IsIMPresence)
    }

    private val isSmsEnabled: (Account) -> Boolean = {
        mSettingsCtrl.getBool(ESetting.Sms) && it.getBool(EAccountSetting.IsSMS)
    }

    /**
     * Normalises the SDK's raw From address for use in buddy keys. unSipify runs first. With
     * FeatureGenband on, FriendUtils then maps the address against the account; otherwise
     * ImpsUtils strips extra text and then the port from the domain.
     */
    private fun parseRemoteAddress(rawRemoteAddress: String, account: Account): String {
        var remoteAddress = SipAddressUtils.unSipify(rawRemoteAddress)
        remoteAddress = if (mSettingsCtrl.getBool(ESetting.FeatureGenband)) {
            FriendUtils.replaceIpWithDomain(remoteAddress, account)
        } else {
            ImpsUtils.removePortFromDomain(ImpsUtils.removeExtraStrFromAddress(remoteAddress))
        }
        return remoteAddress
    }

    /**
     * Checks if a chat of the given "type" between "account" and "remoteAddress" exists.
     *
     * @return If such chat exists, it will be returned, otherwise new will be created and returned.
     */
    internal fun putChat(account: String, remoteAddress: String, displayName: String, type: ChatType): ChatData {
        // Both the lookup and the insert use blockingGet, so the calling thread waits on the
        // repository. The row id returned by addChat is written into the new ChatData, so callers
        // get the stored id.
        return imData.chatRepo.getChatByRemoteAddressAndType(remoteAddress, type, account).blockingGet() ?: let {
            val now = Date().time
            val res = ChatData(
                    type = type,
                    participants = hashSetOf(Jid.fromString(remoteAddress)),
                    accountId = account,
                    lastModificationTime = now,
                    title = displayName)
            val id = (imData.chatRepo.addChat(res).blockingGet() as Number).toLong()
            res.apply {
                this.id = id
            }
        }
    }

    /**
     * Checks if a conversation of the given "type" between "account" and "remoteAddress" exists.
     *
     * @return If such conversation exists, it will be returned, otherwise new will be created and returned.
     */
    private fun putConversation(account: Account, remoteAddress: String?, displayName: String?, type: Int): ImConversationData? {
        val accountId = account.userAtDomain
        // The !! throws a NullPointerException when remoteAddress is null, before any lookup. The
        // key combines the Sip account type, the account's user@domain and the address, and serves
        // as both the remote key and the participant list.
        val remoteKey = BuddyKeyUtils.getNewBuddyKey(EAccountType.Sip, accountId, remoteAddress!!)
        var conversationData = imData.getConversationByRemoteKeyAndType(remoteKey, type)
        // The buddy is looked up even when the conversation already exists. When a conversation is
        // created, the buddy's display name wins over the one passed in, and "" is used if both
        // are null.
        val buddy = BriaGraph.getBuddies().getBuddyByNewKey(remoteKey)
        if (conversationData == null) {
            val now = Date().time
            conversationData = ImConversationData.ImConversationDataBuilder()
                    .setAccountId(accountId)
                    .setDisplayName(buddy?.displayName ?: displayName ?: "")
                    .setModTime(now)
                    .setType(type)
                    .setParticipants(remoteKey)
                    .setRemoteKey(remoteKey)
                    .createImConversationData()
            // Listens on the conversation-added stream before adding, so a store that publishes
            // the conversation at once is not missed; then blocks until the one with the same type
            // and remote key is there. The emitted object is returned, not the one built above.
            val added = imData.getObservableOnConversationAdded()
                    .filter(SipChatApiPutConversationPredicate(type, remoteKey))
                    .firstOrError().cache()
            // Subscribing starts the cached Single before addConversation, so blockingGet below
            // receives the held match. The empty error callback keeps errors away from RxJava's
            // global handler, while blockingGet still rethrows them.
            added.subscribe({}, {})
            imData.addConversation(conversationData!!)
            conversationData = added.blockingGet()
        }
        return conversationData
    }

    /**
     * Clears only mSipCache; any entries still in mOutgoingMessages are kept.
     */
    fun destroy() {
        mSipCache.clear()
    }

    override fun onIncomingInstantMessageEvent(im: SipInstantMessage, evt: Im.ImEvents.IncomingInstantMessageEvent) {
        Log.i(TAG, "onIncomingInstantMessageEvent " + evt.messageType)
        // Any other MIME type returns before acceptIncoming, so the message is neither answered
        // nor stored.
        if (evt.mimeType != "text/plain" && evt.mimeType != "text/html")
        //ignore other cases
            return

        // If no app account matches the SDK account, the method also returns before accepting.
        val account: Account = mAccounts.getAccount(AccountsFilter.FROM_SDK_SIP_ACCOUNT(im.api.account)) ?: let {
            Log.e(TAG, "onIncomingInstantMessageEvent error, account is null!")
            return
        }

        // The message is dropped unless IM presence or SMS is enabled for this account.
        if (!isImPresenceEnabled(account) && !isSmsEnabled(account))
            return

        //check SMS headers
        var chatType = resolveChatType(evt.messageType, account, evt.nonStandardHeaders)
        // The normalised sender feeds both the conversation's remote key and the stored remote
        // address.
        val remoteAddress: String = parseRemoteAddress(evt.from.address, account)

        val messageId = ImpsUtils.getSipMsgUniqueId(im)

        //send response
        im.acceptIncoming()

        val from: Phone.NameAddress = evt.from
        // Blocks until the store reports the conversation, if a new one has to be added.
        val conversation: ImConversationData? = putConversation(account, remoteAddress,
                from.displayName, chatType.typeId)
        val buddyKey = BuddyKeyUtils.getNewBuddyKey(EAccountType.Sip, account.userAtDomain, remoteAddress)

        var content = evt.content

        content = ImHelper.processIncomingMessage(content, evt.mimeType);

        val time = Date().time
        val message = InstantMessageData.InstantMessageDataBuilder()
                .setConversationId(if (conversation != null) conversation!!.id else -1)
                .setRemoteAddress(remoteAddress)
                .setStatus(10)
                .setMessage(content)
                .setExternalId(messageId)
                .setTime(time)
                .setModTime(time)
                .createInstantMessageData()

        // Only the store's last added message is compared, so a repeat of an earlier message is
        // stored again.
        if (ImHelper.isDuplicate(message, imData.lastAddedMessage)) {
            Log.d(TAG, "Skipping duplicate message")
            return
        }
        // A conversation id of -1 means putConversation returned null, so the message is filed by
        // buddy key instead. A null id or any other id takes the plain path.
        if (message.conversationId == null || message.conversationId != -1L) {
            imData.addMessage(message)
        } else {
            imData.addMessage(message, buddyKey)
        }

    }

    override fun onIsComposingMessageEvent(im: SipInstantMessage, evt: Im.ImEvents.IsComposingMessageEvent) {
        executor.execute {
            Log.d(TAG, "Composing: ${evt.isComposingMessageState}")
            val account = mAccounts.getAccount(AccountsFilter.FROM_SDK_SIP_ACCOUNT(im.api.account))
            if (account == null) {
                Log.w(TAG, "Account not found: ${im.api.account.handle()}")
                return@execute
            }
            val accountId = ImpsUtils.getUserAtDomainForAccount(account)
            if (isImPresenceEnabled(account)) {
                // Only an existing SIP-type conversation is looked up. A typing notice never
                // creates one, and when none is found nothing is reported.
                val conversationId = with(ImpsUtils.cleanupUri(evt.from.address)) {
                    val remoteKey = BuddyKeyUtils.getNewBuddyKey(EAccountType.Sip, accountId, this)
                    val conversation = imData.getConversationByRemoteKeyAndType(remoteKey, ChatType.SIP.typeId)
                    conversation?.id
                }
                conversationId?.let {
                    // Typing is set to true only when the SDK state equals 2; any other value sets
                    // it to false.
                    isComposingSource.setIsComposing(it, evt.isComposingMessageState == 2)
                }
            }
        }
    }

    override fun onIsComposingMessageFailureEvent(sipInstantMessage: SipInstantMessage, event: Im.ImEvents.IsComposingMessageFailureEvent) {
        Log.d(TAG, "onIsComposingMessageFailureEvent: " + sipInstantMessage.handle())
    }

    override fun onIsComposingMessageSuccessEvent(sipInstantMessage: SipInstantMessage, event: Im.ImEvents.IsComposingMessageSuccessEvent) {
        Log.d(TAG, "onIsComposingMessageSuccessEvent: " + sipInstantMessage.handle())
    }

    override fun onOutgoingInstantMessageFailureEvent(im: SipInstantMessage, evt: Im.ImEvents.OutgoingInstantMessageFailureEvent) {
        Log.i(TAG, "onOutgoingInstantMessageFailureEvent code: "
                + evt.signalingStatusCode + " text: "
                + evt.signalingResponseText)
        // Only handles recorded by sendMessage are processed. The entry is removed afterwards, so
        // a second result for the same handle is logged as an error.
        if (mOutgoingMessages.containsKey(im)) {
            val messageId = mOutgoingMessages[im]
            if (messageId != null) {
                val message: InstantMessageData? = imData.getMessageByExternalId(messageId)
                if (message != null) {
                    // Listeners are told before the row changes. The !! throws if the stored
                    // message has no conversation id; in that case neither the row nor the map
                    // entry changes.
                    mChatApi.fireOnMessageDeliveryFailed(
                            evt.signalingStatusCode,
                            evt.signalingResponseText,
                            message.conversationId!!)
                    message.status = 3
                    message.error = evt.signalingStatusCode
                    imData.updateMessage(message)
                }
            }
            mOutgoingMessages.remove(im)
        } else {
            Log.e(TAG, "outgoing message is not in outgoing messages! " + evt.signalingResponseText)
        }
    }

    override fun onOutgoingInstantMessageSuccessEvent(im: SipInstantMessage, evt: Im.ImEvents.OutgoingInstantMessageSuccessEvent) {
        Log.i(TAG, "onOutgoingInstantMessageSuccessEvent"
                + evt.signalingResponseText)
        // Uses the same lookup as the failure path. A found message gets status 2, and no listener
        // is called.
        if (mOutgoingMessages.containsKey(im)) {
            val messageId = mOutgoingMessages[im]
            if (messageId != null) {
                val message = imData.getMessageByExternalId(messageId)
                if (message != null) {
                    message.status = 2
                    imData.updateMessage(message)
                }
            }
            mOutgoingMessages.remove(im)
        } else {
            Log.e(TAG, "outgoing message is not in outgoing messages! ")
        }
    }

    /**
     * @return ChatType.SMS if the message was sent as SMS, otherwise ChatType.SIP
     */
    fun resolveChatType(msgType: String, account: Account, nonStandardHeaders: List<com.rendator.sdk.pb.Account.SipHeader>): ChatType {
        Log.d(TAG, "msgType: $msgType headers: ${nonStandardHeaders.dumpToString()}")
        // Cases are tried in order. With SMS off the result is SIP, even for msgType "SMS". With
        // SMS on and IM presence off the result is SMS whatever the headers. With both on, msgType
        // "IM" plus a header "x-sms-to" gives SMS.
        return when {
            !isSmsEnabled(account) -> ChatType.SIP
            !isImPresenceEnabled(account) -> ChatType.SMS
            // The header name only has to contain X-SMS-To, in any letter case; msgType below is
            // compared case-sensitively.
            nonStandardHeaders.any { it.header.contains("X-SMS-To", true) } -> ChatType.SMS
            msgType == "SMS" ||
                    msgType == "MMS" -> ChatType.SMS
            else -> ChatType.SIP
        }
    }

    /**
     * Makes one SDK send per part and stores each part as a local message, waiting on the store
     * for each. If the SipAccount or its API is null, the method logs and returns with nothing
     * sent or stored.
     */
    fun sendMessage(participant: Participant, account: Account, sipAccount: SipAccount?, message: String, type: ChatType) {
        if (sipAccount == null) {
            Log.e(TAG, "Unexpected case - SipAccount is null")
            return
        }
        val sipInstantMessageApi = SipInstantMessageApi.get(sipAccount)
        if (sipInstantMessageApi == null) {
            Log.e(TAG, "Unexpected case - Instant message API is null")
            return
        }
        //split message into parts if needed
        var ss: Array<String> = arrayOf(message)
        // Only SMS on an account with SplitSMS set is cut, by splitWithMaxSize with a limit of
        // 160. IM text goes as one part.
        if (type == ChatType.SMS && account.getBool(EAccountSetting.SplitSMS)) {
            ss = SdkStringCutter.splitWithMaxSize(message, 160).toTypedArray()
        }
        if (ss.isEmpty()) {
            Log.e(TAG, "Unexpected case - nothing to send.")
            return
        }
        //send all parts of message
        for (sms in ss) {
            val messageType = if (type == ChatType.SMS) "SMS" else "IM"
            // The !! throws if the participant key yields no IM address. The returned handle
            // identifies this part in the later result callback.
            val sipInstantMessageService = sipInstantMessageApi.sendMessage(SipAddressUtils.sipify(BuddyKeyUtils.getImAdressFromNewBuddyKey(participant.key)!!), sms, 1, messageType)
            var remoteAddress = BuddyKeyUtils.getImAdressFromNewBuddyKey(participant.key)
            if (!remoteAddress!!.contains("@")) {
                remoteAddress += "@" + sipAccount.settings.domain
            }
            val externalId = ImpsUtils.getSipMsgUniqueId(sipInstantMessageService)
            mOutgoingMessages[sipInstantMessageService] = externalId

            val time = Date()
            // Called for every part: the first call may create the conversation, and later calls
            // find it.
            val conversation: ImConversationData? = putConversation(account, BuddyKeyUtils.getImAdressFromNewBuddyKey(participant.key), "", type.typeId)
            val message = InstantMessageData.InstantMessageDataBuilder()
                    .setMessage(sms)
                    .setConversationId(if (conversation != null) conversation!!.id else -1)
                    .setStatus(1)
                    .setTime(time.time)
                    .setModTime(time.time)
                    .setRemoteAddress(remoteAddress)
                    .setExternalId(externalId)
                    .createInstantMessageData()
            if (message.conversationId == null || message.conversationId != -1L) {
                // The store writes on its own thread: the send waits (at most 10 s) until the
                // message is written, so the success or failure event, which the SDK delivers on
                // the main thread that sends, finds it.
                val written = imData.observableOnListMessagesAdded
                        .filter { list -> list.any { it.externalId == externalId } }
                        .firstOrError()
                        .timeout(10, TimeUnit.SECONDS)
                        .toFuture()
                // toFuture has already subscribed, so the filter sees the write started here.
                imData.addMessage(message)
                try {
                    written.get()
                } catch (e: Exception) {
                    // A timeout or error is only logged, and the loop moves on to the next part.
                    Log.w(TAG, "Message $externalId not reported: ${e.message}")
                }
            } else {
                imData.addMessage(message, participant.key)
            }
        }
        Log.d(TAG, "Message sent.")
    }

    /**
     * The conversation's accountId is read as user@domain to find the Sip account. If the
     * conversation, account, SDK account or buddy address is missing, nothing is sent.
     */
    fun setComposingMessage(conversationId: Long, isTyping: Boolean) {
        val conversation: ImConversationData? = imData.getConversationById(conversationId)
        if (conversation != null) {
            val accountUsername = ImpsUtils.removeDomainFromAddress(conversation.accountId)
            val domain = ImpsUtils.getDomainFromAddress(conversation.accountId)
            val account: Account? = mAccounts.getAccount(AccountsFilter.USER_AND_DOMAIN(accountUsername, domain, EAccountType.Sip))
            if (account != null) {
                val sipAccount = account.sdkSipAccount
                if (sipAccount != null) {
                    val sipInstantMessageApi = SipInstantMessageApi.get(sipAccount)
                    val buddyImAddress = BuddyKeyUtils.getImAdressFromNewBuddyKey(conversation.participants)
                    if (buddyImAddress != null) {
                        // Both numeric arguments are 15 when typing and 0 otherwise.
                        sipInstantMessageApi.sendComposingMessage(
                                SipAddressUtils.sipify(buddyImAddress), 1,
                                if (isTyping)
                                    15
                                else
                                    0,
                                if (!isTyping)
                                    0
                                else
                                    15)
                    }
                }
            }

        }
    }

    /**
     * @return result holding the created or existing conversation
     */
    fun startNewConversation(imAdress: String, account: Account, type: ChatType): ChatParserResult {
        // With an empty display name, a new conversation takes the buddy's name or "". An existing
        // conversation is returned unchanged.
        return ChatParserResult(imConversationData = putConversation(account, imAdress, "", type.typeId))
    }

    companion object {
        /**
         * Also serves as the log tag for the runnables in this package. Because it is a var,
         * reassigning it changes their tag as well.
         */
        var TAG = "SipChatApi"
    }
}
