/*
 * This presenter drives a single chat screen. It turns a Bundle into parsed conversation state and
 * tells the view which actions are allowed, such as send, call, save a contact or buddy, add
 * participants, copy, forward and delete. User actions become ChatApi, phone and collaboration
 * calls, and feedback goes back to the view through firePresenterEvent with an Events value.
 * onCreate and onDestroy attach and detach the account, settings, buddy and network observers, and
 * onSubscribe and onUnsubscribe do the same for the chat API observer. initConversation must
 * finish before most queries give real answers, because nearly every check first requires
 * conversationData.isCreated(). Disabling the conversation's channel, or a settings owner change,
 * ends in cleanAndGoUp, which clears all state and asks the view to leave.
 */
package com.lanvino.voip.ui.main.im

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.speech.RecognizerIntent
import android.support.annotation.MainThread
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils

import com.lanvino.common.analytics.BIAnalytics
import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.AccountsChangeInfo
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.IAccountsChangeObserver
import com.lanvino.common.controller.accounts.core.IAccountsStateObserver
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState
import com.lanvino.common.controller.collaboration.CollaborationController
import com.lanvino.common.controller.collaboration.rx.impl.ParticipantManager
import com.lanvino.common.controller.collaboration.rx.impl.ReactiveCollabApiImpl
import com.lanvino.common.controller.contacts.buddy.Buddies
import com.lanvino.common.controller.contacts.buddy.Buddy
import com.lanvino.common.controller.contacts.buddy.XmppBuddies
import com.lanvino.common.controller.contacts.buddy.XmppBuddy
import com.lanvino.common.controller.contacts.local.Contact
import com.lanvino.common.controller.contacts.local.data.PhoneNumber
import com.lanvino.common.controller.im.BuddyKeyUtils
import com.lanvino.common.controller.im.ChatApi
import com.lanvino.common.controller.im.DraftInstantMessages
import com.lanvino.common.controller.im.IChatApiObserver
import com.lanvino.common.controller.im.ImData
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.IsComposingSource
import com.lanvino.common.controller.im.adapter.IDataProviderEvents
import com.lanvino.common.controller.im.adapter.ImListAdapterMentionsHelper
import com.lanvino.common.controller.im.chatroom.ChatRoomErrorEvent
import com.lanvino.common.controller.im.chatroom.ChatRoomErrorType
import com.lanvino.common.controller.im.dataprovider.InstantMessageDataProvider
import com.lanvino.common.controller.im.roomdb.LocalRoomInfo
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.v2.FileTransferActionsHandler
import com.lanvino.common.controller.im.v2.Jid
import com.lanvino.common.controller.phone.PhoneController
import com.lanvino.common.controller.presence.OwnPresenceManager
import com.lanvino.common.controller.provisioning.core.EProvisioningState
import com.lanvino.common.controller.provisioning.core.IProvisioning
import com.lanvino.common.controller.remotesync.RemoteSyncUtil
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.controller.settings.core.ISettingsObserver
import com.lanvino.common.controller.settings.core.ISettingsOwnerObserver
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.mdm.MdmUtils
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.network.INetworkObserver
import com.lanvino.common.network.NetworkModule
import com.lanvino.common.sdkwrapper.CallData
import com.lanvino.common.uiframework.presenters.AbstractPresenter
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum
import com.lanvino.common.uireusable.RoundedBackgroundSpan
import com.lanvino.common.uireusable.datatypes.ExtendedConversationData
import com.lanvino.common.uireusable.datatypes.MessageListItemData
import com.lanvino.common.util.CrashInDebug
import com.lanvino.common.util.EmoticonUtils
import com.lanvino.common.util.GlobalConstants
import com.lanvino.common.util.Log
import com.lanvino.common.util.Utils
import com.lanvino.common.util.Validator
import com.lanvino.common.util.im.Participant
import com.lanvino.common.util.im.ParticipantsSet
import com.lanvino.common.util.im.SdkStringCutter
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.contacts.ChooseNumberOfXmppBuddyPresenter
import com.lanvino.voip.ui.main.contacts.ContactEditPresenter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.EnumSet
import java.util.concurrent.TimeUnit

/**
 * The class implements several observer interfaces, so this one instance can be attached in
 * onCreate and detached in onDestroy. It is open so subclasses can override the calling, presence
 * icon, subtitle and buddy-presence hooks.
 */
open class ConvPresenter : AbstractPresenter(), IAccountsChangeObserver, IAccountsStateObserver, INetworkObserver, ISettingsObserver, IDataProviderEvents, ISettingsOwnerObserver {

    // Services
    val mNetworkModule: NetworkModule?
    private val observedSettings = EnumSet.of(ESetting.ImPresence, ESetting.Sms)

    private val TAG = "ConvPresenter"

    /**
     * This is false when the build is a Good Dynamics build or a data-leakage policy is enforced.
     * It is combined into copySelectedVisibleObservable, so the copy action stays hidden under
     * MDM.
     */
    val mdmAllowsCopying: Boolean
    /**
     * This emits true only when the selected messages produce non-blank text and MDM allows
     * copying.
     */
    val copySelectedVisibleObservable: Observable<Boolean>
    /**
     * This emits true when the selection has non-blank text. Without text, it emits true only if
     * at least one selected file transfer is valid for forwarding.
     */
    val forwardSelectedVisibleObservable: Observable<Boolean>

    /**
     * This is filled asynchronously by initConversation. Until the parse finishes, isCreated() is
     * false and most checks below return false or 0.
     */
    internal val conversationData: ExtendedConversationData
    /**
     * The provider gets this presenter as its IDataProviderEvents listener, so onListLoaded calls
     * come back here. The same object also serves as fileTransferActionsHandler.
     */
    val dataProvider: InstantMessageDataProvider
    private val fileTransferActionsHandler: FileTransferActionsHandler

    /**
     * Every conversation, selection and join subscription is added here. onDestroy clears it,
     * which disposes the members and leaves the container usable.
     */
    internal var disposables = CompositeDisposable()
    /**
     * This holds only the latest invite-URL request. Each new request disposes the previous one
     * first, so only one invite can be in flight.
     */
    private var mInviteDisposable: Disposable? = null

    /**
     * These are the only messages the view gets from this presenter. Some carry a payload:
     * SHOW_TOAST takes a string or a string resource id, the navigation and forward events take a
     * Bundle, and SHOW_XMPP_NUMBER_CHOOSER takes the buddy.
     */
    enum class Events : IPresenterEventTypeEnum {
        GO_UP,
        PUBLISH_ACTIVE_CONVERSATION,
        DESELECT_ALL_CONVERSATIONS,
        CONVERSATION_UPDATED,
        SET_INPUT_TEXT,
        TITLE_UPDATED,
        GO_TO_CONTACT_EDIT_SCREEN,
        GO_TO_ADD_XMPP_BUDDY_SCREEN,
        SHOW_XMPP_NUMBER_CHOOSER,

        ON_IM_ERROR,
        SHOW_TOAST,
        FORWARD_MESSAGES,
        START_CONVERSATION,
        CHAT_STATE_CHANGED,
        UPDATE_ACTION_BAR,
        CANCELED_LOADING,
        ADD_MESSAGE_WORD,
        CLEAR_SELECTION,

        UPDATE_PARTICIPANTS_BAR,
        SEND_TO_CLIPBOARD,
        GO_TO_CHAT_ROOM,
        INVALIDATE_MENU
    }

    /**
     * This is set by findContactByNumberAsync or setContact. Null means no local contact matched,
     * which makes canSaveContact true for SMS conversations.
     */
    private var contact: Contact? = null

    fun getContact(): Contact? = contact

    fun setContact(contact: Contact?) {
        this.contact = contact
    }

