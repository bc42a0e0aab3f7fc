/*
 * Drives one open conversation screen. It resolves a chat from a launch Bundle, tells the view
 * what to draw and which menus to enable, and turns user actions into work. Those actions are
 * send, forward, call, save contact, delete and invite, and each becomes a call on the chat, the
 * phone controller or the collaboration controller, or an Event the view handles. initConversation
 * fills the nullable chat field and its messages provider, then fires CONVERSATION_INITIALIZED,
 * CONVERSATION_UPDATED and SET_INPUT_TEXT in that order. Nearly every getter reads chat and falls
 * back to a neutral value while it is null, and cleanAndGoUp resets it whenever the conversation
 * must close. Observers attached in onCreate are detached in onDestroy, which also disposes the Rx
 * subscriptions held here.
 */
package com.lanvino.voip.ui.main.im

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
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.collaboration.CollaborationController
import com.lanvino.common.controller.collaboration.rx.impl.ParticipantManager
import com.lanvino.common.controller.contacts.buddy.XmppBuddies
import com.lanvino.common.controller.contacts.buddy.XmppBuddy
import com.lanvino.common.controller.contacts.local.Contact
import com.lanvino.common.controller.contacts.local.data.PhoneNumber
import com.lanvino.common.controller.im.BuddyKeyUtils
import com.lanvino.common.controller.im.ChatApi
import com.lanvino.common.controller.im.DraftInstantMessages
import com.lanvino.common.controller.im.IChatApi
import com.lanvino.common.controller.im.ImData
import com.lanvino.common.controller.im.adapter.IDataProviderEvents
import com.lanvino.common.controller.im.adapter.ImListAdapterMentionsHelper
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.controller.im.roomdb.entities.ChatRoomState
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.v2.AbstractChat
import com.lanvino.common.controller.im.v2.ChatMessagesProvider
import com.lanvino.common.controller.im.v2.ChatModule
import com.lanvino.common.controller.im.v2.ChatParticipant
import com.lanvino.common.controller.im.v2.ChatParticipantState
import com.lanvino.common.controller.im.v2.FileTransferActionsHandler
import com.lanvino.common.controller.im.v2.XmppChat
import com.lanvino.common.controller.phone.PhoneController
import com.lanvino.common.controller.presence.OwnPresenceManager
import com.lanvino.common.controller.provisioning.core.EProvisioningState
import com.lanvino.common.controller.provisioning.core.IProvisioning
import com.lanvino.common.controller.remotesync.RemoteSyncUtil
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.controller.settings.core.ISettingsObserver
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.mdm.MdmUtils
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.network.INetworkObserver
import com.lanvino.common.network.NetworkModule
import com.lanvino.common.sdkwrapper.CallData
import com.lanvino.common.uiframework.presenters.AbstractPresenter
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum
import com.lanvino.common.uireusable.RoundedBackgroundSpan
import com.lanvino.common.uireusable.datatypes.MessageListItemData
import com.lanvino.common.util.CrashInDebug
import com.lanvino.common.util.EmoticonUtils
import com.lanvino.common.util.GlobalConstants
import com.lanvino.common.util.Log
import com.lanvino.common.util.ThreadExecutors
import com.lanvino.common.util.Utils
import com.lanvino.common.util.Validator
import com.lanvino.common.util.im.Participant
import com.lanvino.common.util.im.SdkStringCutter
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.contacts.ChooseNumberOfXmppBuddyPresenter
import com.lanvino.voip.ui.main.contacts.ContactEditPresenter
import com.lanvino.voip.ui.main.im.chatroom.add.getUserAtDomain

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.EnumSet

@Suppress("UNCHECKED_CAST", "LocalVariableName")
open class ConvPresenterNew : AbstractPresenter(), INetworkObserver, ISettingsObserver, IDataProviderEvents {
	private val TAG = "ConvPresenter"

	/**
	 * Event types the view reacts to; payloads vary by event, e.g. a Bundle for FORWARD_MESSAGES
	 * and GO_TO_CONTACT_EDIT_SCREEN, a string resource id or text for SHOW_TOAST.
	 */
	enum class Events : IPresenterEventTypeEnum {
		GO_UP, PUBLISH_ACTIVE_CONVERSATION, DESELECT_ALL_CONVERSATIONS, USER_TYPING, CONVERSATION_INITIALIZED, CONVERSATION_UPDATED, SET_INPUT_TEXT, TITLE_UPDATED, GO_TO_CONTACT_EDIT_SCREEN, GO_TO_ADD_XMPP_BUDDY_SCREEN, SHOW_XMPP_NUMBER_CHOOSER, ON_IM_ERROR, SHOW_TOAST, FORWARD_MESSAGES, START_CONVERSATION, CHAT_STATE_CHANGED, UPDATE_ACTION_BAR, MESSAGES_FETCHED, CANCELED_LOADING, ADD_MESSAGE_WORD, CLEAR_SELECTION, UPDATE_PARTICIPANTS_BAR, SEND_TO_CLIPBOARD, GO_TO_CHAT_ROOM, INVALIDATE_MENU
	}

	/**
	 * Read once at construction; when null, network observation is skipped in onCreate and
	 * onDestroy.
	 */
	val mNetworkModule: NetworkModule? = BriaGraph.getNetworkModule()

	/**
	 * The conversation this presenter shows; null before initConversation succeeds and after
	 * cleanAndGoUp, so every reader has to tolerate null.
	 */
	private var chat: AbstractChat? = null

	/**
	 * Only these two settings are observed; onSettingsChanged closes the screen when the one
	 * matching the chat kind is turned off.
	 */
	private val observedSettings: EnumSet<ESetting> = EnumSet.of(
		ESetting.ImPresence, ESetting.Sms
	)

	/**
	 * Set from the chat's messages provider once initConversation succeeds; supplies selected
	 * messages for copy, forward and delete, and is cleaned in cleanAndGoUp and onDestroy.
	 */
	var dataProvider: ChatMessagesProvider? = null

	private var fileTransferActionsHandler: FileTransferActionsHandler? = null

	private var filesToSend: Array<String> = arrayOf()


	fun getFileTransferActionsHandler(): FileTransferActionsHandler? = fileTransferActionsHandler

