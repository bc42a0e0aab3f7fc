/*
 * Presenter for a chat room's member list. It loads the room by id on a background thread, feeds
 * the room's XMPP participants into a filterable data provider, and talks to the view only through
 * presenter events. The subscriptions made in init follow repository room updates and API errors,
 * and they last until onDestroy. The watcher for the user being removed from the room starts in
 * initForRoom and is disposed in onUnsubscribe. initForRoom must run first: chatRoom is set
 * asynchronously, and several methods dereference it with !!.
 */
package com.lanvino.voip.ui.main.im.chatroom.members

import android.os.Bundle
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState
import com.lanvino.common.controller.contacts.buddy.Buddy
import com.lanvino.common.controller.contacts.buddy.XmppBuddies
import com.lanvino.common.controller.contacts.buddy.XmppBuddy
import com.lanvino.common.controller.contacts.local.data.PhoneNumber
import com.lanvino.common.controller.coordinatedevents.CoordinatedEventType
import com.lanvino.common.controller.coordinatedevents.ICoordinatedEventAggregatorPublishSide
import com.lanvino.common.controller.im.BuddyKeyUtils
import com.lanvino.common.controller.im.XmppChatParticipantKey
import com.lanvino.common.controller.im.chatroom.ChatRoomApi
import com.lanvino.common.controller.im.chatroom.ChatRoomCacheState
import com.lanvino.common.controller.im.roomdb.ChatRepo
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.phone.PhoneController
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.sdkwrapper.CallData
import com.lanvino.common.uiframework.presenters.AbstractPresenter
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider
import com.lanvino.common.util.CrashInDebug
import com.lanvino.common.util.Log
import com.lanvino.common.util.im.Participant
import com.lanvino.common.util.im.ParticipantsSet
import com.lanvino.common.util.phone.SingleTouchToCallHelper
import com.lanvino.voip.BriaSipGraph
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.contacts.ChooseNumberOfXmppBuddyPresenter
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject

class ChatRoomMembersPresenter : AbstractPresenter() {

    companion object {
        private const val TAG = "ChatRoomMembersPresenter"
    }

    /**
     * Payloads by event: DATA_LOADED carries an isEmpty Boolean, SHOW_SNACK and SHOW_MESSAGE_LONG
     * a String, SHOW_NUMBER_CHOOSER_FOR_CALL the XmppBuddy, GO_TO_IM_CONVERSATION a Bundle,
     * SHOW_PHONE_ITEM_ACTIONS_DIALOG a PhoneActionsDialogParams; DATA_LOADING and GO_UP carry
     * nothing.
     */
    enum class Events: IPresenterEventTypeEnum {
        SHOW_NUMBER_CHOOSER_FOR_CALL,
        GO_TO_IM_CONVERSATION,
        SHOW_MESSAGE_LONG,
        DATA_LOADED,
        DATA_LOADING,
        GO_UP,
        SHOW_SNACK,
        SHOW_PHONE_ITEM_ACTIONS_DIALOG,
    }
    /**
     * Built by the private callXmppNumber when single-touch calling is off, so the view can offer
     * actions for the number.
     */
    data class PhoneActionsDialogParams(val contactName: String?, val phoneNumber: PhoneNumber)

    /**
     * These getters read BriaGraph on every access instead of caching the dependency in the
     * presenter.
     */
    private val accounts: IAccounts get() = BriaGraph.accounts
    private val phoneCtrl: PhoneController get() = BriaGraph.phoneCtrl
    private val singleTouchToCallHelper: SingleTouchToCallHelper get() = BriaGraph.singleTouchToCallHelper
    private val coordinatedEventAggregator: ICoordinatedEventAggregatorPublishSide
        get() = BriaGraph.coordinatedEventAggregatorPublishSide
    private val xmppBuddies: XmppBuddies
        get() = BriaGraph.xmppBuddies


    /**
     * Assigned on each initForRoom call and disposed on its own in onUnsubscribe, outside
     * compositeDisposable.
     */
    private var updateRoomStateDisposable: Disposable? = null
    /**
     * Stays 0 until initForRoom, so the room-updated filter matches nothing before then.
     */
    var chatRoomId: Long = 0
    /**
     * Written from the background task in initForRoom; it stays null until that load finishes, or
     * for good if the repository has no such room.
     */
    var chatRoom: ChatRoom? = null
    /**
     * Starts at false, so subscribers get a value before the room loads; it is replaced with the
     * room's real flag once loaded.
     */
    private val chatRoomIsPublicSubject = BehaviorSubject.createDefault<Boolean>(false)

