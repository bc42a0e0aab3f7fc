/*
 * Routes chat operations to SIP, XMPP one-to-one, XMPP group chat, persistent chat room, file
 * transfer and SMS API helpers. It observes account registration. When a SIP or XMPP channel
 * registers, it attaches those helpers as handlers on the SDK's per-account message, multi-user
 * chat and file transfer APIs. It detaches them and clears their caches on unregistering, failure,
 * disabling or removal. Each send first runs a canSendMessages check that yields a
 * SendMessageResult code, then dispatches by chat or account type. Observers live in a
 * companion-level delegate shared by every instance, and the fire methods notify them.
 */
package com.lanvino.common.controller.im

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.util.im.ParticipantsSet
import android.content.Context
import android.text.TextUtils
import com.lanvino.common.controller.accounts.core.AccountsChangeInfo
import com.lanvino.common.controller.accounts.core.IAccountsChangeObserver
import com.lanvino.common.controller.accounts.core.IAccountsStateObserver
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState
import com.lanvino.common.controller.im.chatroom.ChatRoomApi
import com.lanvino.common.controller.im.chatroom.ChatRoomApiImpl
import com.lanvino.common.controller.im.chatroom.getUserAtDomain
import com.lanvino.common.controller.im.filetransfer.FileTransferApi
import com.lanvino.common.controller.im.push.PushChatApi
import com.lanvino.common.controller.im.roomdb.entities.ChatData
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.sip.SipChatApi
import com.lanvino.common.controller.im.smsapi.SmsApi
import com.lanvino.common.controller.im.v2.Jid
import com.lanvino.common.controller.im.xmpp.XmppChatApi
import com.lanvino.common.controller.im.xmppgroup.XmppGroupChatApi
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.modules.PushMessageDispatcher
import com.lanvino.common.sdkwrapper.SipStackManager
import com.lanvino.common.uireusable.datatypes.ChatParserResult
import com.lanvino.common.uireusable.datatypes.MessageListItemData
import com.lanvino.common.util.INotificationAction
import com.lanvino.common.util.Log
import com.lanvino.common.util.SyncObservableDelegate
import com.lanvino.common.util.im.Participant
import com.rendator.sdk.SipInstantMessageApi
import com.rendator.sdk.XmppApiChat
import com.rendator.sdk.XmppApiFileTransfer
import com.rendator.sdk.XmppApiMultiUserChat
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.ScheduledExecutorService

/**
 * Looks up the account by the conversation's accountId as user@domain, with the account type
 * derived from the conversation type.
 */
fun ImConversationData.getAccount(accCtrl: IAccounts): Account? =
    accCtrl.getAccount(
        AccountsFilter.USER_AT_DOMAIN(
            accountId,
            ImpsUtils.getAccountTypeFromConversationType(type)
        )
    )


/**
 * Chat rooms are always resolved as XMPP accounts.
 */
fun ChatRoom.getAccount(accCtrl: IAccounts): Account? =
    accCtrl.getAccount(
        AccountsFilter.USER_AT_DOMAIN(
            accountId,
            EAccountType.Xmpp
        )
    )


/**
 * Only the first participant is consulted: its account name and the account type taken from its
 * buddy key pick the account, so the set must not be empty.
 */
fun ParticipantsSet.getAccount(accCtrl: IAccounts): Account? =
    iterator().next()?.let { participant ->
        accCtrl.getAccount(
            AccountsFilter.USER_AT_DOMAIN(
                participant.account,
                BuddyKeyUtils.getAccountTypeFromBuddyKey(
                    participant.key
                )
            )
        )
    }


/**
 * The init block registers this instance as an account observer, so destroy must be called to
 * detach it again.
 */