	fun setFileTransferActionsHandler(fileTransferActionsHandler: FileTransferActionsHandler?) {
		this.fileTransferActionsHandler = fileTransferActionsHandler
	}




	private val providerDisposables = CompositeDisposable()

	/**
	 * Holds the single pending collaboration invite request; starting a new invite disposes the
	 * previous one so only the latest URL gets sent.
	 */
	private var mInviteDisposable: Disposable? = null

	private fun getAccounts(): IAccounts {
		return BriaGraph.getAccounts()
	}

	fun getImData(): ImData {
		return BriaGraph.getImData()
	}

	private fun getDrafts(): DraftInstantMessages {
		return BriaGraph.getDraftInstantMessages()
	}

	fun getXmppBuddies(): XmppBuddies {
		return BriaGraph.getXmppBuddies()
	}

	fun getSettings(): Settings {
		return BriaGraph.getSettings()
	}

	private fun getChatApi(): IChatApi {
		return getChatApi_2()
	}

	fun getChatApi_2(): ChatApi {
		return BriaGraph.getChatApi()
	}

	private fun getProvisioning(): IProvisioning {
		return BriaGraph.getProvisioning()
	}

	private fun getPhoneCtrl(): PhoneController {
		return BriaGraph.getPhoneCtrl()
	}

	fun getOwnPresenceManager(): OwnPresenceManager {
		return BriaGraph.getOwnPresenceManager()
	}

	fun getImListAdapterMentionsHelper(): ImListAdapterMentionsHelper {
		return BriaGraph.getImListAdapterMentionsHelper()
	}

	fun getCollaborationController(): CollaborationController {
		return BriaGraph.getCollaborationController()
	}

	/**
	 * Returns 0 when the chat has a handle and messages can be sent, otherwise a string resource
	 * id saying why not; callers such as cannedEnabled treat 0 as success.
	 */
	fun canSendMessages(): Int {
		if (chat != null && chat?.hasHandle() ?: false) {
			return 0
		}
		return R.string.tNoAccountActive
	}

	fun cannedEnabled(): Boolean {
		return canSendMessages() == 0 // no resource means all ok
	}

	/**
	 * Resolves the chat's account and returns its user@domain form, or an empty string when there
	 * is no chat or the account is not found.
	 */
	fun getAccountId(): String {
		val account = getAccounts().getAccount(chat?.accountId)
		return account?.getUserAtDomain() ?: ""
	}

	/**
	 * -1 marks that no conversation is loaded.
	 */
	fun getId(): Long = chat?.dbId ?: -1L

	/**
	 * The draft lives on the chat itself, so with no chat loaded the text is dropped.
	 */
	fun setLastUnsentMessage(lastUnsentMessage: Editable?) {
		chat?.draft = lastUnsentMessage
	}

	val lastUnsentMessage: Editable?
		get() = chat?.draft


	/**
	 * One-to-one chats show the participant as "first last", e.g. "Ann Lee"; group chats show a
	 * fixed label; chat rooms their room name; anything else, including no chat, is empty.
	 */
	val title: String
		get() {
			return when (chat?.type) {
				ChatType.SMS_API, ChatType.XMPP, ChatType.SIP, ChatType.SMS -> chat?.let { it.firstName + " " + it.lastName } ?: ""
				ChatType.GROUPCHAT_XMPP, ChatType.GROUPCHAT_SIP, ChatType.GROUPCHAT_SMS, ChatType.GROUPCHAT_COLLAB -> getString(R.string.tGroupChat)
				ChatType.CHAT_ROOM -> chat?.mucName.orEmpty()
				else -> ""
			}
		}

	val participantNames: String
		get() {
			return "TO DO"
		}

	/**
	 * Account of the first participant; null when there are no participants or the account is
	 * unknown.
	 */
	private fun getChatAccount() = chat?.participants?.firstOrNull()?.accountId?.let { getAccounts().getAccount(it) }

	fun remoteSyncEnabled(): Boolean {
		// True only for XMPP chats whose first participant's account has remote sync on.
		return chat is XmppChat && getChatAccount()?.let { RemoteSyncUtil.remoteSyncEnabled(it) } == true
	}

	fun showCounterVisibility(): Boolean {
		// The counter shows only for plain SMS chats, not SMS_API, and only when the composition
		// length limit feature is on.
		return chat?.type == ChatType.SMS && getSettings().getBool(ESetting.FeatureLimitSMSCompositionLength)
	}

	/**
	 * Picks the title-bar icon by chat type; for one-to-one XMPP and SIP chats it holds the
	 * calling thread in blockingFirst until the first participant's presence emits, and falls back
	 * to the unknown icon when there is no participant or no icon.
	 */
	open val presenceIcon: Drawable
		get() {
			if (chat != null) {
				return when (chat?.type) {

					ChatType.XMPP, ChatType.SIP -> {
						val msgIco = chat?.participants?.firstOrNull()?.presenceObservable?.blockingFirst()?.status?.getIcon(context)
						msgIco ?: resources.getDrawable(R.drawable.ic_presence_unknown)
					}
					ChatType.SMS, ChatType.GROUPCHAT_SMS, ChatType.SMS_API ->
						resources.getDrawable(R.drawable.im_sms_icon)
					ChatType.GROUPCHAT_XMPP, ChatType.GROUPCHAT_SIP, ChatType.GROUPCHAT_COLLAB ->
						return if (chat?.isGcActive == true) {
							resources.getDrawable(R.drawable.icon_group_available)
						} else {
							resources.getDrawable(R.drawable.icon_group_disabled)
						}
					ChatType.CHAT_ROOM ->
						resources.getDrawable(R.drawable.icon_group_available)
					ChatType.INVALID ->
						resources.getDrawable(R.drawable.ic_presence_unknown)
					null -> resources.getDrawable(R.drawable.ic_presence_unknown)
				}
			}

			return resources.getDrawable(R.drawable.ic_presence_unknown)
		}

	/**
	 * Prefers the Wi-Fi message when registration is Wi-Fi only and there is no Wi-Fi; otherwise
	 * the general disabled message.
	 */
	val sMSIMPresenceErrorMsg: Int
		get() {
			return if (isWifiOnlyRegistration() && noWiFiConnectivity()) {
				R.string.tNotConnectedToWiFi
			} else R.string.tSMSandIMDisabled
		}