    private val dataProviderListener = object: IFilterableDataProvider.DataProviderListener {
        override fun onDataLoading() {
        }
        // Forwards only load completion; the loading state is announced by initForRoom itself.
        override fun onDataLoaded(isEmpty: Boolean) {
            firePresenterEvent(Events.DATA_LOADED, isEmpty)
        }
    }

    private val chatRoomRepo: ChatRepo get() = BriaGraph.CHAT_REPO
    internal val chatRoomApi: ChatRoomApi get() = BriaGraph.chatRoomApi

    /**
     * A fresh State is created on each initForRoom, and its public/owner flags are filled in after
     * the room loads.
     */
    var adapterState = ChatRoomMembersAdapter.State()
    val dataProvider = BriaSipGraph.chatRoomMembersDataProvider()

    val compositeDisposable = CompositeDisposable()

    init {
        // The listener object is held in a field of this presenter, so it stays reachable as long
        // as the presenter does.
        dataProvider.attachWeakListener(dataProviderListener)

        // Each emission is a collection of updated rooms; it is flattened and only the room with
        // the current id is kept, whose owners plus members replace the provider's buddies.
        chatRoomRepo.onRoomUpdatedObservable.flatMapIterable {
            it
        }.filter {
            it.id == chatRoomId
        }.subscribe({
            setBuddiesToDataProvider((it.owners + it.members))
        },{
            CrashInDebug.with(TAG, it)
        }
        ).addTo(compositeDisposable)

        // An API error for this room's chat key shows a retry message and ends loading as empty;
        // errors of the stream itself are ignored.
        chatRoomApi.onErrorEventObservable
            .filter { it.chatKey == chatRoom?.chatKey }
            .subscribe({
                firePresenterEvent(Events.SHOW_SNACK, getString(R.string.tSomethingWrongTryAgain))
                firePresenterEvent(Events.DATA_LOADED, true)
            }, {

            }

            ).addTo(compositeDisposable)


    }

    /**
     * Only a REMOTELY_LEFT state for this room's key reacts: a snack is shown, then the view is
     * asked to go up and leave the screen.
     */
    private fun initChatRoomStateWatcher() {
        updateRoomStateDisposable = chatRoomApi.onChatRoomStateObservable
            .filter {
            chatRoom?.chatKey == it.key
                    && it.state == ChatRoomCacheState.REMOTELY_LEFT
        }.subscribe({
            firePresenterEvent(Events.SHOW_SNACK, getString(R.string.tUserLeftChatRoom))
            firePresenterEvent(Events.GO_UP)
        }, {
            CrashInDebug.with(TAG, it)
        }
        )

    }


    /**
     * Non-XMPP participants are dropped, and so is the user's own entry, found by matching its jid
     * to the room's accountId. Example: owners {A, me} and members {B} give the provider [A, B].
     */
    private fun setBuddiesToDataProvider(set: Set<Participant>) {
        val xmppBuddies = set.mapNotNull { it.buddy as? XmppBuddy }.filter {
            it.key.jid.rawValue != chatRoom?.accountId
        }
        dataProvider.setBuddies(xmppBuddies)
    }

    /**
     * The invited set is replaced by this batch only, so the request carries just these keys. This
     * needs chatRoom to be loaded, or it throws.
     */
    fun inviteMembers(buddyList: ArrayList<String>) {
        chatRoom!!.invited.clear()
        chatRoom!!.invited = ParticipantsSet(BuddyKeyUtils.getStringFromBuddyKeys(buddyList.toSet()))

        chatRoomApi.inviteMembers(chatRoom!!)

        trackSuccessOfInvite(chatRoom!!, buddyList)
    }