    /**
     * Drafts live in the shared draft store, keyed by conversationData, so they outlive this
     * presenter.
     */
    fun getLastUnsentMessage():Editable? {
        return getDrafts().retrieve(conversationData)
    }

    /**
     * Passing null discards the draft, which is what handleDeleteConversation does.
     */
    fun setLastUnsentMessage(lastUnsentMessage: Editable?) {
        getDrafts().store(conversationData, lastUnsentMessage)
    }

    // Observers
    private val mChatApiObserver: IChatApiObserver = object : IChatApiObserver {

        // For example, code 408 with message "timeout" produces the delivery-failed text followed
        // by ": 408 - timeout".
        override fun onMessageDeliveryFailed(errorCode: Int, errorMessage: String, conversationId: Long) {
            if (conversationData.id == conversationId) {
                firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tMessageDeliveryFailed) + ": " + errorCode + " - " + errorMessage)
            }
        }

        // Status changes are acted on only for a created group chat whose chat room key matches
        // remoteKey. Changes to any other room are ignored.
        override fun onRoomStatusChange(remoteKey: String?, isActive: Boolean) {
            if (conversationData.isCreated() && conversationData.isGroupChat && conversationData.chatRoomKey == remoteKey) {
                Log.d(TAG, "onRoomStatusChange: IS_ACTIVE " + isActive)
                firePresenterEvent(Events.CHAT_STATE_CHANGED)
            }
        }
    }

    /**
     * The buddy list holds this observer weakly, and this field is the strong reference that keeps
     * it alive for as long as the presenter lives.
     */
    private val mBuddyCtrlObserver = object : Buddies.IObserver {
        override fun onBuddyListUpdated() {
            // Group chats refresh the participants bar; one-to-one chats refresh the action bar.
            firePresenterEvent(if (isGroupChat()) Events.UPDATE_PARTICIPANTS_BAR else Events.UPDATE_ACTION_BAR)
        }

        override fun onBuddyPresenceChanged(buddy: Buddy) {
            handleBuddyPresenceChanged(buddy)
        }
    }

    /**
     * The order matters here. dataProvider must exist before the handler alias and both selection
     * observables, which all read it. conversationData must be assigned before the property
     * initializer of isTypingVisibleObservable below runs, because Kotlin runs initializers in
     * textual order.
     */
    init {
        dataProvider = InstantMessageDataProvider(context, this, BriaGraph.imExecutorService, getChatApi(), getImData())
        fileTransferActionsHandler = dataProvider
        conversationData = ExtendedConversationData(context, getImData(), getChatApi(), getAccounts())

        mNetworkModule = BriaGraph.networkModule

        // Either condition alone turns copying off.
        val mdmEnforced = Utils.Build.isGoodDynamicsBuild(context) || MdmUtils.isDataLeakagePolicyEnforced()
        mdmAllowsCopying = !mdmEnforced

        // startWith(0) gives a value before any selection happens. observeOn(io) builds the
        // selected text off the emitting thread. replay(1) with autoConnect(0) connects at once
        // and hands the latest value to late subscribers.
        copySelectedVisibleObservable = dataProvider.selectedMessageCountObservable
                .startWith(0)
                .observeOn(Schedulers.io())
                .map { Pair(dataProvider.selectedMessagesAsString.text.isNotBlank(), mdmAllowsCopying) }
                .map { it.first && it.second }
                .replay(1)
                .autoConnect(0)

        forwardSelectedVisibleObservable = dataProvider.selectedMessageCountObservable
                .startWith(0)
                .observeOn(Schedulers.io())
                .map {
                    // The branches are checked in order. Selected text wins, then no file
                    // transfers means false, and only then are the files checked one by one.
                    when {
                        dataProvider.selectedMessagesAsString.text.isNotBlank() -> true
                        dataProvider.selectedFileTransferMessages.isEmpty() -> false
                        else -> {
                            dataProvider.selectedFileTransferMessages.any { message ->
                                message.isTransferValidForForwarding
                            }
                        }
                    }
                }
                .replay(1)
                .autoConnect(0)
    }

    /**
     * Typing events are global, so they are filtered to this conversation's id, which is read
     * again at each event. distinctUntilChanged drops repeats. debounce then passes a value only
     * after 100 ms without a newer one, so a quick true then false inside 100 ms emits just false.
     */
    private val isTypingVisibleObservable: Observable<Boolean> = isComposingSource().observable
            .filter { it.conversationId == conversationData.id }
            .map { it.isComposing }
            .distinctUntilChanged()
            .debounce(100, TimeUnit.MILLISECONDS, Schedulers.computation())


    /**
     * This is an open hook. It reacts only to buddies who take part in this conversation, and
     * picks the bar to refresh the same way the buddy observer does.
     */
    protected open fun handleBuddyPresenceChanged(buddy: Buddy) {
        if (conversationData.isCreated() && conversationData.participantsSet.containtsBuddyKey(buddy.uniqueIdentifier)) {
            firePresenterEvent(
                if (isGroupChat()) Events.UPDATE_PARTICIPANTS_BAR else Events.UPDATE_ACTION_BAR)
        }
    }

    fun isGroupChat(): Boolean {
        return conversationData.isGroupChat
    }

    /**
     * This returns true only for a created conversation with an account that is enabled,
     * registered and not collab, and at least one of three paths must be usable. An IM
     * conversation counts on an XMPP account, or on any account with IsIMPresence. An SMS
     * conversation counts when IsSMS is on. The third path is isChatRoomActive().
     */
    fun cannedEnabled(): Boolean {
        if (!conversationData.isCreated()) {
            return false
        }
        val account = conversationData.account ?: return false
        var isChatEnabled = false
        if (conversationData.isImType && (account.type == EAccountType.Xmpp || account.getBool(EAccountSetting.IsIMPresence))) {
            isChatEnabled = true
        }
        val isChatRoomActive = isChatRoomActive()

        var isSMSenabled = false
        if (conversationData.isSmsType && account.getBool(EAccountSetting.IsSMS)) {
            isSMSenabled = true
        }

        return account.isEnabled && (account.state == ERegistrationState.Registered) && (isChatEnabled || isSMSenabled || isChatRoomActive) && !conversationData.isCollab
    }

    /**
     * Any created conversation that is not a chat room counts as active. Only chat rooms are
     * checked against ChatApi by their Jid.
     */
    private fun isChatRoomActive(): Boolean {
        return conversationData.isCreated() && (!conversationData.isChatRoom || getChatApi().chatRoomApi.isChatRoomActive(Jid.fromString(conversationData.chatRoomKey)))
    }

    /**
     * These accessors read the shared BriaGraph instances on every call rather than keeping them
     * in fields.
     */
    private fun getPhoneCtrl(): PhoneController {
        return BriaGraph.phoneCtrl
    }

    private fun isComposingSource(): IsComposingSource {
        return BriaGraph.isComposingSource
    }

    fun getChatApi(): ChatApi {
        return BriaGraph.chatApi
    }

    private fun getProvisioning(): IProvisioning {
        return BriaGraph.provisioning
    }

    private fun getDrafts(): DraftInstantMessages {
        return BriaGraph.draftInstantMessages
    }

    private fun getAccounts(): IAccounts {
        return BriaGraph.accounts
    }

    fun getSettings(): Settings {
        return BriaGraph.settings
    }

    fun getImData(): ImData {
        return BriaGraph.imData
    }

    private fun initObservables() {
    }

    /**
     * The conversation must be created, registered and not SIP. A one-to-one XMPP chat with a
     * group-chat-capable peer can then always add people while rooms are off. An XMPP group chat
     * can add while it has fewer than 10 participants, rooms are off and ChatApi reports it
     * active. For example, 9 participants gives true and 10 gives false.
     */
    fun canAddMoreParticipants(): Boolean {
        val account = conversationData.account
        val type = conversationData.type
        val canAdd = conversationData.isCreated() &&
            account?.state == ERegistrationState.Registered &&
            type != ChatType.SIP
        if (!canAdd) return canAdd
        if (type == ChatType.XMPP
            && getChatApi().isGroupChatCapable(conversationData.participantKey ?: "")
                && !isRoomFeatureEnabled()) {
            return true
        }
        return type == ChatType.GROUPCHAT_XMPP &&
            conversationData.participantsSet.size < 10 &&
            !isRoomFeatureEnabled() &&
            getChatApi().isActive(conversationData.id)
    }

    /**
     * Only SIP conversations offer this, and only when a buddy or a contact could also be saved.
     */
    fun canAddToExisting(): Boolean {
        return conversationData.type == ChatType.SIP && (canSaveBuddy() || canSaveContact())
    }

    /**
     * This builds the edit request for adding the SIP participant to an existing contact. The
     * account nickname is added only when a SIP account matches the participant's user@domain.
     * Non-SIP participants fire nothing. Bundle(7) only sizes the bundle.
     */
    fun handleAddToExisting(contactId: String) {
        val participantKey = conversationData.participantKey ?: return
        val participant = Participant(participantKey)
        if (participant.type == Participant.EParticipantType.SIP) {
            val args = Bundle(7).apply {
                val account = getAccounts().getAccount(AccountsFilter.USER_AT_DOMAIN(participant.account, EAccountType.Sip))
                if (account != null) {
                    putString(ContactEditPresenter.KEY_ACCOUNT_NICKNAME, account.nickname)
                }
                putSerializable(ContactEditPresenter.KEY_SCREEN_ACTION, ContactEditPresenter.ACTION_EDIT)
                putString("CONTACT_ID", contactId)
                putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.BUDDIES)
                putString(ContactEditPresenter.KEY_CONTACT_PHONE_NUMBER, participant.remoteAddress)
                putInt(ContactEditPresenter.KEY_PHONE_TYPE, PhoneNumber.SOFTPHONE_CODE)
            }
            firePresenterEvent(Events.GO_TO_CONTACT_EDIT_SCREEN, args)
        }
    }

    /**
     * This only works for SMS conversations. The phone type comes from getPhoneTypeForContacts,
     * using the participant's number.
     */
    fun handleSaveContact() {
        val participantKey = conversationData.participantKey ?: return
        val participant = Participant(participantKey)
        if (conversationData.isSmsType) {
            val args = Bundle(4).apply {
                putSerializable(ContactEditPresenter.KEY_SCREEN_ACTION, ContactEditPresenter.ACTION_ADD)
                putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.CONTACTS)
                putString(ContactEditPresenter.KEY_CONTACT_PHONE_NUMBER, participant.numberForContact)
                putInt(ContactEditPresenter.KEY_PHONE_TYPE, getPhoneTypeForContacts(participant.numberForContact))
            }
            firePresenterEvent(Events.GO_TO_CONTACT_EDIT_SCREEN, args)
        }
    }

    /**
     * Two guards each show a toast and stop the save: own presence offline on an XMPP account, or
     * no participants. Otherwise the first participant decides the screen. A SIP participant opens
     * contact edit in add mode, an XMPP participant opens the add-XMPP-buddy screen, and any other
     * type fires nothing.
     */
    fun handleSaveBuddy() {
        var saveBuddy = true
        // Being offline blocks the save only when the conversation's account is XMPP.
        if (getOwnPresenceManager().presence.isStatusOffline && conversationData.account?.type == EAccountType.Xmpp) {
            firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tBuddyAddUnabledWhenOffline))
            saveBuddy = false
        }
        if (saveBuddy && conversationData.participantsSet.isEmpty()) {
            firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tAddXMPPBuddyFailure))
            saveBuddy = false
        }

        if (saveBuddy) {
            val args = Bundle()
            // first() may return null, and in that case nothing is fired.
            conversationData.participantsSet.first()?.let { participant ->
                conversationData.account?.let {
                    args.putString(ContactEditPresenter.KEY_ACCOUNT_NICKNAME, it.nickname)
                }
                if (participant.type == Participant.EParticipantType.SIP) {
                    args.putSerializable(ContactEditPresenter.KEY_SCREEN_ACTION, ContactEditPresenter.ACTION_ADD)
                    args.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.BUDDIES)
                    args.putString(ContactEditPresenter.KEY_CONTACT_PHONE_NUMBER, participant.remoteAddress)
                    args.putInt(ContactEditPresenter.KEY_PHONE_TYPE, PhoneNumber.SOFTPHONE_CODE)
                    args.putString(ContactEditPresenter.KEY_DISPLAY_NAME, conversationData.imConversationData?.displayName)
                    firePresenterEvent(Events.GO_TO_CONTACT_EDIT_SCREEN, args)
                } else if (participant.type === Participant.EParticipantType.XMPP) {
                    args.putString("KEY_PHONE_NUMBER", participant.remoteAddress)
                    conversationData.account?.let {
                        args.putString("KEY_ACCOUNT_NICKNAME", it.nickname)
                    }
                    firePresenterEvent(Events.GO_TO_ADD_XMPP_BUDDY_SCREEN, args)
                }
            }
        }
    }

    /**
     * The softphone code is used only when HaveSoftphoneType is on and the number is not purely
     * numeric. For example, "alice@host" gets SOFTPHONE_CODE, while "5551234" falls through to 2.
     */
    private fun getPhoneTypeForContacts(phoneNumber: String): Int {
        return if (getSettings().getBool(ESetting.HaveSoftphoneType) && !Validator.isNumeric(phoneNumber)) {
            PhoneNumber.SOFTPHONE_CODE
        } else 2
    }

    fun getConversationType(): ChatType {
        return conversationData.type
    }

    fun isRoomFeatureEnabled(): Boolean {
        return getChatApi().chatRoomsEnabled()
    }

    fun isChatRoom(): Boolean {
        return conversationData.isChatRoom
    }

    fun isCollab(): Boolean {
        return conversationData.type == ChatType.GROUPCHAT_COLLAB
    }

    fun collabEnabled(): Boolean {
        return getCollaborationController().isCollabAvailable
    }

    fun isPrivateChatRoom(): Boolean {
        return conversationData.isPrivateChatRoom()
    }

    /**
     * This is false when the conversation has no chat room.
     */
    fun isRemotelyLeft(): Boolean {
        return conversationData.chatRoom?.isOffline == true
    }

    /**
     * This is false without a chat room. Otherwise ChatApi decides, using the room's chat key.
     */
    fun isActiveRoom(): Boolean {
        conversationData.chatRoom?.let { chatRoom ->
            getChatApi().chatRoomApi.let {
                return if (it.isChatRoomActive(chatRoom.chatKey)) {
                    true
                } else {
                    false
                }
            }
        }
        return false
    }

    fun getAccountUserAtDomain(): String {
        return conversationData.accountId
    }

    /**
     * This returns 0 when sending is allowed, and also before the conversation is created.
     * Otherwise it returns the string resource id of the first failing check, in this order:
     * account missing or disabled, not registered for IM or SMS, channel disabled on the account,
     * chat room service not ready, room left or offline, room not yet active. For example, an SMS
     * chat on an enabled but unregistered account gets getSMSIMPresenceErrorMsg().
     */
    fun canSendMessages(): Int {
        if (!conversationData.isCreated()) {
            return 0
        }
        val account = conversationData.account
        if (account == null || !account.isEnabled) {
            return R.string.tNoAccountActive
        } else if (account.state != ERegistrationState.Registered && conversationData.isImType) {
            return R.string.tNoBuddiesToastAccountsIM
        } else if (account.state != ERegistrationState.Registered && conversationData.isSmsType) {
            return getSMSIMPresenceErrorMsg()
        } else if (conversationData.isImType && account.type != EAccountType.Xmpp && !account.getBool(EAccountSetting.IsIMPresence)) {
            return R.string.tIMAndPresenceDisabledForThisAccount
        } else if (conversationData.isSmsType && !account.getBool(EAccountSetting.IsSMS)) {
            return R.string.tSmsDisabledForThisAccount
        } else if (conversationData.isChatRoom && !getChatApi().isServiceAvailable(ImpsUtils.getUserAtDomainForAccount(account))) {
            return R.string.tChatRoomServiceNotReady
        } else if (conversationData.isChatRoom && conversationData.isLeft ||
                conversationData.isChatRoom && (conversationData.chatRoom == null || conversationData.chatRoom?.isOffline!!)) {
            return R.string.tUserLeftChatRoom
        } else if (conversationData.isChatRoom && !getChatApi().chatRoomApi
                        .isChatRoomActive(Jid.fromString(conversationData.chatRoomKey))) {
            return R.string.tWaitingStatus
        } else {
            return 0
        }
    }

    /**
     * The Wi-Fi message is chosen only when registration is Wi-Fi-only and there is no Wi-Fi;
     * every other case gets the general disabled message.
     */
    fun getSMSIMPresenceErrorMsg(): Int {
        return if (isWifiOnlyRegistration && noWiFiConnectivity()) {
            R.string.tNotConnectedToWiFi
        } else R.string.tSMSandIMDisabled

    }

    /**
     * Calling needs a created one-to-one conversation, at least one active SIP account, and no
     * group chat, collab or room. An XMPP buddy also needs a vCard with a softphone or at least
     * one phone number. For example, a vCard with an empty softphone and an empty phone list gives
     * false.
     */
    open fun canCall(): Boolean {
        val activeSipAccounts = getAccounts().getAccounts(AccountsFilter.ACTIVE_SIP)

        if ((!conversationData.isCreated()
        || activeSipAccounts.isEmpty()
        || conversationData.isGroupChat
        || conversationData.isCollab
        || conversationData.isChatRoom)) {
            return false
        }
        if (conversationData.isXMPPType) {
            val buddy = conversationData.buddyIfAvailabe ?: return false
            // The cast assumes every buddy of an XMPP conversation is an XmppBuddy.
            val vCard = (buddy as XmppBuddy).vCard
            return !(vCard == null
                || (TextUtils.isEmpty(vCard.softphone)
                && vCard.phoneList.isNullOrEmpty()))
        }
        return true
    }

    /**
     * A buddy can be saved only for a one-to-one, non-SMS conversation whose peer is not a buddy
     * yet, on a registered account that has IM presence or is XMPP.
     */
    fun canSaveBuddy(): Boolean {
        return (!conversationData.isGroupChat && !conversationData.isChatRoom && !conversationData.isCollab)
        && conversationData.buddyIfAvailabe == null
                && (conversationData.account?.state == ERegistrationState.Registered)
                && (!conversationData.isSmsType
                && (conversationData.account?.getBool(EAccountSetting.IsIMPresence) == true
                || conversationData.account?.type == EAccountType.Xmpp))

    }

    /**
     * A contact can be saved only for an SMS conversation with no matched local contact.
     */
    fun canSaveContact(): Boolean {
        return conversationData.isSmsType && contact == null
    }

    /**
     * This runs as offloaded work. It needs exactly one active SMS account: with none, or with two
     * or more, it clears the selection and shows a toast instead of forwarding.
     */
    fun forwardSMSTo(numbers: ArrayList<PhoneNumber>) {
        offloadLightWork(Runnable{
            val accounts = getAccounts().getAccounts(AccountsFilter.ACTIVE_SMS)
            val account: Account? = if (accounts.size == 1) accounts[0] else null

            if (account == null) {
                firePresenterEvent(Events.CLEAR_SELECTION)
                firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tNoActiveSmsAccount))
                return@Runnable
            }

            val inputText = dataProvider.selectedMessagesAsString.text
            val args = Bundle()
            // An SmsApi account forwards as SMS_API; every other account type forwards as plain
            // SMS.
            if (account.type == EAccountType.SmsApi) {
                args.putInt("CONVERSATION_TYPE", ChatType.SMS_API.typeId)
            } else {
                args.putInt("CONVERSATION_TYPE", ChatType.SMS.typeId)
            }
            args.putString("KEY_ACCOUNT", account.nickname)
            args.putParcelableArrayList("RAW_SMS_NUMBERS", numbers)
            args.putString("INPUT_TEXT", inputText)

            firePresenterEvent(Events.FORWARD_MESSAGES, args)
        })
    }

    /**
     * Rejected files are reported right away on the calling thread. The rest runs as offloaded
     * work, where the forward bundle is built from the selected text and the files that can be
     * forwarded.
     */
    fun forwardSelectedMessagesTo(buddyList: java.util.ArrayList<String>) {

        // notify user about files that cannot be forwarded
        val rejectedFilesList = arrayListOf<MessageListItemData>()
        dataProvider.selectedFileTransferMessages.forEach { messageListItemData ->
            val passed = messageListItemData.isTransferValidForForwarding

            if (passed == false) {
                rejectedFilesList.add(messageListItemData)
            }
        }

        if (rejectedFilesList.size > 0) {
            firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tMessagesNotForwared))
        }

        offloadLightWork(Runnable {

            if (!isBuddyListValid(buddyList)) {
                firePresenterEvent(Events.SHOW_TOAST, R.string.tUnableToCreateSessionForBuddies)
                return@Runnable
            }

            // Invalid transfers are dropped. A transfer with no file path is sent as an empty
            // string.
            val fileList = dataProvider.selectedFileTransferMessages.filter { messageListItemData ->
                messageListItemData.isTransferValidForForwarding
            }.map {
                it.filePath ?: ""
            }

            var inputText = dataProvider.selectedMessagesAsString.text

            val args = Bundle()
            args.putStringArrayList("BUDDY_IDS", buddyList)

            if (fileList.isNotEmpty()) {
                args.putStringArray("FILES_TO_SEND", fileList.toTypedArray())
            }

            // The text is held to the same 1000 limit as getMessageMaxLength. For example, 1200
            // characters are cut to 1000 and a toast is shown.
            if (inputText.length > 1000) {
                inputText = SdkStringCutter.truncate(inputText, 1000)
                firePresenterEvent(Events.SHOW_TOAST, R.string.tMaxMeassage)
            }
            // The session type defaults to XMPP. More than one key makes it GROUPCHAT_XMPP. A
            // single SIP or SMSAPI participant maps to SIP or SMS_API. An empty list stays XMPP.
            var sessionType = ChatType.XMPP.typeId

            if (buddyList.isNotEmpty()) {
                if (buddyList.size > 1) {
                    sessionType = ChatType.GROUPCHAT_XMPP.typeId
                } else {
                    val firstParticipant = Participant(buddyList[0])

                    if (firstParticipant.type == Participant.EParticipantType.SIP) {
                        sessionType = ChatType.SIP.typeId
                    } else if (firstParticipant.type == Participant.EParticipantType.SMSAPI) {
                        sessionType = ChatType.SMS_API.typeId
                    }
                }
            }


            // Blank text is left out, so a forward of only files carries no INPUT_TEXT.
            if (!inputText.isBlank()) {
                args.putString("INPUT_TEXT", inputText)
            }

            args.putInt("CONVERSATION_TYPE", sessionType)

            firePresenterEvent(Events.FORWARD_MESSAGES, args)
        })
    }

    /**
     * Each key must resolve to a real account rather than the "NO_ACCOUNT_ID" marker. Since all()
     * is true on an empty list, an empty list passes.
     */
    private fun isBuddyListValid(buddyList: ArrayList<String>): Boolean {
        return buddyList.all {
            BuddyKeyUtils.getAccountFromNewBuddyKey(it) != "NO_ACCOUNT_ID"
        }
    }

    /**
     * File transfer is offered only in one-to-one XMPP chats, and only when the feature setting is
     * on.
     */
    fun isFileTransferEnabled(): Boolean {
        return conversationData.isXMPPType &&
                !conversationData.isGroupChat &&
                !conversationData.isCollab &&
                getSettings().getBool(ESetting.FeatureFileTransfer)
    }

    fun getXmppBuddies(): XmppBuddies {
        return BriaGraph.xmppBuddies
    }

    /**
     * Group and collab chats share a fixed title; every other chat uses its own conversation
     * title.
     */
    fun getTitle(): String {
        return if (conversationData.isGroupChat || isCollab()) {
            getString(R.string.tGroupChat)
        } else conversationData.conversationTitle

    }

    fun getParticipantNames(): String {
        return conversationData.participantsSet.getShortParticipantList(context)
    }

    /**
     * This returns a copy, so callers can change it without touching the participant set.
     */
    fun getParticipantList(): ArrayList<String> {
        return ArrayList(conversationData.participantsSet.setOfBuddyKeys)
    }

    /**
     * This returns a bundle only for one-to-one chats. IM chats use the buddy's bundle, or null
     * when there is no buddy, and other chats use the matched contact.
     */
    fun getParticipantBundle(): Bundle? {
        if (!conversationData.isGroupChat && !isChatRoom()) {
            if (conversationData.isImType) {
                return conversationData.buddyIfAvailabe?.toBundle()
            } else if (contact != null) {
                return getContactBundle(contact)
            }
        }
        return null
    }

    /**
     * The contact id is null when no contact is given.
     */
    private fun getContactBundle(contact: Contact?): Bundle {
        return Bundle().apply {
            putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.BUDDIES)
            putString("CONTACT_SUB_TYPE", "SIP")
            putString("CONTACT_ID", contact?.id)
        }
    }


    fun getBuddyByDisplayName(displayName: String): XmppBuddy? {
        return getXmppBuddies().getXmppBuddyByDisplayName(displayName)
    }

    /**
     * The previous invite request is disposed first. When the URL arrives, it is sent into this
     * conversation and a collaboration is started if none is live. Errors are only logged.
     */
    fun startHostWithParticipantInvite() {
        mInviteDisposable?.dispose()
        mInviteDisposable = getCollaborationController()
            .rx()
            .getInviteUrl()
            .subscribe(
                { invite: ReactiveCollabApiImpl.ConferenceInvite ->
                    sendMessage(invite.url)

                    if (!getCollaborationController().isConferenceLive()) {
                        getCollaborationController().startCollaboration(null)
                    }
                },
                { e: Throwable ->
                    Log.e(TAG, "startHostWithParticipantInvite: $e")
                }
            )
    }

    /**
     * This does the same as startHostWithParticipantInvite but never starts a collaboration.
     * Errors are only printed.
     */
    fun inviteParticipantToJoinConf() {
        mInviteDisposable?.dispose()
        mInviteDisposable = getCollaborationController()
            .rx()
            .getInviteUrl()
            .subscribe(
                { invite: ReactiveCollabApiImpl.ConferenceInvite ->
                    sendMessage(invite.url)
                },
                { e: Throwable -> e.printStackTrace() }
            )
    }

    fun getCollaborationController(): CollaborationController {
        return BriaGraph.collaborationController
    }

    fun isConferenceLive(): Boolean {
        return getCollaborationController().isConferenceLive()
    }

    fun isConferenceHosted(): Boolean {
        return ParticipantManager.isCurrentUserModerator()
    }

    /**
     * This is a one-element list. A missing participant key becomes an empty string.
     */
    fun getPhoneList(): ArrayList<String> {
        return arrayListOf(conversationData.participantKey ?: "")
    }

    fun hasParticipants(): Boolean {
        return conversationData.participantsSet.isNotEmpty()
    }

    /**
     * The text starts with the localized "To" label, and each participant name follows as a
     * rounded chip. A chip gets the active color only when both the participant and the
     * conversation are active. For two participants the text reads "To", two spaces, " Ann ", two
     * spaces, " Bob ".
     */
    fun getParticipantsText(): CharSequence {
        val builder = SpannableStringBuilder(context.getString(R.string.tTo))
        val participants = conversationData.participantsSet.list
        for (participant in participants) {
            val participantName = participant.name
            val spannableItem = SpannableString(" $participantName ")

            val participantBackgroundColor: Int = if (conversationData.isParticipantActive(participant) && conversationData.isActive()) {
                R.color.participant_background_active_color
            } else {
                R.color.participant_background_inactive_color
            }

            spannableItem.setSpan(RoundedBackgroundSpan(context, participantBackgroundColor, R.color.black), 0, spannableItem.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append("  ")
            builder.append(spannableItem)
        }
        return builder
    }

    fun isImType(): Boolean {
        return conversationData.isImType
    }

    fun isSMS(): Boolean {
        return conversationData.isSmsType
    }

    /**
     * Remote sync applies only to created one-to-one XMPP chats whose account allows it.
     */
    fun remoteSyncEnabled(): Boolean {
        return conversationData.isCreated()
                && conversationData.type == ChatType.XMPP
                && RemoteSyncUtil.remoteSyncEnabled(conversationData.account)
    }

    fun isTypingVisible(): Observable<Boolean> {
        return isTypingVisibleObservable
    }

    /**
     * This needs at least one installed activity that can handle speech recognition, and the voice
     * input feature setting.
     */
    fun isVoiceInputEnabled(): Boolean {
        return context.packageManager.queryIntentActivities(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).size > 0 &&
                getSettings().getBool(ESetting.FeatureVoiceInput)
    }

    fun getImListAdapterMentionsHelper(): ImListAdapterMentionsHelper {
        return BriaGraph.imListAdapterMentionsHelper
    }

    fun isDeleteMenuItemVisible(): Boolean {
        return !conversationData.isChatRoom
    }

    /**
     * Deleting is offered only for an active room that the user owns.
     */
    fun isDeleteChatRoomMenuItemVisible(): Boolean {
        val chatRoomActive = isChatRoomActive()
        if (chatRoomActive && conversationData.chatRoom != null) {
            return conversationData.chatRoom?.isUserOwner ?: false
        }
        return false
    }

    /**
     * Leaving is offered for an active room the user does not own, and for any chat room that is
     * offline.
     */
    fun isLeaveRoomMenuItemVisible(): Boolean {
        val chatRoomActive = isChatRoomActive()
        if (chatRoomActive && conversationData.chatRoom?.isUserOwner == false) {
            return true
        }
        return isChatRoom() && conversationData.chatRoom?.isOffline == true
    }

    fun isPresenceIconVisible(): Boolean {
        return !conversationData.isChatRoom && !conversationData.isCollab
    }

    /**
     * The checks run in order: chat room, group chat (available or disabled, depending on ChatApi
     * activity), SMS, the buddy's own icon, and then the unknown icon as a fallback.
     */
    open fun getPresenceIcon(): Drawable {
        if (conversationData.isChatRoom) {
            return resources.getDrawable(R.drawable.icon_group_available)
        } else if (conversationData.isGroupChat) {
            return if (getChatApi().isActive(conversationData.id)) {
                resources.getDrawable(R.drawable.icon_group_available)
            } else {
                resources.getDrawable(R.drawable.icon_group_disabled)
            }
        } else if (conversationData.isSmsType) {
            return resources.getDrawable(R.drawable.im_sms_icon)
        } else if (conversationData.buddyIfAvailabe != null) {
            return conversationData.buddyIfAvailabe!!.getPresenceIcon(context)!!
        }
        return resources.getDrawable(R.drawable.ic_presence_unknown)
    }

    /**
     * A chat room shows its topic. A one-to-one chat shows the buddy's presence note. Anything
     * missing becomes an empty string.
     */
    open fun getSubtitleText(): String {
        if (conversationData.isChatRoom) {
            return conversationData.chatRoom?.topic ?: ""
        }

        val buddy = conversationData.buddyIfAvailabe
        return if (buddy != null) {
            buddy.presence?.getPresenceNote(context) ?: ""
        } else ""
    }

    /**
     * Parsing runs on the io scheduler. The result goes to ConvPresenterParseResultConsumer
     * together with the original bundle. The subscription is kept in disposables so that onDestroy
     * cancels a parse still in progress.
     */
    @SuppressLint("CheckResult")
    fun initConversation(bundle: Bundle) {
        disposables.add(
            conversationData.parseFromBundle(bundle)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    ConvPresenterParseResultConsumer(this, bundle),
                    {
                        CrashInDebug.with(TAG, it)
                    }
                )
        )
    }

    /**
     * The number of phone numbers decides the action: none is only logged, one is called directly,
     * and more than one asks the view to show a chooser.
     */
    private fun callXmppBuddy() {
        val buddy = conversationData.buddyIfAvailabe
        if (buddy == null) {
            CrashInDebug.with(TAG, "Buddy not found.")
            return
        }
        val xmppBuddy = buddy as? XmppBuddy
        if (xmppBuddy == null) {
            CrashInDebug.with(TAG, "Not an XMPP buddy.")
            return
        }
        val numbers = ChooseNumberOfXmppBuddyPresenter.getNumbers(xmppBuddy)
        if (numbers.isEmpty()) {
            Log.e(TAG, "callXmppBuddy - unexpected case: xmpp buddy has no phone numbers")
        } else if (numbers.size == 1) {
            callXmppNumber(numbers[0])
        } else if (numbers.size > 1) {
            firePresenterEvent(Events.SHOW_XMPP_NUMBER_CHOOSER, xmppBuddy)
        }

    }

    /**
     * The call is placed from the primary account's nickname, which may be null. The buddy's
     * display name is used when there is one.
     */
    fun callXmppNumber(number: String?) {
        val from = getAccounts().primaryAccount?.nickname
        val displayName = conversationData.buddyIfAvailabe?.displayName ?: ""
        getPhoneCtrl().call(number, from, displayName, CallData.ECallType.Generic)
    }

    /**
     * The SIP address comes from the first participant's key. SMS_API chats, and chats without an
     * account, call from the primary account instead. Nothing happens when no nickname is found.
     * When the phone controller refuses the call, its last error, if any, goes to the view as
     * ON_IM_ERROR.
     */
    open fun callSipNumber() {
        val firstParticipantKey = conversationData.participantsSet?.getFirstParticipantKey()
        if (!TextUtils.isEmpty(firstParticipantKey)) {
            val addressForSip = BuddyKeyUtils.getImAdressFromNewBuddyKey(firstParticipantKey)

            val displayName = conversationData.conversationTitle
            var account = conversationData.account

            if (getConversationType() === ChatType.SMS_API) {
                account = getAccounts().primaryAccount
            }

            var from = account?.nickname
            if (account == null) {
                from = getAccounts().primaryAccount?.nickname
            }

            if (!TextUtils.isEmpty(from)) {
                BIAnalytics.get().reportUIClick("dial-from-IM")
                if (!getPhoneCtrl().call(addressForSip, from!!, displayName, CallData.ECallType.Generic)) {
                    getPhoneCtrl().lastError?.let { firePresenterEvent(ConvPresenter.Events.ON_IM_ERROR, it) }
                }
            }
        }
    }

    /**
     * The current participants are copied and the new keys are added to the copy. A one-to-one
     * chat cannot grow in place, so a new GROUPCHAT_XMPP conversation is started with the combined
     * keys; for example, a chat with A plus B and C starts a group of A, B and C. An existing
     * group chat gets the combined set through ChatApi.
     */
    fun addParticipants(buddyList: ArrayList<String>) {
        if (!canAddMoreParticipants()) {
            firePresenterEvent(Events.SHOW_TOAST, R.string.tAddParticipantFailed)
            return
        }

        val destinationSet = ParticipantsSet(conversationData.participantsSet)
        buddyList.forEach { buddyKey ->
            destinationSet.add(Participant(buddyKey))
        }

        if (!conversationData.isGroupChat) {
            val args = Bundle().apply {
                putInt("CONVERSATION_TYPE", ChatType.GROUPCHAT_XMPP.typeId)
                putStringArrayList("BUDDY_IDS", ArrayList(destinationSet.setOfBuddyKeys))
            }
            firePresenterEvent(Events.START_CONVERSATION, args)
        } else {
            conversationData.imConversationData?.also {
                getChatApi().addParticipants(it, destinationSet)
            }
        }
    }

    /**
     * The call is refused when provisioning is on and the user is not logged in, and again when
     * canCall fails. After that, SIP and SMS chats dial the participant, one-to-one XMPP chats go
     * through the buddy's numbers, and other types do nothing.
     */
    fun call() {
        if (getSettings().getBool(ESetting.FeatureProvisioning) && getProvisioning().loginState !== EProvisioningState.LoggedIn) {
            Log.w(TAG, "call - Trying to call when logged out")
            return
        }

        if (!canCall()) {
            Log.w(TAG, "call - Trying to call with no registered accounts")
            return
        }

        if (conversationData.isSipType || conversationData.isSmsType) {
            callSipNumber()
        } else if (conversationData.type === ChatType.XMPP) {
            callXmppBuddy()
        }
    }

    fun getOwnPresenceManager(): OwnPresenceManager {
        return BriaGraph.ownPresenceManager
    }

    /**
     * This runs as offloaded work and does nothing before the conversation is created. It stops
     * the typing notice and drops the draft, removes whichever records exist (IM conversation,
     * chat and room), shows a toast and leaves the screen.
     */
    fun handleDeleteConversation() {
        offloadLightWork(Runnable {
            if (conversationData.isCreated()) {
                sendTypingNotification(false)
                setLastUnsentMessage(null)
                conversationData.imConversationData?.also {
                    getImData().removeConversation(it)
                }
                conversationData.chatData?.also {
                    getImData().chatRepo.deleteChat(it)
                }
                conversationData.chatRoom?.also {
                    getChatApi().chatRoomApi.deleteRoom(it)
                }
                firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tSessionDeleted))
                cleanAndGoUp()
            }
        })
    }

    /**
     * The elvis operator binds tighter than &&, so a missing account counts as false rather than
     * failing.
     */
    fun isHardwiredSession(): Boolean {
        return getSettings().getBool(ESetting.FeatureX) && conversationData.account?.getBool(EAccountSetting.Hardwired) ?: false
    }

    /**
     * This matches the 1000-character cut applied when forwarding.
     */
    fun getMessageMaxLength(): Int = 1000

    fun getFileTransferActionsHandler(): FileTransferActionsHandler = fileTransferActionsHandler

    /**
     * The transfer is accepted when the storage write permission is granted, and rejected
     * otherwise.
     */
    fun acceptIncomingFileClicked(messageListItemData: MessageListItemData) {
        mLazy.permissionHelper.executeDependingOnPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                { fileTransferActionsHandler.accept(messageListItemData) },
                { fileTransferActionsHandler.reject(messageListItemData) },
                132,
                getString(R.string.tFileWritePermissionRequestExplanation)
        )
    }

    /**
     * run makes this return a Boolean. It returns false for blank input or an uncreated
     * conversation, and true once the send is dispatched, even when no target record is present.
     * Chat rooms, and collab chats while rooms are on, send through the chat room. Other chats try
     * both the chat record and the IM conversation record.
     */
    fun sendMessage(message: String) = run {
        Log.d(TAG, "Sending message...")
        // The predicate strips every character at or below space, so tabs and newlines go too. For
        // example, "  hi\n" becomes "hi".
        var msg = message.trim { it <= ' ' }

        // Not supposed to send empty messages.
        if (msg.isEmpty()) {
            Log.w(TAG, "Blank message.")
            false
        } else {
            if (getSettings().getBool(ESetting.FeatureInsertUnicodeEmoticons)) {
                msg = EmoticonUtils.injectEmoticons(msg)
            }
            if (!conversationData.isCreated()) {
                false
            } else {

                if (isChatRoom() || (isCollab() && getChatApi().chatRoomsEnabled())) {
                    conversationData.chatRoom?.also {
                        getChatApi().sendMessage(it, msg)
                    }
                } else {
                    conversationData.chatData?.also { getChatApi().sendMessage(it, msg) }
                    conversationData.imConversationData?.also { getChatApi().sendMessage(it, msg) }
                }
                true
            }
        }
    }

    /**
     * The subscription is kept in disposables. A false result shows the send-failed toast; errors
     * are only printed.
     */
    fun sendImages(selectedImages: Array<String>?) {
        selectedImages?.let {
            val setItemTask: Disposable = getChatApi().sendImages(it, conversationData.id)
                    .subscribeOn(Schedulers.io())
                    .subscribe(Consumer<Boolean> { result: Boolean? ->
                        if (result == false) firePresenterEvent(ConvPresenter.Events.SHOW_TOAST, R.string.tSendFileUnable)
                    }, Consumer<Throwable> { e -> e.printStackTrace() })
            disposables.add(setItemTask)
        }
    }

    /**
     * This works like sendImages, but the toast text is resolved here before it is fired.
     */
    fun sendFiles(selectedFiles: Array<String>?) {
        selectedFiles?.let {
            val setItemTask = getChatApi().sendFiles(it, conversationData.id)
                .subscribeOn(Schedulers.io())
                .subscribe({ result: Boolean? ->
                    if (result == false) firePresenterEvent(ConvPresenter.Events.SHOW_TOAST, getString(R.string.tSendFileUnable))
                }, { e: Throwable -> e.printStackTrace() })
            disposables.add(setItemTask)
        }
    }

    /**
     * Each selected file transfer is rejected through ChatApi before the provider deletes the
     * selected rows.
     */
    fun deleteSelectedMessages() {

        dataProvider.selectedFileTransferMessages.forEach {
            getChatApi().rejectMessage(it)
        }
        dataProvider.deleteSelectedMessages()

        firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tMessagesDeleteSuccess))
    }

    /**
     * When the repository has no room info for the Jid, fresh info is made with empty text fields
     * and the current time. An already active room just opens its local record, if one exists.
     * Otherwise the join needs an active account with an SDK XMPP account. It then listens for
     * this room's errors, where ROOM_NOT_FOUND shows a toast, and for the room being added, which
     * opens it. Both subscriptions last until disposables is cleared.
     */
    fun joinRoom(roomInviteJid: String) {
        val jid = Jid.fromString(roomInviteJid)
        var roomInfo = getImData().chatRepo.getRoomInfoByJid(jid)
        if (roomInfo == null) {
            roomInfo = LocalRoomInfo("", "", jid, creationTime = System.currentTimeMillis())
        }

        if (getChatApi().chatRoomApi.isChatRoomActive(jid)) {
            val localExistingRoom = getImData().chatRepo.getChatRoomByJid(jid)
            if (localExistingRoom != null) {
                goToChatRoom(localExistingRoom)
            }
        } else {
            val account = conversationData.account
            if (account == null || !account.isActive) {
                firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tErrorJoiningChatRoom))
                return
            }
            val sdkXmppAccount = account.sdkXmppAccount ?: return

            getChatApi().chatRoomApi.joinRooms(listOf(roomInfo), sdkXmppAccount)
            disposables.add(
                getChatApi().chatRoomApi.onErrorEventObservable
                    .filter {
                        it.chatKey == jid
                    }.subscribe(
                        { chatRoomErrorEvent: ChatRoomErrorEvent ->
                            when (chatRoomErrorEvent.type) {
                                ChatRoomErrorType.ROOM_NOT_FOUND -> firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tRoomNotAvailable))
                                else -> {
                                }
                            }
                        }, { e: Throwable -> e.printStackTrace() }

                    )
            )
            disposables.add(
                getImData().chatRepo.onRoomAddedObservable
                    .flatMapIterable { it }
                    .filter { it.chatKey == jid }
                    .subscribe(
                        { room ->
                            goToChatRoom(room)
                        }, { e: Throwable -> e.printStackTrace() }
                    )
            )
        }
    }

    /**
     * The target room is passed by its database id.
     */
    private fun goToChatRoom(it: ChatRoom) {
        val args = Bundle(1).apply {
            putLong("CHAT_ROOM", it.id)
        }
        firePresenterEvent(Events.GO_TO_CHAT_ROOM, args)
    }

    /**
     * The notice is sent only for a created conversation, with its id and type.
     */
    fun sendTypingNotification(typing: Boolean) {
        if (conversationData.isCreated()) {
            getChatApi().setComposingMessage(conversationData.id, conversationData.type, typing)
        }
    }

    fun shouldParseHyperlinks() = getSettings().getBool(ESetting.ImHyperlinkPreview)

    /**
     * The chat API observer is attached only while the view is subscribed.
     */
    @MainThread
    override fun onSubscribe() {
        super.onSubscribe()
        getChatApi().attachObserver(mChatApiObserver)
    }

    /**
     * This undoes onCreate's attachments. It also cleans the provider, clears the Rx subscriptions
     * and disposes any pending invite request before calling the base class.
     */
    @MainThread
    override fun onDestroy() {

        BriaGraph.buddies.observable.detachObserver(mBuddyCtrlObserver)
        getAccounts().detachChangeObserver(this)
        getAccounts().detachStateObserver(this)
        getSettings().detachObserver(this)

        if (mNetworkModule != null) {
            mNetworkModule.detachObserver(this)
        }
        dataProvider.clean()
        disposables.clear()
        mInviteDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * This is the counterpart of onSubscribe.
     */
    override fun onUnsubscribe() {
        super.onUnsubscribe()
        getChatApi().detachObserver(mChatApiObserver)
    }

    /**
     * Any change to the conversation data becomes CONVERSATION_UPDATED. The weak attachments rely
     * on the fields and the presenter itself staying reachable, and onDestroy detaches all of
     * them.
     */
    @SuppressLint("WrongConstant")
    @MainThread
    override fun onCreate() {
        super.onCreate()

        val disposable: Disposable = conversationData.dataChangedObservable
            .subscribe(
                { firePresenterEvent(Events.CONVERSATION_UPDATED) },
                { e: Throwable -> e.printStackTrace() }
            )

        disposables.add(disposable)

        BriaGraph.buddies.observable.attachWeakObserver(mBuddyCtrlObserver)
        getAccounts().attachChangeObserver(this)
        getAccounts().attachStateObserver(this)
        getSettings().attachWeakObserver(this, observedSettings)
        getSettings().attachWeakOwnerObserver(this)
        mNetworkModule?.attachWeakObserver(this)

        initObservables()
    }

    /**
     * This is true only when the bundle has a conversation id that equals this conversation's id.
     */
    fun isSameId(args: Bundle): Boolean {
        return args.containsKey("CONVERSATION_ID") &&
                args.getLong("CONVERSATION_ID") == conversationData.id
    }

    /**
     * For example, a length of 42 gives "42 / 160".
     */
    fun getSMSCounterValue(length: Int): String {
        return "$length / 160"
    }

    /**
     * The counter shows only for created SMS chats, and only when the length-limit setting is on.
     */
    fun showCounterVisibility(): Boolean {
        return conversationData.isCreated() && conversationData.isSmsType &&
                getSettings().getBool(ESetting.FeatureLimitSMSCompositionLength)
    }

    /**
     * IM chats and chat rooms are closed when ImPresence is off, and SMS chats are closed when Sms
     * is off.
     */
    internal fun validateConversation() {
        if ((conversationData.isImType || conversationData.isChatRoom) && !getSettings().getBool(ESetting.ImPresence)) {
            cleanAndGoUp()
        } else if (conversationData.isSmsType && !getSettings().getBool(ESetting.Sms)) {
            cleanAndGoUp()
        }
    }

    /**
     * Both the conversation state and the message provider are cleared before the view is asked to
     * go up.
     */
    internal fun cleanAndGoUp() {
        conversationData.clean()
        dataProvider.clean()
        Log.getCallerStackStr(20)
        firePresenterEvent(Events.GO_UP)
    }

    /**
     * Only state changes of this conversation's account refresh the chat state.
     */
    override fun onStateChanged(account: Account, state: ERegistrationState) {
        if (conversationData.account == account) {
            firePresenterEvent(Events.CHAT_STATE_CHANGED)
        }
    }

    override fun onChannelStateChanged(account: Account, channel: AbstractRegistrationManager.RegistrationChannelId, state: IRegistrationChannelState) {}

    /**
     * Added, removed and updated accounts are merged into one list, and a null list counts as
     * empty. The event fires only when this conversation's account is among them.
     */
    override fun onAccountsChanged(changes: AccountsChangeInfo?) {
        val changedAccountsList = (changes?.addedAccounts ?: emptyList<Account>())
            .plus(changes?.removedAccounts ?: emptyList<Account>())
            .plus(changes?.updatedAccounts ?: emptyList<Account>())

        conversationData.account?.let {
            if (changedAccountsList.contains(it)) {
                firePresenterEvent(Events.CHAT_STATE_CHANGED)
            }
        }
    }

    /**
     * Any network change can alter which menu items apply, so the menu is rebuilt on connect and
     * on disconnect.
     */
    override fun onNetworkConnected(con: INetworkObserver.ENetworkType, mobile: INetworkObserver.EMobileType) {
        firePresenterEvent(Events.INVALIDATE_MENU)
    }

    override fun onNetworkDisconnected() {
        firePresenterEvent(Events.INVALIDATE_MENU)
    }

    /**
     * Changes are ignored until the conversation is created. The screen is then closed only when
     * the setting for this chat's own channel was changed and is now off.
     */
    override fun onSettingsChanged(changed: Set<ESetting>) {
        if (!conversationData.isCreated()) {
            return
        }
        if (changed.contains(ESetting.ImPresence) && conversationData.isImType) {
            if (!getSettings().getBool(ESetting.ImPresence)) {
                cleanAndGoUp()
            }
        } else if (changed.contains(ESetting.Sms) && conversationData.isSmsType) {
            if (!getSettings().getBool(ESetting.Sms)) {
                cleanAndGoUp()
            }
        }
    }

    /**
     * A new settings owner closes the conversation.
     */
    override fun onOwnerChanged() {
        cleanAndGoUp()
    }

    /**
     * Only a successful result for request code 524 is handled. The first recognized phrase is
     * handed to the view to insert.
     */
    override fun onActivityResult(a: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(a, requestCode, resultCode, data)
        if (requestCode == 524 && resultCode == Activity.RESULT_OK) {
            val result = data!!.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (result != null && result.size > 0) {
                Log.d(TAG, "Voice Input got this: " + result[0])
                firePresenterEvent(Events.ADD_MESSAGE_WORD, result[0])
            }
        }
    }

    /**
     * An empty list that is not loading, outside a chat room, deselects every conversation.
     * Otherwise the active conversation is published with its id and list filter: SMS, chat room
     * or IM. Before creation, PUBLISH_ACTIVE_CONVERSATION fires with an empty bundle.
     */
    internal fun publishActiveConversation() {
        if (dataProvider.isEmpty() && !dataProvider.loading.get() && !isChatRoom()) {
            val args = Bundle()
            args.putString("ACTION", "DESELECT_ALL_CONVERSATIONS")
            firePresenterEvent(Events.DESELECT_ALL_CONVERSATIONS, args)
        } else {
            val args = Bundle()
            if (conversationData.isCreated()) {
                args.putLong("CONVERSATION_ID", conversationData.id)
                args.putString("ACTION", "SELECT_ACTIVE_CONVERSATION")
                args.putSerializable("SESSION_TYPE", conversationData.run {
                    when {
                        isSmsType -> ConversationListDataProvider.FilterType.SMS
                        isChatRoom -> ConversationListDataProvider.FilterType.CHAT_ROOM
                        else -> ConversationListDataProvider.FilterType.IM
                    }
                })
            }
            firePresenterEvent(Events.PUBLISH_ACTIVE_CONVERSATION, args)
        }
    }

    override fun onListLoading() {}

    /**
     * The count is not used; every load republishes the active conversation.
     */
    override fun onListLoaded(count: Int) {
        publishActiveConversation()
    }

    /**
     * The selected text is built as offloaded work, and then sent to the view for the clipboard.
     */
    fun prepareSelectedMessagesForCopying() {
        offloadLightWork(Runnable {
            val inputText = dataProvider.selectedMessagesAsString
            firePresenterEvent(Events.SEND_TO_CLIPBOARD, inputText)
        })
    }

    /**
     * The lookup runs on the io scheduler, and the result is handled on the main thread. contact
     * is replaced, with null when nothing matched. A found display name becomes the conversation
     * title, and the menu is refreshed either way.
     */
    internal fun findContactByNumberAsync(number: String) {
        BriaGraph.contactsApi.getContact().byNumber(number).withAllData()
            .asSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { optional ->
                    contact = if (optional.hasValue) optional.value else null
                    contact?.displayName?.let {
                        conversationData.setConversationText(it)
                        firePresenterEvent(Events.TITLE_UPDATED, it, 100)
                    }
                    firePresenterEvent(Events.INVALIDATE_MENU)
                },
                {
                    CrashInDebug.with(TAG, it)
                }
            )
            .addTo(disposables)
    }

    /**
     * A non-blank incoming text is joined to the stored draft with a single space. For example,
     * draft "hello" plus "world" gives "hello world", and no draft gives "world". Blank incoming
     * text leaves the draft as it is, which may be null. The text is appended to the draft's own
     * Editable.
     */
    internal fun prepareInputText(incomingTextForTextEdit: String?) {
        val lastMessageFromDraftsString = getLastUnsentMessage()
        var inputString: Editable? = lastMessageFromDraftsString

        if (!incomingTextForTextEdit.isNullOrBlank()) {
            if (inputString == null) {
                inputString = SpannableStringBuilder()
            }

            if (!inputString.isBlank()) {
                inputString.append(" ")
            }

            inputString.append(incomingTextForTextEdit)
        }

        firePresenterEvent(Events.SET_INPUT_TEXT, inputString)
    }

    /**
     * These are bundle keys and action values shared with other screens.
     */
    companion object {
        val KEY_CHAT_ACTION = "ACTION"

        val KEY_CHAT_MESSAGE = "MESSAGE"

        val ACTION_FORWARD = "FORWARD"

        const val KEY_TEXT_FOR_TEXT_EDIT = "KEY_TEXT_FOR_TEXT_EDIT"
    }
}