	fun getBuddyByDisplayName(displayName: String): XmppBuddy? {
		return getXmppBuddies().getXmppBuddyByDisplayName(displayName)
	}

	/**
	 * Builds the selected text in offloaded work and hands it to the view through
	 * SEND_TO_CLIPBOARD.
	 */
	fun prepareSelectedMessagesForCopying() {
		offloadLightWork {
			val text = dataProvider?.selectedMessagesAsString
			firePresenterEvent(Events.SEND_TO_CLIPBOARD, text)
		}
	}

	/**
	 * Bundle keys and action values shared with screens that start or forward conversations; the
	 * setters are private, so other classes can only read them.
	 */
	companion object {
		const val KEY_TEXT_FOR_TEXT_EDIT = "KEY_TEXT_FOR_TEXT_EDIT"

		var ACTION_FORWARD = "FORWARD"
			private set
		var KEY_CHAT_ACTION = "ACTION"
			private set
		var KEY_CHAT_MESSAGE = "MESSAGE"
			private set
	}


	fun forwardSMSTo(numbers: ArrayList<PhoneNumber>) {
		offloadLightWork {
			// Only an unambiguous sender is used: exactly one active SMS account gives that
			// account, while zero or several give null and the user is told no SMS account is
			// active.
			val account = getAccounts().getAccounts(AccountsFilter.ACTIVE_SMS).let {
				return@let if (it.size == 1) it[0] else null
			}

			if (account == null) {
				firePresenterEvent(Events.CLEAR_SELECTION)
				firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tNoActiveSmsAccount))
			} else {
				val text = dataProvider?.selectedMessagesAsString?.text ?: ""
				val bundle = Bundle()

				// SmsApi accounts get an SMS_API conversation and every other account type gets
				// plain SMS; the chosen numbers travel as RAW_SMS_NUMBERS and the selected text as
				// INPUT_TEXT.
				bundle.putInt("CONVERSATION_TYPE", if (account.type == EAccountType.SmsApi) ChatType.SMS_API.typeId else ChatType.SMS.typeId)
				bundle.putString("KEY_ACCOUNT", account.nickname)
				bundle.putParcelableArrayList("RAW_SMS_NUMBERS", numbers)
				bundle.putString("INPUT_TEXT", text)

				firePresenterEvent(Events.FORWARD_MESSAGES, bundle)
			}
		}
	}


	/**
	 * INVALID when nothing is loaded.
	 */
	fun getGetType() = chat?.type ?: ChatType.INVALID

	/**
	 * Used by forwardSelectedMessagesTo as the cut-off for forwarded text.
	 */
	val messageMaxLength: Int
		get() = 1000

	/**
	 * The list of phone numbers by which the other party can be reached.
	 */
	val phoneList: ArrayList<String>
		get() {
			// Participants without a number are skipped, so this list can be shorter than
			// participantList.
			return chat?.participants?.mapNotNull { it.number }?.toList()?.let { ArrayList(it) }
				?: arrayListOf()
		}

	val participantList: ArrayList<String>
		get() = chat?.participants?.map { it.buddyKey }?.let { ArrayList(it) } ?: arrayListOf()

	/**
	 * Bundle describing the other party for a contact screen. XMPP and SIP chats get the buddy's
	 * own bundle, found by the first participant's key, and SMS chats get a BUDDIES bundle keyed
	 * by the participant id. Other types and a missing participant give null.
	 */
	val participantBundle: Bundle?
		get() {
			return when (chat?.type) {
				ChatType.XMPP, ChatType.SIP -> {
					chat?.participants?.firstOrNull()?.buddyKey?.let { BriaGraph.getBuddies().getBuddyByNewKey(it)?.toBundle() }
				}
				ChatType.SMS, ChatType.SMS_API -> {
					chat?.participants?.firstOrNull()?.id?.let {
						Bundle().apply {
							putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.BUDDIES)
							putString("CONTACT_SUB_TYPE", "SIP")
							putString("CONTACT_ID", it)
						}
					}
				}
				else -> null
			}
		}

	val participantsText: CharSequence
		get() {
			val currentChat = chat ?: return ""
			// Builds "To:" followed by each participant name as a rounded chip, every name padded
			// with a space on each side and preceded by two spaces.
			val builder = SpannableStringBuilder(context.getString(R.string.tTo))
			for (participant in currentChat.participants.toList()) {
				val string = SpannableString(" ${participant.name} ")
				// A chip is drawn as active only when both the participant and the whole chat are
				// ACTIVE, so an inactive chat greys every name.
				val background = if (participant.state == ChatParticipantState.ACTIVE && chat?.state == ChatRoomState.ACTIVE) {
					R.color.participant_background_active_color
				} else {
					R.color.participant_background_inactive_color
				}
				string.setSpan(RoundedBackgroundSpan(context, background, R.color.black), 0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
				builder.append("  ")
				builder.append(string)
			}
			return builder
		}

	private fun cleanAndGoUp() {
		// chat is cleared first so getters read after GO_UP see no conversation; the caller stack
		// is logged to trace what closed the screen.
		chat = null
		dataProvider?.clean()
		Log.d(TAG, Log.getCallerStackStr(20))
		firePresenterEvent(Events.GO_UP)
	}

	internal fun validateConversation() {
		val chat = chat ?: return
		// && binds tighter than ||, so the screen closes when an IM-kind chat has ImPresence off
		// or an SMS chat has Sms off; with no chat there is nothing to check.
		if (listOf(
			ChatType.XMPP, ChatType.GROUPCHAT_XMPP, ChatType.GROUPCHAT_COLLAB, ChatType.GROUPCHAT_SIP, ChatType.SIP, ChatType.CHAT_ROOM
		).contains(chat.type) && !getSettings().getBool(ESetting.ImPresence) || chat.isSMS() && !getSettings().getBool(ESetting.Sms)
		) {
			cleanAndGoUp()
		}
	}

	/**
	 * The denominator is fixed, e.g. a length of 42 gives "42 / 160".
	 */
	fun getSMSCounterValue(length: Int): String = "$length / 160"

	/**
	 * Accepts a bundle holding any one of six keys; initConversation only prepares from BUDDY_IDS
	 * or CONVERSATION_ID, so the other keys end in cleanAndGoUp there.
	 */
	private fun isValidBundle(bundle: Bundle?): Boolean {
		return bundle != null && (bundle.containsKey("BUDDY_IDS") || bundle.containsKey("CONVERSATION_ID") || bundle.containsKey("CHAT_ROOM") || bundle.containsKey(
			"SMS_NUMBERS"
		) || bundle.containsKey("CHAT_JID") || bundle.containsKey(
			"RAW_SMS_NUMBERS"
		))
	}

	/**
	 * Only a single buddy that resolves to an XmppBuddy opens a chat; blockingGet holds the
	 * calling thread until the chat module answers, and initConversation calls this from work
	 * given to ThreadExecutors.scheduleLightWork.
	 */
	private fun prepareConversationByParticipantsNew(bundle: Bundle): Boolean {
		val buddyKeys = bundle.getStringArrayList("BUDDY_IDS")
		buddyKeys.map { BriaGraph.getBuddies().getBuddyByNewKey(it) }
			.let {
				if (it.size == 1 && it[0] is XmppBuddy)
					chat = BriaGraph.getChatModule().getXmppChat(ChatParticipant.build(it[0] as XmppBuddy)).blockingGet()
			}

		return chat != null
	}



	/**
	 * Missing keys default to id -1 and the INVALID type; the chat module then decides whether
	 * such a chat exists, and a null result reports failure.
	 */
	private fun prepareConversationById(bundle: Bundle): Boolean {
		val id = bundle.getLong("CONVERSATION_ID", -1)
		val type = ChatModule.typeFromInt(bundle.getInt("CONVERSATION_TYPE", ChatType.INVALID.typeId))
		chat = BriaGraph.getChatModule().getXmppChat(id, type).blockingGet()
		return chat != null
	}

	/**
	 * Tells the conversation list which entry to highlight, depending on whether the provider is
	 * still loading; it also runs after every list load through onListLoaded.
	 */
	private fun publishActiveConversation() {
		dataProvider?.let {
			if (! it.loading.get()) {
				val bundle = Bundle()
				bundle.putString("ACTION", "DESELECT_ALL_CONVERSATIONS")
				firePresenterEvent(Events.DESELECT_ALL_CONVERSATIONS, bundle)
			} else {
				chat?.let {
					// The list filter follows the chat: SMS chats map to the SMS filter, chat
					// rooms to CHAT_ROOM, every other chat to IM.
					val bundle = Bundle()
					bundle.putLong("CONVERSATION_ID", it.dbId)
					bundle.putString("ACTION", "SELECT_ACTIVE_CONVERSATION")
					bundle.putSerializable("SESSION_TYPE", when {
						it.isSMS() -> ConversationListDataProvider.FilterType.SMS
						it.isChatRoom() -> ConversationListDataProvider.FilterType.CHAT_ROOM
						else -> ConversationListDataProvider.FilterType.IM
					})
					firePresenterEvent(Events.PUBLISH_ACTIVE_CONVERSATION, bundle)
				}

			}
		}
	}

	/**
	 * Asks for storage write permission with request code 132; granting runs accept on the handler
	 * and refusal runs reject, and neither does anything when no handler is set.
	 */
	fun acceptIncomingFileClicked(messageListItemData: MessageListItemData) {
		mLazy.permissionHelper.executeDependingOnPermission(
			"android.permission.WRITE_EXTERNAL_STORAGE",
			{ getFileTransferActionsHandler()?.accept(messageListItemData) },
			{ getFileTransferActionsHandler()?.reject(messageListItemData) },
			132,
			getString(R.string.tFileWritePermissionRequestExplanation)
		)
	}

	fun collabEnabled(): Boolean {
		return getCollaborationController().isCollabAvailable()
	}

	val isImType: Boolean
		get() { return chat?.isIm() ?: false }

	val isSipType: Boolean
		get() { return chat?.type == ChatType.SIP }

	val isSMS: Boolean
		get() { return chat?.isSMS() ?: false}

	/**
	 * GROUPCHAT_COLLAB is not counted here, unlike in title and presenceIcon.
	 */
	val isGroupChat: Boolean
		get() = chat?.type in listOf(ChatType.GROUPCHAT_SMS, ChatType.GROUPCHAT_XMPP, ChatType.GROUPCHAT_SIP)

	val isChatRoom: Boolean
		get() = chat?.isChatRoom() ?: false

	val isRoomFeatureEnabled: Boolean
		get() = BriaGraph.getChatModule().chatRoomsEnabled()

	val isPrivateChatRoom: Boolean
		get() = false

	/**
	 * Chat rooms and collaboration group chats get no presence icon; with no chat it is hidden.
	 */
	val isPresenceIconVisible: Boolean
		get() = chat?.let {
			listOf(ChatType.SIP, ChatType.XMPP, ChatType.SMS, ChatType.GROUPCHAT_SMS, ChatType.GROUPCHAT_XMPP,
				ChatType.GROUPCHAT_SIP, ChatType.SMS_API).contains(it.type)
		} ?: false

	/**
	 * Deletes in offloaded work, then toasts and leaves the screen; nothing happens with no chat
	 * loaded.
	 */
	fun handleDeleteConversation() {
		offloadLightWork {
			chat?.let {
				it.delete()
				firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tSessionDeleted))
				cleanAndGoUp()
			}
		}
	}

	fun isConferenceHosted(): Boolean {
		return ParticipantManager.isCurrentUserModerator()
	}

	val isCollab: Boolean
		get() = chat?.type == ChatType.GROUPCHAT_COLLAB

	val isFileTransferEnabled: Boolean
		get() = chat?.type == ChatType.XMPP && getSettings().getBool(ESetting.FeatureFileTransfer)

	val isDeleteMenuItemVisible: Boolean
		get() = chat?.type != ChatType.CHAT_ROOM

	fun isLeaveRoomMenuItemVisible(): Boolean {
		return isChatRoomActive()
	}

	fun isDeleteChatRoomMenuItemVisible(): Boolean {
		return isChatRoomActive()
	}

	val isActiveRoom: Boolean
		get() = chat?.state == ChatRoomState.ACTIVE


	/**
	 * Also true when no chat is loaded, since a null state is not ACTIVE.
	 */
	fun isRemotelyLeft(): Boolean = chat?.state != ChatRoomState.ACTIVE

	fun isConferenceLive(): Boolean = getCollaborationController().isConferenceLive()

	/**
	 * Needs both the FeatureX setting and the Hardwired flag on the chat's account; no chat or an
	 * unknown account gives false.
	 */
	fun isHardwiredSession(): Boolean {
		return (getSettings().getBool(ESetting.FeatureX) && chat?.let {
			getAccounts().getAccount(it.accountId)?.let { account -> account.getBool(EAccountSetting.Hardwired) }
		} ?: false) ?: false
	}


	/**
	 * Re-queries the package manager on each read: true when some activity can handle speech
	 * recognition and the voice input feature is on.
	 */
	val isVoiceInputEnabled: Boolean
		get() {
			val pm = context.packageManager
			val activities = pm.queryIntentActivities(
				Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0
			)
			return activities.size > 0 && getSettings().getBool(ESetting.FeatureVoiceInput)
		}

	val isTyping: Boolean
		get() = chat?.isTyping()?:false

	/**
	 * Only request code 524 is handled; with RESULT_OK the first recognized phrase goes to the
	 * view as ADD_MESSAGE_WORD, and an empty result list is ignored.
	 */
	override fun onActivityResult(a: Activity?, requestCode: Int, resultCode: Int, intent: Intent?) {
		super.onActivityResult(a, requestCode, resultCode, intent)
		when (requestCode) {
			524 -> {
				if (resultCode == android.app.Activity.RESULT_OK) {
					val words = intent!!.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
					if (words != null && words.size > 0) {
						Log.d(TAG, "Voice Input got this: " + words[0])
						firePresenterEvent(Events.ADD_MESSAGE_WORD, words[0])
					}
				}
			}
		}
	}

	/**
	 * Both observers are attached weakly and are detached again in onDestroy.
	 */
	@SuppressLint("WrongConstant")
	@MainThread
	override fun onCreate() {
		super.onCreate()
		getSettings().attachWeakObserver(this, observedSettings)
		if (mNetworkModule != null) {
			mNetworkModule!!.attachWeakObserver(this)
		}
	}

	@MainThread
	override fun onSubscribe() {
		super.onSubscribe()
	}

	/**
	 * Opens contact edit for an existing contact, prefilled with the SIP participant's number as a
	 * softphone number; only SIP chats qualify, and nothing fires when the participant's account
	 * cannot be found.
	 */
	fun handleAddToExisting(contactId: String) {
		if (chat?.type == ChatType.SIP) {
			chat?.participants?.firstOrNull()?.let {
				with(Bundle(7)) {
					val account = getAccounts().getAccount(it.accountId)
					if (account != null) {
						putString(ContactEditPresenter.KEY_ACCOUNT_NICKNAME, account.nickname)
						putSerializable(ContactEditPresenter.KEY_SCREEN_ACTION, ContactEditPresenter.ACTION_EDIT)
						putString("CONTACT_ID", contactId)
						putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.BUDDIES)
						putString(ContactEditPresenter.KEY_CONTACT_PHONE_NUMBER, it.number)
						putInt(ContactEditPresenter.KEY_PHONE_TYPE, PhoneNumber.SOFTPHONE_CODE)
						firePresenterEvent(Events.GO_TO_CONTACT_EDIT_SCREEN, this)
					}
				}
			}
		}
	}

	fun handleSaveBuddy() {
		// can't add a buddy when we're offline. So notify the user and move out of here
		val helper = getOwnPresenceManager().presence
		// XMPP buddies cannot be added while own presence is offline; other chat types continue
		// even when offline.
		var status = helper.isStatusOffline()

		if (status && chat?.type == ChatType.XMPP) {
			firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tBuddyAddUnabledWhenOffline))
		} else {
			if (chat == null || chat?.participants?.isEmpty() == true) {
				firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tAddXMPPBuddyFailure))
			} else {
				chat?.participants?.firstOrNull()?.let {
					val bundle = Bundle()
					// XMPP chats go to the add-buddy screen with the participant's user@domain and
					// account id; other types open a new BUDDIES contact prefilled with the number
					// and "first last" name.
					if (chat?.type == ChatType.XMPP) {
						bundle.putString("KEY_PHONE_NUMBER", it.jid.userAtDomain)
						bundle.putString("KEY_ACCOUNT_NICKNAME", it.accountId)
						firePresenterEvent(Events.GO_TO_ADD_XMPP_BUDDY_SCREEN, bundle)
					} else {
						bundle.putSerializable(ContactEditPresenter.KEY_SCREEN_ACTION, ContactEditPresenter.ACTION_ADD)
						bundle.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.BUDDIES)
						bundle.putString(ContactEditPresenter.KEY_CONTACT_PHONE_NUMBER, it.number ?: "")
						bundle.putInt(ContactEditPresenter.KEY_PHONE_TYPE, PhoneNumber.SOFTPHONE_CODE)
						bundle.putString(ContactEditPresenter.KEY_DISPLAY_NAME, it.firstName + " " + it.lastName)
						firePresenterEvent(Events.GO_TO_CONTACT_EDIT_SCREEN, bundle)
					}
				}
			}
		}
	}

	fun handleSaveContact() {
		// Only SMS chats whose first participant has a number open the add-contact screen; the
		// phone type comes from getPhoneTypeForContacts.
		if (chat?.isSMS() == true) {
			chat?.participants?.firstOrNull()?.let {participant ->
				participant.number?.let {
					with(Bundle(4)) {
						putSerializable(ContactEditPresenter.KEY_SCREEN_ACTION, ContactEditPresenter.ACTION_ADD)
						putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.CONTACTS)
						putString(ContactEditPresenter.KEY_CONTACT_PHONE_NUMBER, it)
						putInt(ContactEditPresenter.KEY_PHONE_TYPE, getPhoneTypeForContacts(it))
						firePresenterEvent(Events.GO_TO_CONTACT_EDIT_SCREEN, this)
					}

				}
			}
		}
	}

	fun hasParticipants(): Boolean = chat?.participants?.isNotEmpty() == true

	/**
	 * Looks up a contact by number on the io scheduler. On a hit, the participant with exactly
	 * that number takes the contact's names and cached contact, and the view is told to refresh
	 * the title and menu. Errors go to CrashInDebug, and the subscription is cleared in onDestroy.
	 */
	private fun findContactByNumberAsync(number: String) {
		BriaGraph.getContactsApi().getContact().byNumber(number).withAllData().asSingle()
			.subscribeOn(Schedulers.io())
			.observeOn(Schedulers.io())
			.subscribe({ optional ->
				optional.let {
					if (it.hasValue) {
						val c: Contact? = it.value
						if (c != null) {
							chat?.participants?.firstOrNull { number == it.number }?.let { par ->
								par.firstName = c.firstName
								par.lastName = c.lastName
								par.cachedContact = c
								firePresenterEvent(Events.TITLE_UPDATED, c.displayName, 100)
								firePresenterEvent(Events.INVALIDATE_MENU)
							}

						}
					}
				}
			}, { e -> CrashInDebug.with(TAG, e) })
			.addTo(disposables)
	}

	/**
	 * Saving is offered only for SMS chats whose first participant is not yet linked to a contact.
	 */
	fun canSaveContact() = chat?.isSMS() == true && chat?.participants?.firstOrNull()?.cachedContact == null

	/**
	 * Requires at least one active SIP account. SIP chats can always call, and XMPP chats only
	 * when the buddy's vCard has a softphone or some phone number. Every other type, SMS included,
	 * returns false.
	 */
	open fun canCall(): Boolean {
		if (getAccounts().getAccounts(AccountsFilter.ACTIVE_SIP).isEmpty()) {
			return false
		}
		if (chat?.type == ChatType.SIP) {
			return true
		}
		if (chat?.type == ChatType.XMPP) {
			chat?.participants?.firstOrNull()?.let { participant ->
				BriaGraph.getBuddies().getBuddyByNewKey(participant.buddyKey)?.let { buddy ->
					(buddy as XmppBuddy).vCard?.let { vCard ->
						return !TextUtils.isEmpty(vCard.softphone) || vCard.phoneList.isNotEmpty()
					}
				}
			}
		}
		return false
	}

	fun canSaveBuddy() = chat?.type in listOf(ChatType.SIP, ChatType.XMPP) && chat?.participants?.firstOrNull()?.cachedBuddy == null

	/**
	 * Needs at least one participant, a SIP or SMS type, and a participant not yet saved as buddy
	 * or contact.
	 */
	fun canAddToExisting() = (chat?.participants?.size ?: 0) > 0 && chat?.type in listOf(ChatType.SIP, ChatType.SMS, ChatType.SMS_API) && (canSaveBuddy() || canSaveContact())

	fun canAddMoreParticipants() = chat?.isMucCapable()?: false

	fun call() {
		// Gated first on provisioning login, only when provisioning is on, then on canCall; each
		// failure just logs and returns.
		if (getSettings().getBool(ESetting.FeatureProvisioning) && getProvisioning().getLoginState() != EProvisioningState.LoggedIn) {
			Log.w(TAG, "call - Trying to call when logged out")
			return
		}

		if (!canCall()) {
			Log.w(TAG, "call - Trying to call with no registered accounts")
			return
		}

		when (chat?.type) {
			ChatType.SIP, ChatType.SMS, ChatType.SMS_API -> callSipNumber()
			ChatType.XMPP -> callXmppBuddy()
			else -> {}
		}
	}

	/**
	 * The number comes from the first participant's buddy key. SMS_API chats always call from the
	 * primary account, while others use the participant's account and fall back to the primary.
	 * With no usable nickname no call is placed, and a failed call sends the controller's
	 * lastError as ON_IM_ERROR.
	 */
	open fun callSipNumber() {
		val buddyKey = chat?.participants?.firstOrNull()?.buddyKey

		if (!buddyKey.isNullOrEmpty()) {
			val numberToCall = BuddyKeyUtils.getImAdressFromNewBuddyKey(buddyKey)
			val displayName = title

			val accountId = chat?.participants?.firstOrNull()?.accountId
			var account = accountId?.let { getAccounts().getAccount(it) }
			if (chat?.type == ChatType.SMS_API) account = getAccounts().primaryAccount
			account = account ?: getAccounts().primaryAccount
			val sessionPhone = account?.nickname

			if (!TextUtils.isEmpty(sessionPhone)) {
				BIAnalytics.get().reportUIClick("dial-from-IM")
				if (!getPhoneCtrl().call(numberToCall, sessionPhone, displayName, CallData.ECallType.Generic)) {
					getPhoneCtrl().lastError?.let { firePresenterEvent(Events.ON_IM_ERROR, it) }
				}
			}
		}
	}

	/**
	 * Zero numbers only logs, one number is dialled at once, and more than one asks the view for a
	 * chooser, whose pick comes back through callXmppNumber.
	 */
	private fun callXmppBuddy() {
		val buddyKey = chat?.participants?.firstOrNull()?.buddyKey

		val buddy = buddyKey?.let {BriaGraph.getBuddies().getBuddyByNewKey(it)} ?: run {
			CrashInDebug.with(TAG, "Buddy not found.")
			return
		}

		if (buddy !is XmppBuddy) {
			CrashInDebug.with(TAG, "Not an XMPP buddy.")
			return
		}

		val numberList = ChooseNumberOfXmppBuddyPresenter.getNumbers(buddy)

		when {
			numberList.isEmpty() -> {
				Log.e(TAG, "callXmppBuddy - unexpected case: xmpp buddy has no phone numbers")
			}
			numberList.size == 1 -> {
				callXmppNumber(numberList[0])
			}
			numberList.size > 1 -> {
				firePresenterEvent(Events.SHOW_XMPP_NUMBER_CHOOSER, buddy)
			}
		}
	}

	/**
	 * Always dials from the primary account, labelling the call with the first participant's
	 * "first last" name or an empty string.
	 */
	fun callXmppNumber(number: String?) {
		val accounts = getAccounts()
		val sessionPhone = accounts.primaryAccount?.nickname
		val destination_name = chat?.participants?.firstOrNull()?.let { "${it.firstName} ${it.lastName}"} ?: ""
		getPhoneCtrl().call(number, sessionPhone, destination_name, CallData.ECallType.Generic)
	}

	/**
	 * Requests an invite URL and posts it into this chat as a message; errors are only logged.
	 */
	fun inviteParticipantToJoinConf() {
		mInviteDisposable?.let{
			it.dispose()
		}
		mInviteDisposable = getCollaborationController().rx().getInviteUrl().subscribe(
			{
				invite ->
					sendMessage(invite.url)
			},
			{ e ->
				Log.e("ConvPresenter", "inviteParticipantToJoinConf: $e")
			})
	}

	/**
	 * Like inviteParticipantToJoinConf, but once the URL is sent it also starts collaboration
	 * unless a conference is already live.
	 */
	fun startHostWithParticipantInvite() {
		mInviteDisposable?.let { it.dispose() }
		mInviteDisposable = getCollaborationController().rx().inviteUrl.subscribe(
			{
				invite ->
					sendMessage(invite.url)
					if (!getCollaborationController().isConferenceLive()) {
						getCollaborationController().startCollaboration(null)
					}
			}, { e ->
				Log.e(TAG, "startHostWithParticipantInvite: $e")
			})
	}


	/**
	 * Rx subscriptions tied to this presenter's lifetime; cleared in onDestroy.
	 */
	private var disposables = CompositeDisposable()

	/**
	 * Outside chat rooms this holds the calling thread on the first participant's presence to read
	 * its note; no participant or note gives an empty string.
	 */
	open fun getSubtitleText(): String {
		return if (chat?.type == ChatType.CHAT_ROOM) {
			"IMPLEMENT THIS"
		} else {
			chat?.participants?.firstOrNull()?.presenceObservable?.blockingFirst()?.getPresenceNote(context)
				?: ""
		}
	}


	@SuppressLint("CheckResult")
	fun initConversation(bundle: Bundle) {
		// The work goes to ThreadExecutors.scheduleLightWork, so the events below fire from that
		// work rather than from the caller.
		ThreadExecutors.scheduleLightWork {
			var prepared = false

			// An invalid bundle closes the screen at once.
			if (!isValidBundle(bundle)) {
				cleanAndGoUp()
				return@scheduleLightWork
			}

			when {
				bundle.containsKey("BUDDY_IDS") -> prepared = prepareConversationByParticipantsNew(bundle)
				bundle.containsKey("CONVERSATION_ID") -> prepared = prepareConversationById(bundle)
			}

			if (prepared) {
				dataProvider = chat?.messagesProvider
				firePresenterEvent(Events.CONVERSATION_INITIALIZED)
				firePresenterEvent(Events.CONVERSATION_UPDATED)
				publishActiveConversation()
				var text: Editable? = chat?.draft
				// Merges a passed-in text with the saved draft: draft "Hi" and text "there" give
				// "Hi there"; a blank draft gets no separator, and a blank passed text leaves the
				// draft as it is.
				val draft = bundle.getString(KEY_TEXT_FOR_TEXT_EDIT, "")
				if (!draft.isNullOrBlank()) {
					val editable = text ?: SpannableStringBuilder()
					if (!editable.isBlank()) {
						editable.append(" ")
					}
					editable.append(draft)
					text = editable
				}
				// Fired even when the text is null, so the view's input always reflects this
				// conversation.
				firePresenterEvent(Events.SET_INPUT_TEXT, text)

				// INPUT_TEXT, as put by the forward flows, is sent straight away as a message.
				if (bundle.containsKey("INPUT_TEXT")) {
					val msg = bundle.getString("INPUT_TEXT")
					Log.d(TAG, "Trying to send message")
					sendMessage(msg)
				}
				if (bundle.containsKey("FILES_TO_SEND")) {
				}
			} else {
				cleanAndGoUp()
			}
		}
	}

	override fun onListLoading() {

	}

	/**
	 * Republishes the active conversation each time the message list finishes loading.
	 */
	override fun onListLoaded(size: Int) {
		publishActiveConversation()
	}

	override fun onUnsubscribe() {
		super.onUnsubscribe()
	}

	@MainThread
	override fun onDestroy() {
		// Mirror of onCreate: observers detached, provider cleaned, subscriptions and any pending
		// invite disposed.
		getSettings().detachObserver(this)
		mNetworkModule?.detachObserver(this)
		dataProvider?.clean()
		disposables.clear()
		mInviteDisposable?.dispose()
		super.onDestroy()
	}

	override fun onNetworkConnected(eNetworkType: INetworkObserver.ENetworkType, eMobileType: INetworkObserver.EMobileType) {
		// Network changes only affect menu state, so both callbacks just ask the view to rebuild
		// the menu.
		firePresenterEvent(Events.INVALIDATE_MENU)
	}

	override fun onNetworkDisconnected() {
		firePresenterEvent(Events.INVALIDATE_MENU)
	}

	override fun onSettingsChanged(changedSettings: MutableSet<ESetting>) {
		// Closes the screen only when the changed setting matches the chat kind and is now off;
		// the IM test comes first, so the SMS branch runs only when that test fails.
		if (changedSettings.contains(ESetting.ImPresence) && chat?.isIm() ?: false) {
			if (!getSettings().getBool(ESetting.ImPresence)) {
				cleanAndGoUp()
			}
		} else if (changedSettings.contains(ESetting.Sms) && chat?.isSMS() ?: false) {
			if (!getSettings().getBool(ESetting.Sms)) {
				cleanAndGoUp()
			}
		}
	}

	fun deleteSelectedMessages() {
		dataProvider?.getSelectedFileTransferMessages()?.forEach { }
		dataProvider?.deleteSelectedMessages()
		firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tMessagesDeleteSuccess))
	}

	private fun getPhoneTypeForContacts(phoneNumber: String): Int {
		// Non-numeric numbers get the softphone type when that setting is on; all others get type
		// 2.
		return if (getSettings().getBool(ESetting.HaveSoftphoneType) && !Validator.isNumeric(phoneNumber)) {
			PhoneNumber.SOFTPHONE_CODE
		} else 2
	}

	/**
	 * Trims with a two-phase scan that treats every char <= ' ' as blank: startPos moves right to
	 * the first visible char, then endPos moves left to the last one. For example "  hi \n" stops
	 * at 2 and 3, giving "hi". All-blank or empty input gives "" and returns false.
	 */
	fun sendMessage(message: String): Boolean {
		Log.d(TAG, "Sending message...")

		var startPos: Int = 0
		var endPos = message.length - 1
		var endPosAdjusted = false

		while (startPos <= endPos) {
			val checkPos = if (!endPosAdjusted) startPos else endPos
			val leftIsSpace = message[checkPos] <= ' '
			if (!endPosAdjusted) {
				if (!leftIsSpace) {
					endPosAdjusted = true
				} else {
					startPos++
				}
			} else {
				if (!leftIsSpace) {
					break
				} else {
					endPos--
				}
			}
		}

		val trimmedMsg = message.substring(startPos, endPos + 1)

		if (!TextUtils.isEmpty(trimmedMsg)) {
			var msg = trimmedMsg
			// Emoticon conversion applies to the trimmed text only when its feature setting is on.
			if (getSettings().getBool(ESetting.FeatureInsertUnicodeEmoticons)) msg = EmoticonUtils.injectEmoticons(msg)
			chat?.let {
				it.sendMessage(msg)
			}


		} else {
			Log.w(TAG, "Blank message.")
			return false
		}
		return true
	}

	/**
	 * Builds a bundle for a new conversation with the given buddy keys, carrying the selected text
	 * and forwardable files.
	 */
	fun forwardSelectedMessagesTo(buddyList: ArrayList<String>) {
		dataProvider?.let { provider ->
			if (provider.getSelectedFileTransferMessages().any{ ! it.isTransferValidForForwarding }) {
				firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tMessagesNotForwared))
			}
			offloadLightWork {
				if (!isBuddyListValid(buddyList)) {
					firePresenterEvent(Events.SHOW_TOAST, R.string.tUnableToCreateSessionForBuddies)
					return@offloadLightWork
				}
				val files = provider.getSelectedFileTransferMessages()
							.filter { it.isTransferValidForForwarding }
							.map { it.filePath ?: "" }
				var text = provider.selectedMessagesAsString.text
				val bundle = Bundle()
				bundle.putStringArrayList("BUDDY_IDS", buddyList)

				if (files.isNotEmpty()) {
					bundle.putStringArray("FILES_TO_SEND", files.toTypedArray())
				}
				// Text longer than messageMaxLength (1000) is cut to that length and the user is
				// told.
				if (text.length > messageMaxLength) {
					text = SdkStringCutter.truncate(text, messageMaxLength)
					firePresenterEvent(Events.SHOW_TOAST, R.string.tMaxMeassage)
				}
				// Type from the recipients: several give GROUPCHAT_XMPP; one gives SIP or SMS_API
				// by the key's participant type and otherwise XMPP; none keeps XMPP.
				var conversationType = ChatType.XMPP.typeId
				if (buddyList.isNotEmpty()) {
					if (buddyList.size > 1) {
						conversationType = ChatType.GROUPCHAT_XMPP.typeId
					} else {
						val type = Participant(buddyList[0]).getType()
						if (type === Participant.EParticipantType.SIP) {
							conversationType = ChatType.SIP.typeId
						} else if (type == Participant.EParticipantType.SMSAPI) {
							conversationType = ChatType.SMS_API.typeId
						}
					}
				}
				// Blank text is left out, so the receiving conversation sends nothing when it
				// opens.
				if (!text.isBlank()) {
					bundle.putString("INPUT_TEXT", text)
				}
				bundle.putInt("CONVERSATION_TYPE", conversationType)
				firePresenterEvent(Events.FORWARD_MESSAGES, bundle)
			}
		}
	}

	fun sendFiles(selectedFiles: Array<String>?) {
		if (chat != null && selectedFiles != null) {
			offloadHeavyWork {
			}
		}
	}

	/**
	 * Only XMPP chats send images; a false result toasts, errors are logged, and the subscription
	 * is cleared in onDestroy.
	 */
	fun sendImages(selectedImages: Array<String>?) {
		if (selectedImages != null) {
			chat?.let {
				if (it is XmppChat) {
					disposables.add(
							(it as XmppChat).sendImages(selectedImages).
							observeOn(Schedulers.io()).
							subscribe({ result ->
										if ( result == false) {
											firePresenterEvent(Events.SHOW_TOAST, R.string.tSendFileUnable)
										}
								}, { e ->
									Log.e("ConvPresenter", "sendImages: $e")
								}))
				}
			}
		}
	}

	fun addParticipants(buddyList: ArrayList<String>) {
	}

	fun isBuddyListValid(buddyList: ArrayList<String>) : Boolean {
		// Every key must name an account rather than the NO_ACCOUNT_ID marker; an empty list
		// passes.
		return buddyList.all { BuddyKeyUtils.getAccountFromNewBuddyKey(it) != "NO_ACCOUNT_ID" }
	}

	fun sendTypingNotification(isTyping: Boolean) {
		chat?.setComposingMessage(isTyping)
	}

	fun shouldParseHyperlinks(): Boolean {
		return getSettings().getBool(ESetting.ImHyperlinkPreview)
	}

	private fun isChatRoomActive(): Boolean {
		return chat?.state == ChatRoomState.ACTIVE
	}

	/**
	 * True only when the bundle carries a CONVERSATION_ID equal to the loaded chat's id.
	 */
	fun isSameId(bundle: Bundle): Boolean {
		if (bundle.containsKey("CONVERSATION_ID")) {
			val id = bundle.getLong("CONVERSATION_ID")
			if (chat?.dbId == id) {
				return true
			}
		}
		return false
	}

	/**
	 * Computed once at construction, so later policy changes are not picked up by this presenter.
	 */
	val mdmAllowsCopying: Boolean = !Utils.Build.isGoodDynamicsBuild(context) && !MdmUtils.isDataLeakagePolicyEnforced()

	/**
	 * Asks the view to open a chat room screen, passing the room id under CHAT_ROOM.
	 */
	private fun goToChatRoom(chatRoom: ChatRoom) {
		val bundle = Bundle(1)
		bundle.putLong("CHAT_ROOM", chatRoom.id)
		firePresenterEvent(Events.GO_TO_CHAT_ROOM, bundle)
	}

}