    // Refreshes the member list after a delay and shows a toast if some invitees were not added
    private fun trackSuccessOfInvite(chatRoom: ChatRoom, newBuddyKeys: List<String>) {
        // Runs off the main thread: it waits 2 s, asks the server for the member list, waits 2 s
        // more, then rereads the room from the repository.
        offloadLightWork(Runnable {
            Thread.sleep(2000)
            chatRoomApi.requestMembersList(chatRoom)
            Thread.sleep(2000)
            val updatedChatRoom = chatRoomRepo.getChatRoom(chatRoom.id)
            if (updatedChatRoom == null) {
                CrashInDebug.with(TAG, "Chat room not found.")
                return@Runnable
            }
            val existingMembers = updatedChatRoom.members.setOfBuddyKeys + updatedChatRoom.owners.setOfBuddyKeys

            // A toast is raised if any invited key is missing. Example: inviting [a, b] when the
            // refreshed owners and members hold only a sends the formatted failure text with the
            // room name.
            if (!(existingMembers).containsAll(newBuddyKeys)) {
                val bundle = Bundle()
                val message = getString(R.string.tChatRoomFailedToAddMembersToRoom)
                val formattedMessage = String.format(message, chatRoom.name)
                bundle.putString("SHOW_TOAST_KEY", formattedMessage)
                coordinatedEventAggregator.sendCoordinatedEvent(CoordinatedEventType.SHOW_TOAST_EVENT, bundle)
            }
        })
    }

    /**
     * Does nothing if no room is loaded; otherwise it sends the removal, then re-requests the
     * member list 2 s later on a background thread.
     */
    fun removeFromChatRoom(buddy: Buddy) {
        chatRoom?.let {
            chatRoomApi.removeMember(it, Participant(buddy.uniqueIdentifier))
            offloadLightWork(Runnable {
                Thread.sleep(2000)
                // Refresh the member list from the server
                chatRoomApi.requestMembersList(it)
            })
        }
    }

    fun amIOwner(): Boolean {
        return chatRoom?.isUserOwner() ?: false
    }

    /**
     * Uses chatRoomId rather than chatRoom, so it does not depend on the room load. The snack
     * follows the request at once, without waiting for confirmation.
     */
    fun resendInvitation(xmppBuddy: XmppBuddy) {
        chatRoomApi.reInviteToPrivateRoom(chatRoomId, xmppBuddy)
        firePresenterEvent(Events.SHOW_SNACK, getString(R.string.tChatRoomInvitationSent))
    }

    /**
     * With no numbers it only logs; with one it calls straight away; with several the view is
     * asked to choose, and the public callXmppNumber overload takes a participant key and a
     * number.
     */
    fun call(xmppBuddy: XmppBuddy) {
        val account = accounts.primaryAccount
        if (account == null) {
            firePresenterEvent(Events.SHOW_SNACK, getString(R.string.tNoActiveAccount))
            return
        }

        val xmppNumbers = ChooseNumberOfXmppBuddyPresenter.getNumbers(xmppBuddy)

        if (xmppNumbers.isEmpty()) {
            Log.e(TAG, "callXmppBuddy - unexpected case: xmpp buddy has no phone numbers")
        }
        else if (xmppNumbers.size == 1) {
            callXmppNumber(xmppBuddy, xmppNumbers[0])
        }
        else if (xmppNumbers.size > 1) {
            firePresenterEvent(Events.SHOW_NUMBER_CHOOSER_FOR_CALL, xmppBuddy)
        }
    }