class ChatApi(
    context: Context,
    private val settings: Settings,
    private val accounts: IAccounts,
    private val imExecutorService: ScheduledExecutorService,
    private val imData: IImData,
    private val isComposingSource: IsComposingSource
) : IChatApi, IAccountsChangeObserver, IAccountsStateObserver {

    /**
     * SipChatApi, XmppGroupChatApi and ChatRoomApiImpl receive this instance; all helpers are
     * built before init runs, so account callbacks never meet an unbuilt helper.
     */
    private val sipChatApi = SipChatApi(this, settings, accounts, imData, imExecutorService, isComposingSource)
    private val pushChatApi = PushChatApi(PushMessageDispatcher.getObservable(), imData, imExecutorService)
    private val fileTransferApi = FileTransferApi(context, settings, imExecutorService)
    private val xmppChatApi = XmppChatApi(imExecutorService, accounts, isComposingSource)
    private val xmppGroupChatApi = XmppGroupChatApi(this, imExecutorService, imData)
    override val chatRoomApi: ChatRoomApi = ChatRoomApiImpl(this, imData.chatRepo, context, accounts, imExecutorService)
    private val mSmsApi =  SmsApi(imData)

    /**
     * Only the setter is synchronized. A null value makes the ImConversationData and ChatRoom send
     * checks return code 1 and makes initSMSConversation return an empty result.
     */
    @set:Synchronized
    var stackManager: SipStackManager? = null

    init {
        accounts.attachChangeObserver(this)
        accounts.attachStateObserver(this)
    }

    override fun onStateChanged(account: Account, state: ERegistrationState) {}
    /**
     * Only removed accounts are handled here; new accounts are wired up once one of their channels
     * reports Registered.
     */
    override fun onAccountsChanged(changes: AccountsChangeInfo) {
        changes.removedAccounts.forEach { acc: Account -> accountDisconnected(acc) }
    }

    /**
     * Only Sip, Xmpp and XmppProxy channels count. The branches are tried in order, so Registered
     * connects even a disabled account. Registering on an XMPP account only attaches the group
     * chat handler early. For example, a SIP account in Registering with Enabled off falls through
     * to the last branch and is disconnected. Any other state on an enabled account is ignored.
     */
    override fun onChannelStateChanged(account: Account, channel: AbstractRegistrationManager.RegistrationChannelId, state: IRegistrationChannelState) {
        if (channel.channel === ERegistrationChannel.Sip || channel.channel === ERegistrationChannel.Xmpp || channel.channel === ERegistrationChannel.XmppProxy) {
            if (state.state === ERegistrationState.Registered) {
                accountConnected(account)
            } else if (state.state === ERegistrationState.Registering && account.type === EAccountType.Xmpp) {
                // The engine can report the room service before Registered reaches here: the room
                // handler is there by then to take it.
                account.sdkXmppAccount?.let { addMucHandler(XmppApiMultiUserChat.get(it)) }
            } else if (state.state === ERegistrationState.Unregistering || state.state === ERegistrationState.RegistrationFailed || !account.getBool(EAccountSetting.Enabled)) {
                accountDisconnected(account)
            }
        }
    }

    /**
     * Wires the SDK's per-account APIs to this object's helpers; it may run on every Registered
     * report for the same account.
     */
    private fun accountConnected(account: Account) {
        if (account.type === EAccountType.Sip) {
            // For SIP, sipChatApi becomes the message handler, and the accepted content types are
            // enabled, including is-composing notices.
            SipInstantMessageApi.get(account.sdkSipAccount)
                    ?.also {
                        it.addHandler(sipChatApi)
                        it.acceptMimeType(1)
                        it.acceptMimeType(2)
                        it.acceptMimeType("application/im-iscomposing+xml")
                    }
        } else if (account.type === EAccountType.Xmpp) {
            val sdkXmppAccount = account.sdkXmppAccount
            if (sdkXmppAccount != null) {
                // The chat room helper is told about the account before any handlers are attached.
                chatRoomApi.accountConnected(sdkXmppAccount)

                val xmppChatApi = XmppApiChat.get(sdkXmppAccount)
                val xmppMucApi = XmppApiMultiUserChat.get(sdkXmppAccount)

                // The contains checks keep repeated Registered reports from adding the same
                // handler twice.
                if (!xmppChatApi.handlers.contains(this.xmppChatApi)) xmppChatApi.addHandler(this.xmppChatApi)
                addMucHandler(xmppMucApi)

                // The file transfer handler is attached only when isFtEnabledAccount holds.
                if (isFtEnabledAccount(account)) {
                    with(XmppApiFileTransfer.get(sdkXmppAccount)) {
                        if (this != null && !handlers.contains(fileTransferApi)) {
                            addHandler(fileTransferApi)
                        }
                    }
                }
            }
        }
    }

    /**
     * Exactly one multi-user chat handler is attached, picked by FeaturePersistentChatRooms. With
     * the setting on it is chatRoomApi's handler, otherwise xmppGroupChatApi. accountDisconnected
     * reads the same setting to pick which one to remove. A null API is ignored, so the early call
     * from the Registering branch is harmless.
     */
    private fun addMucHandler(xmppMucApi: XmppApiMultiUserChat?) {
        if (xmppMucApi == null) return
        if (settings.getBool(ESetting.FeaturePersistentChatRooms)) {
            if (!xmppMucApi.handlers.contains(chatRoomApi.chatHandler)) xmppMucApi.addHandler(chatRoomApi.chatHandler)
        } else if (!xmppMucApi.handlers.contains(xmppGroupChatApi)) xmppMucApi.addHandler(xmppGroupChatApi)
    }

    /**
     * Undoes accountConnected. For XMPP, every helper's per-account cache is cleared before the
     * handlers are removed from the SDK APIs.
     */
    private fun accountDisconnected(account: Account) {
        if (account.type === EAccountType.Sip) {
            account.sdkSipAccount?.also {
                SipInstantMessageApi.get(it)?.removeHandler(sipChatApi)
            }

        } else if (account.type === EAccountType.Xmpp) {
            val sdkXmppAccount = account.sdkXmppAccount
            if (sdkXmppAccount != null) {
                chatRoomApi.accountDisconnected(sdkXmppAccount)
                xmppGroupChatApi.clearCacheForAccount(sdkXmppAccount)
                xmppChatApi.clearCacheForAccount(sdkXmppAccount)
                fileTransferApi.clearCacheForAccount(account)
                chatRoomApi.clearCacheForAccount(sdkXmppAccount)
                XmppApiChat.get(sdkXmppAccount)?.removeHandler(xmppChatApi)
                XmppApiMultiUserChat.get(sdkXmppAccount)?.also {
                    // Must match the choice made in addMucHandler, so the handler that was added
                    // is the one removed.
                    if (settings.getBool(ESetting.FeaturePersistentChatRooms)) {
                        it.removeHandler(chatRoomApi.chatHandler)
                    } else {
                        it.removeHandler(xmppGroupChatApi)
                    }
                }

                // Mirrors the check in accountConnected; the handler is removed only if it is
                // actually present.
                if (isFtEnabledAccount(account)) {
                    with(XmppApiFileTransfer.get(sdkXmppAccount)) {
                        if (this != null && handlers.contains(fileTransferApi)) {
                            removeHandler(fileTransferApi)
                        }
                    }
                }
            }
        }
    }

    /**
     * True only when file transfer is enabled and the account does not use push notifications. For
     * example, FeatureFileTransfer on with UsePushNotifications on gives false, and no file
     * transfer handler is attached.
     */
    private fun isFtEnabledAccount(account: Account): Boolean {
        return settings.getBool(ESetting.FeatureFileTransfer) && !account.getBool(EAccountSetting.UsePushNotifications)
    }

    /**
     * Checks run in order and the first failure wins. A disabled IM or SMS feature gives 4, a
     * missing or disabled account gives 1, and an unregistered account gives 2 for SIP or XMPP
     * chats and 3 for other types. Everything else gives 0. For example, an SMS chat on an enabled
     * account that is still Registering gives 3.
     */
    private fun canSendMessages(chatData: ChatData): SendMessageResult {
        if (listOf(ChatType.SIP, ChatType.XMPP).contains(chatData.type) && (!settings.getBool(ESetting.ImPresence))) {
            return SendMessageResult(4)
        }
        if (listOf(ChatType.GROUPCHAT_SMS, ChatType.SMS).contains(chatData.type) && (!settings.getBool(ESetting.Sms))) {
            return SendMessageResult(4)
        }
        val sdkAccount = accounts.getAccount(chatData.accountId)
        if (sdkAccount?.isEnabled != true) {
            return SendMessageResult(1)
        }
        return if (sdkAccount.state !== ERegistrationState.Registered) {
            Log.w(TAG, "Account not registered: " + sdkAccount.stateString)
            SendMessageResult(if (listOf(ChatType.SIP, ChatType.XMPP).contains(chatData.type)) 2 else 3)
        } else SendMessageResult(0)
    }

    /**
     * For rooms: a null room or one with INVALID_CONVERSATION_ID gives 1, IM presence off gives 4,
     * no stack manager gives 1, a missing or disabled account gives 1, and an unregistered account
     * gives 2.
     */
    private fun canSendMessages(chatRoom: ChatRoom?): SendMessageResult {
        if (chatRoom == null || chatRoom.id == INVALID_CONVERSATION_ID) {
            return SendMessageResult(1)
        }
        if (!settings.getBool(ESetting.ImPresence)) {
            return SendMessageResult(4)
        }
        if (stackManager == null) {
            return SendMessageResult(1)
        }
        val sdkAccount = getAccount(chatRoom, accounts)
        if (sdkAccount?.isEnabled != true) {
            return SendMessageResult(1)
        }
        return if (sdkAccount.state !== ERegistrationState.Registered) SendMessageResult(2)
        else SendMessageResult(0)
    }

    /**
     * Same order as the ChatData check, with extra steps for the invalid id and a missing stack
     * manager (both 1). It adds a final capability check on the account itself.
     */
    private fun canSendMessages(imConversationData: ImConversationData?): SendMessageResult {
        if (imConversationData == null || imConversationData.id == INVALID_CONVERSATION_ID) {
            return SendMessageResult(1)
        }
        if (imConversationData.isImType && (!settings.getBool(ESetting.ImPresence))) {
            return SendMessageResult(4)
        }
        if (imConversationData.isSMSType && (!settings.getBool(ESetting.Sms))) {
            return SendMessageResult(4)
        }
        if (stackManager == null) {
            return SendMessageResult(1)
        }
        val sdkAccount = getAccount(imConversationData, accounts)
        if (sdkAccount?.isEnabled != true) {
            return SendMessageResult(1)
        }
        if (sdkAccount.state !== ERegistrationState.Registered) {
            Log.w(TAG, "Account not registered: " + sdkAccount.stateString)
            return SendMessageResult(if (imConversationData.isImType) 2 else 3)
        }
        // Groups as (IM and non-XMPP account and no IsIMPresence) or (SMS and no IsSMS). For
        // example, an IM conversation on an XMPP account passes regardless of IsIMPresence, while
        // one on a SIP account without IsIMPresence gives 3.
        if ((imConversationData.isImType && ((sdkAccount.type !== EAccountType.Xmpp) && !sdkAccount.getBool(EAccountSetting.IsIMPresence))) ||
                (imConversationData.isSMSType) && !sdkAccount.getBool(EAccountSetting.IsSMS)) {
            return SendMessageResult(3)
        }
        return SendMessageResult(0)
    }

    /**
     * One participant with a non-blank address starts a one-to-one chat picked by participant
     * type. More than one participant starts an XMPP group chat. An empty set, a blank address, an
     * unhandled type or no matching account all give an empty ChatParserResult.
     */
    override fun initImConversation(participants: ParticipantsSet): ChatParserResult {
        //if only one buddy start new one to one conversation
        if (participants.size == 1) {
            val buddy = participants.iterator().next()
            if (buddy?.remoteAddress?.isNotBlank() == true) {
                var buddyResult = ChatParserResult()
                when (buddy.type) {
                    Participant.EParticipantType.XMPP -> {
                        getAccountFromParticipantSet(participants)?.also {
                            // return@also only leaves this lambda, so an account without an SDK
                            // XMPP account leaves buddyResult empty.
                            val xmppAccount = it.sdkXmppAccount ?: return@also
                            // The account is looked up again from its SDK XMPP account before
                            // starting the chat.
                            accounts.getAccount(AccountsFilter.FROM_SDK_XMPP_ACCOUNT(xmppAccount))?.also { account ->
                                buddyResult = xmppChatApi.startNewConversation(Jid.fromString(buddy.remoteAddress), xmppAccount, account)
                            }
                        }
                    }
                    Participant.EParticipantType.SIP -> {
                        getAccountFromParticipantSet(participants)?.also {
                            buddyResult = sipChatApi.startNewConversation(buddy.remoteAddress, it, ChatType.SIP)
                        }
                    }
                    Participant.EParticipantType.SMSAPI -> {
                        getAccountFromParticipantSet(participants)?.also {
                            buddyResult = mSmsApi.startNewConversation(buddy.remoteAddress, it, ChatType.SMS_API.typeId)
                        }
                    }
                    else -> Unit
                }
                return buddyResult
            }
        } else {
            return if (participants.size > 1) {
                //if multiples buddies start new group chat
                getAccountFromParticipantSet(participants)?.also {
                    // If no account is found or it has no SDK XMPP account, execution falls
                    // through to the empty result below.
                    it.sdkXmppAccount?.apply {
                        // A non-local return from initImConversation with the group conversation.
                        return ChatParserResult(imConversationData = xmppGroupChatApi.startNewConversation(participants, this))
                    }
                }
                //empty reference return to the caller
                ChatParserResult()
            } else {
                //empty reference return to the caller
                ChatParserResult()
            }
        }
        //empty reference return to the caller
        return ChatParserResult()
    }

    /**
     * Needs a stack manager. The first participant's account is tried, and the primary account is
     * used when that one is missing or not Registered. Only a Registered account proceeds: an
     * SmsApi account goes to mSmsApi, any other account with an SDK SIP account goes to sipChatApi
     * as SMS. For example, an unregistered SIP account plus a registered SmsApi primary gives an
     * SMS API conversation.
     */
    override fun initSMSConversation(buddyKeySet: ParticipantsSet): ChatParserResult {
        stackManager.also {
            if (it == null){
                return ChatParserResult()
            }
        }
        val buddy = buddyKeySet.iterator().next()
        val username = buddy.account
        var mAccount = accounts.getAccount(AccountsFilter.USER_AT_DOMAIN(username, BuddyKeyUtils.getAccountTypeFromBuddyKey(buddy.key)))

        if (mAccount == null || mAccount.state !== ERegistrationState.Registered) {
            mAccount = accounts.getPrimaryAccount()
        }

        if (mAccount?.state === ERegistrationState.Registered) {
            if (mAccount.type == EAccountType.SmsApi) {
                return mSmsApi.startNewConversation(buddy.remoteAddress, mAccount, ChatType.SMS_API.typeId)
            } else if (mAccount.sdkSipAccount != null) {
                return sipChatApi.startNewConversation(buddy.remoteAddress, mAccount, ChatType.SMS)
            }
        }
        //return empty ChatParserResult instance
        return ChatParserResult()
    }

    /**
     * Returns nothing and silently drops the message when no account is found or it is not
     * Registered. Branch order matters: an XMPP type goes first, then any SmsApi account
     * regardless of type, then SMS or SIP, then the group types. Any other type is dropped.
     */
    override fun sendMessage(participants: ParticipantsSet, message: String, type: ChatType, remoteKey: String) {
        if (!participants.iterator().hasNext()) {
            Log.e(TAG, "Send message Empty buddy list, buddy key is not provided.")
            return
        }
        // The sending account comes from the first participant only.
        val targetAccount = getAccount(participants, accounts) ?: return
        if (targetAccount.state !== ERegistrationState.Registered) {
            Log.w(TAG, "Account not registered. State: " + targetAccount.state)
            return
        }
        val buddy = participants.iterator().next()
        Log.d(TAG, "Conversation type: $type")
        if (type == ChatType.XMPP) {
            targetAccount.sdkXmppAccount?.also {
                xmppChatApi.sendMessage(buddy, targetAccount, it, message)
            } ?: Log.w(TAG, "SDK account unavailable")
        } else if (targetAccount.type == EAccountType.SmsApi) {
            mSmsApi.sendMessage(buddy, targetAccount, message)
        } else if (type == ChatType.SMS || type == ChatType.SIP) {
            Log.d(TAG, "SIP chat")
            targetAccount.sdkSipAccount?.also {
                sipChatApi.sendMessage(buddy, targetAccount, it, message, type)
            } ?: Log.w(TAG, "SDK account unavailable")
        } else if (type == ChatType.GROUPCHAT_XMPP || type == ChatType.GROUPCHAT_COLLAB) {  //use group_chat_api
            xmppGroupChatApi.sendMessage(participants, remoteKey, message)
        }
    }

    /**
     * Runs the send check, then dispatches on the numeric type id. It returns 7 when the first
     * buddy key is empty and 1 when the account or its needed SDK account is missing. Group and
     * SMS API types, and type ids matching no branch, return 0 without further checks.
     */
    override fun sendMessage(imConversationData: ImConversationData, message: String): SendMessageResult {
        Log.d(TAG, "Sending message...")
        with(canSendMessages(imConversationData)) {
            if (!isAbleToSent) {
                Log.w(TAG, "Cannot send message: " + getErrorMessage(BriaGraph.getApplication()))
                return this
            }
        }
        getAccount(imConversationData, accounts)?.also { account ->
            Log.d(TAG, "Conversation type: ${imConversationData.type}")
            when (imConversationData.type) {
                ChatType.XMPP.typeId -> {
                    Log.d(TAG, "XMPP")
                    account.sdkXmppAccount?.run {
                        // Only the first buddy key parsed from the participants string is used.
                        val buddy = BuddyKeyUtils.getBuddyKeysFromString(imConversationData.participants)
                                .iterator().next()
                        if (!TextUtils.isEmpty(buddy)) {
                            xmppChatApi.sendMessage(Participant(buddy), account, this, message)
                        } else {
                            Log.w(TAG, "Message not sent. Buddy key is empty.")
                            return SendMessageResult(7)
                        }
                    } ?: return SendMessageResult(1)
                }
                ChatType.SIP.typeId, ChatType.SMS.typeId -> {
                    Log.d(TAG, "IM or SMS")
                    account.sdkSipAccount?.run {
                        val buddy = BuddyKeyUtils.getBuddyKeysFromString(imConversationData.participants)
                                .iterator().next()
                        if (!TextUtils.isEmpty(buddy)) {
                            sipChatApi.sendMessage(Participant(buddy), account, this, message,
                                    (if (imConversationData.type == ChatType.SIP.typeId) ChatType.SIP else ChatType.SMS))
                            Log.d(TAG, "Message sent.")
                        } else {
                            Log.w(TAG, "Message not sent. Buddy key is empty.")
                            return SendMessageResult(7)
                        }
                    } ?: return SendMessageResult(1)
                }
                ChatType.GROUPCHAT_XMPP.typeId, ChatType.GROUPCHAT_COLLAB.typeId -> xmppGroupChatApi.sendMessage(imConversationData, message)
                ChatType.SMS_API.typeId -> {
                    val buddy = BuddyKeyUtils.getBuddyKeysFromString(imConversationData.participants).iterator().next()
                    mSmsApi.sendMessage(Participant(buddy), account, message)
                }
            }
        } ?: return SendMessageResult(1)
        return SendMessageResult(0)
    }

    /**
     * Unlike the conversation variant, the buddy key is built from the account type, the local
     * user@domain and the chat's remote address instead of being parsed from stored participants.
     */
    override fun sendMessage(chatData: ChatData, message: String): SendMessageResult {
        Log.d(TAG, "Sending message...")
        with(canSendMessages(chatData)) {
            if (!isAbleToSent) {
                Log.w(TAG, "Cannot send message: " + getErrorMessage(BriaGraph.getApplication()))
                return this
            }
        }
        accounts.getAccount(chatData.accountId)?.also { account ->
            val buddyKey = BuddyKeyUtils.getNewBuddyKey(account.type, getUserAtDomain(account), chatData.remoteAddress)
            Log.d(TAG, "Conversation type: ${chatData.type}")
            when (chatData.type) {
                ChatType.XMPP -> {
                    Log.d(TAG, "XMPP")
                    account.sdkXmppAccount?.also {
                        if (!TextUtils.isEmpty(buddyKey)) {
                            xmppChatApi.sendMessage(Participant(buddyKey), account, it, message)
                        } else {
                            Log.w(TAG, "Message not sent. Buddy key is empty.")
                            return SendMessageResult(7)
                        }
                    } ?: return SendMessageResult(1)
                }
                ChatType.SIP, ChatType.SMS -> {
                    Log.d(TAG, "IM or SMS")
                    account.sdkSipAccount?.also {
                        if (!TextUtils.isEmpty(buddyKey)) {
                            sipChatApi.sendMessage(Participant(buddyKey), account, it, message, if (chatData.type == ChatType.SIP) ChatType.SIP else ChatType.SMS)
                            Log.d(TAG, "Message sent.")
                        } else {
                            Log.w(TAG, "Message not sent. Buddy key is empty.")
                            return SendMessageResult(7)
                        }
                    } ?: return SendMessageResult(1)
                }
                ChatType.SMS_API -> {
                    mSmsApi.sendMessage(Participant(buddyKey), account, message)
                }
                else -> {}
            }
        } ?: return SendMessageResult(1)
        return SendMessageResult(0)
    }

    /**
     * The SDK XMPP account is checked here because canSendMessages for rooms only checks that the
     * account is enabled and Registered.
     */
    override fun sendMessage(chatRoom: ChatRoom, message: String): SendMessageResult {
        with(canSendMessages(chatRoom)) {
            if (!isAbleToSent) {
                Log.w(TAG, "Unable to send message: $this")
                return this
            }
        }
        val currentAccount = accounts.getAccount(AccountsFilter.USER_AT_DOMAIN(chatRoom.accountId, EAccountType.Xmpp))
        if (currentAccount == null) {
            Log.w(TAG, "Account not found.")
            return SendMessageResult(1)
        }
        if (currentAccount.sdkXmppAccount == null) {
            Log.w(TAG, "SDK Account not found.")
            return SendMessageResult(1)
        }
        Log.d(TAG, "Sending message.")
        chatRoomApi.sendMessage(chatRoom, message)
        return SendMessageResult(0)
    }


    override fun setComposingMessage(conversationId: Long, type: ChatType, isTyping: Boolean) {
        // Only SIP conversations send typing notices from here; XMPP chats send their own.
        if (type == ChatType.SIP || type == ChatType.SMS) {
            sipChatApi.setComposingMessage(conversationId, isTyping)
        }
    }

    /**
     * Clearing stackManager makes later send checks for conversations and rooms return 1, and
     * makes initSMSConversation return empty.
     */
    override fun destroy() {
        accounts.detachStateObserver(this)
        accounts.detachChangeObserver(this)

        xmppChatApi.destroy()
        sipChatApi.destroy()
        xmppGroupChatApi.destroy()
        stackManager = null
    }

    /**
     * All three settings must be on; this is stricter than the single FeaturePersistentChatRooms
     * flag that picks the multi-user chat handler.
     */
    override fun chatRoomsEnabled(): Boolean {
        return settings.getBool(ESetting.ImPresence) && settings.getBool(ESetting.FeaturePersistentChatRooms) &&
                settings.getBool(ESetting.PersistentChatRoomsEnabled)
    }

    // -----------------------------------------------------------------------------------------------
    // Multi-Chat
    // -----------------------------------------------------------------------------------------------
    override fun initCollabChat(roomId: String, userName: String, password: String, account: Account): Single<Long> {
        if (account.sdkXmppAccount == null) {
            Log.w(TAG, "initCollabChat: xmppAccount = null, no registered xmpp account")
            return Single.error { Exception("initCollabChat: xmppAccount = null, no registered xmpp account") }
        }
        // Routing uses chatRoomsEnabled, so with only FeaturePersistentChatRooms on and the other
        // settings off, the collab chat goes to xmppGroupChatApi.
        return if (chatRoomsEnabled()) {
            chatRoomApi.initCollabChat(Jid.fromString(roomId), userName, password, account.sdkXmppAccount!!)
        } else {
            xmppGroupChatApi.initCollabChat(roomId, userName, password, account.sdkXmppAccount!!)
        }
    }

    /**
     * When persistent rooms are off the service is always reported as available.
     */
    override fun isServiceAvailable(userAtDomain: String): Boolean {
        return if (settings.getBool(ESetting.FeaturePersistentChatRooms)) {
            chatRoomApi.isServiceAvailable(userAtDomain)
        } else true
    }

    override fun updateRoomList(downloadDetails: Boolean) {
        chatRoomApi.updateRoomList(downloadDetails)
    }

    override fun isGroupChatCapable(buddyKey: String): Boolean {
        return if (settings.getBool(ESetting.FeaturePersistentChatRooms)) {
            chatRoomApi.isGroupChatCapable(buddyKey)
        } else {
            xmppGroupChatApi.isGroupChatCapable(buddyKey)
        }
    }

    /**
     * Same lookup as ParticipantsSet.getAccount, using the first participant's account and
     * buddy-key type.
     */
    private fun getAccountFromParticipantSet(participants: ParticipantsSet): Account? = participants.iterator().next()?.run {
        val participantAccountType = BuddyKeyUtils.getAccountTypeFromBuddyKey(this.key)
        accounts.getAccount(AccountsFilter.USER_AT_DOMAIN(this.account, participantAccountType))
    }

    /**
     * Only XMPP group conversations accept added participants; other conversations are ignored.
     */
    override fun addParticipants(conversation: ImConversationData, participantsSet: ParticipantsSet) {
        if (conversation.isGroupXMPPChat) {
            xmppGroupChatApi.addParticipants(conversation.id, participantsSet)
        }
    }

    /**
     * Files go out only through a Registered account with an SDK XMPP account. Otherwise the let
     * block yields null and the result is Observable.just(false), which is also the result for an
     * unknown conversation id.
     */
    override fun sendFiles(selectedFiles: Array<String>, conversationId: Long): Observable<Boolean> {
        return imData.getConversationById(conversationId)?.let { imConversationData ->
            var canSendAsXmppAccount = false
            getAccount(imConversationData, accounts)?.also {
                if (it.state === ERegistrationState.Registered) {
                    if (it.sdkXmppAccount != null) {
                        canSendAsXmppAccount = true
                    }
                }
            }
            if (canSendAsXmppAccount) {
                fileTransferApi.sendFilesAsSingleTransfer(selectedFiles, imConversationData)
            } else {
                null
            }
        } ?: Observable.just(false)
    }

    /**
     * Unlike sendFiles, no account or registration check is done before handing images to the
     * transfer helper.
     */
    override fun sendImages(selectedImages: Array<String>, conversationId: Long): Observable<Boolean> {
        return imData.getConversationById(conversationId)?.let {
            fileTransferApi.sendImagesAsSingleTransfer(selectedImages, it)
        } ?: Observable.just(false)
    }

    /**
     * An unknown conversation id gives code 2, not the 1 the other paths use for a missing
     * conversation.
     */
    override fun sendMessage(conversationId: Long, message: String): SendMessageResult {
        return imData.getConversationById(conversationId)?.let { imConversationData ->
            sendMessage(imConversationData, message)
        } ?: SendMessageResult(2)
    }

    override fun retryTransfer(message: MessageListItemData) {
        fileTransferApi.retryTransfer(message)
    }

    override fun incomingFileIsNotImage(message: MessageListItemData) {
        fileTransferApi.incomingFileIsNotImage(message)
    }

    override fun incomingFileIsImage(message: MessageListItemData) {
        fileTransferApi.incomingFileIsImage(message)
    }

    override fun acceptMessage(message: MessageListItemData) {
        fileTransferApi.acceptMessage(message)
    }

    override fun rejectMessage(message: MessageListItemData) {
        fileTransferApi.rejectMessage(message)
    }

    override fun attachObserver(observer: IChatApiObserver) {
        // Observers are held weakly in the companion's delegate, so they are shared by every
        // ChatApi instance.
        mObservers.attachWeakObserver(observer)
    }

    override fun detachObserver(observer: IChatApiObserver) {
        mObservers.detachObserver(observer)
    }

    private fun notifyObserver(action: INotificationAction<IChatApiObserver>) {
        mObservers.notifyObservers(action)
    }

    /**
     * Notifies every attached observer that a room became active or inactive.
     */
    fun fireOnRoomStatusChange(remoteKey: String, isActive: Boolean) {
        notifyObserver(object : INotificationAction<IChatApiObserver> {
            override fun execute(observer: IChatApiObserver) {
                observer.onRoomStatusChange(remoteKey, isActive)
            }
        })
    }

    /**
     * Notifies every attached observer that delivery failed for the given conversation.
     */
    fun fireOnMessageDeliveryFailed(errorCode: Int, errorMessage: String, conversationId: Long) {
        notifyObserver(object : INotificationAction<IChatApiObserver> {
            override fun execute(observer: IChatApiObserver) {
                observer.onMessageDeliveryFailed(errorCode, errorMessage, conversationId)
            }
        })
    }

    override fun leaveGroupChat(roomId: String) {
        xmppGroupChatApi.leaveGroupChat(roomId)
    }

    /**
     * Only XMPP group chats can be inactive; unknown and non-group conversations count as active.
     */
    override fun isActive(conversationId: Long): Boolean {
        val conversationById = imData.getConversationById(conversationId)
        if (conversationById?.isGroupChat == true && conversationById.isGroupXMPPChat) {
            return xmppGroupChatApi.isGroupChatActive(conversationId)
        }
        return true
    }

    /**
     * Group conversations must have a non-null id here, or the !! throws.
     */
    override fun isParticipantActive(imConversationData: ImConversationData, participant: Participant): Boolean {
        return if (imConversationData.isGroupChat) {
            xmppGroupChatApi.isParticipantActive(imConversationData.id!!, participant)
        } else {
            true
        }
    }

    companion object {
        const val TAG = "ChatApi"
        /**
         * A single delegate for the whole process; attachObserver and detachObserver on any
         * instance act on it.
         */
        private val mObservers = SyncObservableDelegate<IChatApiObserver>()
        const val PARTICIPANT_LOCAL_JOINED_EVENT_ID = "LOCAL_JOINED"
        const val PARTICIPANT_LOCAL_INVITED_EVENT_ID = "LOCAL_INVITED"
        const val PARTICIPANT_ADDED = "ADDED"
        /**
         * Marks conversations and rooms without a real id; the send checks return 1 for them.
         */
        const val INVALID_CONVERSATION_ID = -1L
        const val COMPOSING_REFRESH_INTERVAL = 15
        const val COMPOSING_IDLE_INTERVAL = 15
        const val PARTICIPANT_LEFT_EVENT_ID = "LEFT"
        const val PARTICIPANT_JOINED_EVENT_ID = "JOINED"
        const val LOCAL_MESSAGE_SEPARATOR = "|"
    }

}