    /**
     * The account check is repeated because the public overload reaches here without going through
     * call. A null or blank number returns silently. With single touch on, the call starts using
     * the account nickname and the buddy's display name; otherwise the number is wrapped as a
     * softphone PhoneNumber for the actions dialog.
     */
    private fun callXmppNumber(buddy: Buddy, number: String?) {
        val account = accounts.primaryAccount
        if (account == null) {
            firePresenterEvent(Events.SHOW_SNACK, getString(R.string.tNoActiveAccount))
            return
        }

        if (number == null || number.isBlank()){
            return
        }

        if (singleTouchToCallHelper.shouldCallOnSingleTouch()) {
            val accountNickname = account.getNickname()
            val displayName = buddy.getDisplayName()
            phoneCtrl.call(number, accountNickname, displayName, CallData.ECallType.Generic)
        } else {
            val phoneNumber = PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, PhoneNumber.SOFTPHONE_CODE, number)

            val displayName = buddy.getDisplayName()
            val params = PhoneActionsDialogParams(contactName = displayName, phoneNumber )

            firePresenterEvent(Events.SHOW_PHONE_ITEM_ACTIONS_DIALOG, params)
        }
    }

    fun callXmppNumber(xmppChatParticipantKey: XmppChatParticipantKey?, number: String?) {
        if (xmppChatParticipantKey == null) {
            return
        }
        // Looks the key up with a linear search over all XMPP buddies; a missing buddy is only
        // reported in debug.
        val buddy = xmppBuddies.allBuddies.firstOrNull { it.key == xmppChatParticipantKey }
        if (buddy == null) {
            CrashInDebug.with(TAG, "buddy not found for xmppChatParticipantKey: $xmppChatParticipantKey")
            return
        }

        callXmppNumber(buddy, number)
    }

    /**
     * Sends message to given [buddy]. Checks that the buddy's account allows message sending otherwise shows message.
     * The account must be in registered state and must be xmpp or IMPresence must be enabled.
     */
    fun sendMessageTo(buddy: XmppBuddy) {

        // The account comes from the buddy key's account identifier, not the primary account, so a
        // buddy on a different account is checked against that account.
        val account = accounts.getAccount(buddy.key.accountIdentifier)

        if (account != null && account.state == ERegistrationState.Registered &&
            (account.type == EAccountType.Xmpp || account.getBool(EAccountSetting.IsIMPresence))) {
            // Conversation arguments are a single-element BUDDY_IDS list plus the XMPP chat type
            // id.
            val buddyNewBuddyKey = BuddyKeyUtils.getNewBuddyKey(buddy)
            val args = Bundle().apply {
                putStringArrayList("BUDDY_IDS", arrayListOf(buddyNewBuddyKey))
                putInt("CONVERSATION_TYPE", ChatType.XMPP.typeId)
            }
            firePresenterEvent(Events.GO_TO_IM_CONVERSATION, args)

        } else {
            firePresenterEvent(Events.SHOW_MESSAGE_LONG, getString(R.string.tNoAccountActive))
        }
    }

    /**
     * Steps run in order: reset the state and filter, announce loading, load the room in the
     * background, then start the state watcher at once. Until the load finishes, the watcher's
     * filter compares against a null chatRoom.
     */
    fun initForRoom(roomId: Long) {
        this.chatRoomId = roomId
        adapterState = ChatRoomMembersAdapter.State()
        filterBy("")

        firePresenterEvent(Events.DATA_LOADING)

        offloadLightWork(Runnable {
            chatRoom = chatRoomRepo.getChatRoom(roomId)
            if (chatRoom == null) {
                CrashInDebug.with(TAG, "Chat room not found for id: $roomId")
                firePresenterEvent(Events.GO_UP)
                return@Runnable
            }
            chatRoom?.let { cRoom ->
                 chatRoomIsPublicSubject.onNext(cRoom.publicRoom)

                adapterState.isPublicRoom = cRoom.publicRoom
                adapterState.isOwner = cRoom.isUserOwner()

                // Public rooms use the owners and members already cached. Private rooms ask the
                // server instead; a false return is taken as a stalled request and ends loading as
                // empty with an error snack.
                if (cRoom.publicRoom) {
                    setBuddiesToDataProvider((cRoom.owners + cRoom.members))
                } else {
                    val inProgressForTooLong = !chatRoomApi.requestMembersList(cRoom)
                    if(inProgressForTooLong) {
                        firePresenterEvent(Events.DATA_LOADED, true)
                        firePresenterEvent(Events.SHOW_SNACK, getString(R.string.tSomethingWrongTryAgain))
                    }
                }
            }
        })
        initChatRoomStateWatcher()
    }

    fun filterBy(filterString: String?) {
        dataProvider.filterData(filterString ?: "")
    }

    /**
     * Keys of members and owners together; this throws if no room is loaded yet.
     */
    fun getActiveMembers(): Set<String> {
        val set = chatRoom!!.members + chatRoom!!.owners
        return set.map { it.key }.toSet()
    }

    fun getChatRoomIsPublicObservable(): Observable<Boolean> {
        return chatRoomIsPublicSubject
    }

    fun getSettings(): Settings {
        return BriaGraph.settings
    }

    /**
     * Remote addresses of pending invitees; this throws if no room is loaded yet.
     */
    fun getTentativeMembers(): Set<String> {
        return chatRoom!!.invited.asSequence().map { it.remoteAddress }.toSet()
    }

    /**
     * Returns false while no room is loaded, so an unloaded room is not treated as private.
     */
    fun isPrivateRoom(): Boolean {
        return chatRoom?.publicRoom?.not() ?: false
    }

    override fun onDestroy() {
        // Disposes the two subscriptions made in init.
        compositeDisposable.clear()
        super.onDestroy()
    }

    override fun onUnsubscribe() {
        // The room-state watcher is tied to unsubscribe, while the init subscriptions last until
        // onDestroy.
        updateRoomStateDisposable?.dispose()
        super.onUnsubscribe()
    }
}
