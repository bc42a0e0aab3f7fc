/*
 * Builds a new chat room from values a screen edits, validates it, asks the chat API to create it
 * and reports each outcome through presenter events. The setters and getters all work on one draft
 * ChatRoom held in the presenter. handleAccept fills in the owner and account, validateRoom checks
 * it on an io thread, and dataValidCreateChatRoom then waits for the repository to report a room
 * with the same name or for a 30-second timeout. mIsSavingSubject marks a save in progress from
 * accept until that wait ends or validation fails.
 */
package com.lanvino.voip.ui.main.im.chatroom.add

import android.annotation.SuppressLint
import android.os.Bundle

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState
import com.lanvino.common.controller.im.BuddyKeyUtils
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.chatroom.ChatRoomApi
import com.lanvino.common.controller.im.chatroom.ChatRoomFieldValidator
import com.lanvino.common.controller.im.roomdb.ChatRepo
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uiframework.presenters.AbstractPresenter
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum
import com.lanvino.common.util.Log
import com.lanvino.common.util.Result
import com.lanvino.common.util.failWith
import com.lanvino.common.util.succeedWith
import com.lanvino.common.util.im.ParticipantsSet
import com.lanvino.voip.R

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

class ChatRoomConfPresenter : AbstractPresenter() {

    companion object {
        const val TAG = "ChatRoomConfPresenter"

    }

    enum class Events : IPresenterEventTypeEnum {
        INVALIDATE_MENU,
        PROPERTY_VALIDATION_FAILED,
        ROOM_NAME_DUPLICATED,
        UPDATE_SCREEN,
        NO_ACTIVE_ACCOUNT,
        UPDATE_AVATAR_COLOR,
        DISMISSED,
        SHOW_DISCARD_CHANGES_DIALOG,
        UPDATE_INITIALS,
        CHAT_ROOM_SAVED,
        TOAST,   }


    enum class SaveError {
        Timeout
    }
    private var chatRoomRepo: ChatRepo = BriaGraph.CHAT_REPO
    /**
     * Draft edited by every setter and read by every getter; cleanup replaces it with a fresh
     * ChatRoom, which drops all edits.
     */
    private var chatRoom = ChatRoom()
    var stateBundle: Bundle? = null
    /**
     * Holds the validation subscription and the save-wait subscription started from handleAccept.
     */
    var disposable = CompositeDisposable()

    var title: String

    init {
        title = context.getString(R.string.tCreatChatRoom)
    }


    /**
     * True from the moment handleAccept starts a save until validation fails or the save wait
     * terminates; handleAccept refuses to start again while it is true.
     */
    private val mIsSavingSubject = BehaviorSubject.createDefault(false)

    // region -- Provided data


    @Suppress("UsePropertyAccessSyntax")
    fun getNameText(): String {
        return chatRoom.name
    }

    fun updateName(name: String) {
        chatRoom.name = name
        // Initials and avatar color are derived from the draft, so both are refreshed whenever the
        // name changes.
        firePresenterEvent(Events.UPDATE_INITIALS, initials)
        firePresenterEvent(Events.UPDATE_AVATAR_COLOR)
    }

    fun updateDescription(description: String) {
        chatRoom.description = description

    }

    @Suppress("UsePropertyAccessSyntax")
    fun getDescriptionText(): String {
        return chatRoom.description
    }


    fun updateTopic(topic: String) {
        chatRoom.topic = topic
    }


    @Suppress("UsePropertyAccessSyntax")
    fun getTopicText(): String {
        return chatRoom.topic
    }


    fun setIsPublic(public: Boolean) {
        chatRoom.publicRoom = public
    }


    @Suppress("UsePropertyAccessSyntax")
    fun getMembersText(): String {
        // Current members and invited participants are combined so the summary shows both.
        val members = ParticipantsSet(chatRoom.members)
        members.addAll(chatRoom.invited)
        return members.getShortParticipantList(context)
    }


    val ownersText: String
        get() = chatRoom.owners.participantsString

    /**
     * Owners count as active members. Mapping to remote addresses and collecting into a set
     * collapses entries that share an address.
     */
    val activeMembers: Set<String>
        get() = (chatRoom.members + chatRoom.owners).asSequence()
                .map { it.remoteAddress }
                .toSet()
    // endregion


    // region -- Triggered actions

    fun handleDismissRoomBackKey() {
        firePresenterEvent(Events.DISMISSED)
    }

    fun handleDismissRoomUpKey() {
        firePresenterEvent(Events.DISMISSED)
    }


    fun handleAccept() {
        // Re-entry guard: a second accept during validation or the save wait only shows a toast.
        if (mIsSavingSubject.value == true) {
            firePresenterEvent(Events.TOAST, getString(R.string.tStillWorking))
            return
        }

        // The name is trimmed first, so the duplicate checks and the later name match in
        // dataValidCreateChatRoom both use the trimmed value.
        with(chatRoom) { name = name.trim().trimStart() }
        // Uses the first XMPP account in the Registered state. If there is none, NO_ACTIVE_ACCOUNT
        // fires and nothing is saved.
        val account = accounts.getAccounts(AccountsFilter.XMPP).find {
            it.state == ERegistrationState.Registered
        }

        if (account == null) {
            firePresenterEvent(Events.NO_ACTIVE_ACCOUNT)
            return
        }

        // Owner and account are filled only if still empty, so values already set by setActionNew
        // are kept.
        if (chatRoom.accountId.isEmpty()) {
            chatRoom.owners = ParticipantsSet(getSelfInfoKey(account))
            chatRoom.accountId = ImpsUtils.removePortFromDomain(account.getUserAtDomain())
        }

        // The flag is raised before subscribing, so a tap arriving while validation runs is
        // already rejected.
        mIsSavingSubject.onNext(true)
        // validateRoom blocks on repository and server-list calls, hence the io scheduler. On a
        // valid result the flag stays true and dataValidCreateChatRoom clears it later; an invalid
        // result or an error clears it here.
        disposable.add(validateRoom()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { isValid ->
                            if (isValid) {
                                dataValidCreateChatRoom()
                            } else {
                                mIsSavingSubject.onNext(false)
                            }
                        },
                        { error: Throwable ->
                            Log.e(TAG, error.localizedMessage, error)
                            mIsSavingSubject.onNext(false)
                        }))
    }

    private fun dataValidCreateChatRoom() {
        // Creation, join and modification times get one shared timestamp.
        val time = System.currentTimeMillis()
        chatRoom.creationTime = time
        chatRoom.joinTime = time
        chatRoom.modTime = time
        // no invite if it is public
        if (chatRoom.publicRoom) {
            chatRoom.invited.clear()
        }

        // find the new room by name
        val name = chatRoom.name
        // Added and updated room batches are merged and flattened, and only rooms whose name
        // equals the draft's name are kept. ambWith races this stream against a 30-second timer,
        // and whichever emits first wins. If no match arrives in time, the result is a Timeout
        // failure.
        val result: Observable<Result<ChatRoom, SaveError>> = chatRoomRepo.onRoomAddedObservable
                .mergeWith(chatRoomRepo.onRoomUpdatedObservable)
                .flatMapIterable { it }
                .filter { it.name == name }
                .map { succeedWith<ChatRoom, SaveError>(it) }
                .ambWith(Observable.timer(30, TimeUnit.SECONDS, Schedulers.computation())
                        .map { failWith<ChatRoom, SaveError>(SaveError.Timeout) })

        // firstOrError takes the single winning result. doAfterTerminate clears the saving flag on
        // success, timeout or error alike. This listener is in place before createRoom is called
        // at the end.
        disposable.add(result.observeOn(Schedulers.computation())
                .firstOrError()
                .doAfterTerminate({ mIsSavingSubject.onNext(false) })
                .subscribe(Consumer { chatRoom ->
                    when (chatRoom) {
                        is Result.Success -> {
                            // The saved room's id is passed under "CHAT_ROOM". cleanup resets the
                            // draft before CHAT_ROOM_SAVED fires.
                            val bundle = Bundle(1)
                            bundle.putLong("CHAT_ROOM",
                                    chatRoom.value.id)
                            cleanup()
                            firePresenterEvent(Events.CHAT_ROOM_SAVED, bundle)
                        }

                        is Result.Failure -> {
                            when (chatRoom.value) {
                                SaveError.Timeout -> {
                                    // On timeout the user gets a toast. The draft is not reset, so
                                    // the user's edits remain.
                                    Log.d(TAG, "Saving of chat room timed out.")
                                    firePresenterEvent(Events.TOAST,
                                            getString(R.string.tOperationHasTimedOut))
                                }
                            }
                        }
                    }
                }, Consumer { error: Throwable ->
                    Log.e(TAG, error.localizedMessage, error)
                }))
        chatRoomApi.createRoom(chatRoom)
    }

    private val accounts: IAccounts
        get() = BriaGraph.accounts

    private val chatRoomApi: ChatRoomApi
        get() = BriaGraph.chatApi.chatRoomApi

    /**
     * Builds the account holder's own XMPP key, passing the user@domain string for both arguments.
     * It is used as the room's initial owner.
     */
    private fun getSelfInfoKey(account: Account): String {
        return BuddyKeyUtils.getNewBuddyKey(
                EAccountType.Xmpp,
                account.getUserAtDomain(),
                account.getUserAtDomain())
    }

    @SuppressLint("CheckResult")
    private fun validateRoom(): Single<Boolean> {

        Log.d(TAG, "ValidateRoom 1" )

        // Checks run in order on the subscribing thread. The first failing check fires its event
        // and yields false.
        return Single.fromCallable {

            val result = ChatRoomFieldValidator.validate(chatRoom, context)
            if (!result.isValid) {
                Log.d(TAG, "ValidateRoom 2 not valid property" )
                firePresenterEvent(Events.PROPERTY_VALIDATION_FAILED, result)
                return@fromCallable false
            }

            Log.d(TAG, "ValidateRoom 3 checking local room list" )
            // A local room counts as a duplicate only if it has the same name and a different
            // chatKey.
            if (chatRoomRepo.getAllChatRooms().blockingGet().firstOrNull { it.name == chatRoom.name && it.chatKey != chatRoom.chatKey } != null) {
                firePresenterEvent(Events.ROOM_NAME_DUPLICATED)
                return@fromCallable false
            }

            Log.d(TAG, "ValidateRoom 4 get Room list" )
            // Requests a fresh server room list, then blocks until the repository reports the
            // first list change. The emitted list itself is ignored; roomNameInTheList then checks
            // the refreshed data.
            chatRoomApi.updateRoomList(false)
            chatRoomRepo.onServerRoomListChangedObservable.first(listOf()).blockingGet()

            Log.d(TAG, "ValidateRoom 45 Room list Received" )
            val roomNameInTheList = chatRoomRepo.roomNameInTheList(chatRoom.name)
            if (roomNameInTheList) {
                firePresenterEvent(Events.ROOM_NAME_DUPLICATED)
            }
            return@fromCallable !roomNameInTheList
        }
    }

    fun invitedMembersUpdated(buddyList: List<String>) {
        chatRoom.invited.clear()

        // Buddy keys are converted to participant strings, and invited is replaced with a new set
        // built from them.
        chatRoom.invited = (ParticipantsSet(BuddyKeyUtils.getStringFromBuddyKeys(buddyList.toSet())))
    }

    @Suppress("UsePropertyAccessSyntax")
    fun getInvitedMembers(): String {
        return chatRoom.invited.serializedParticipantKeys

    }

    fun setActionNew() {
        // Picks an account the same way handleAccept does, so the owner is known before editing
        // starts. UPDATE_SCREEN fires even when no account is registered.
        val account = accounts.getAccounts(AccountsFilter.XMPP).asSequence().filter {
            it.state == ERegistrationState.Registered
        }.firstOrNull()
        if (null != account) {
            chatRoom.owners = ParticipantsSet(getSelfInfoKey(account))
            chatRoom.accountId = ImpsUtils.removePortFromDomain(account.getUserAtDomain())
        }
        firePresenterEvent(Events.UPDATE_SCREEN)

    }

    val tentativeMembers: Set<String>
        get() = chatRoom.invited.asSequence()
                .map { it.remoteAddress }.toSet()

    fun cleanup() {
        // Discards every edit and clears the saving flag. It is used after a successful save and
        // on forced dismissal.
        chatRoom = ChatRoom()
        mIsSavingSubject.onNext(false)
    }

    fun forceDismissChatRoom() {
        cleanup()
        firePresenterEvent(Events.DISMISSED)
    }

    @Suppress("UsePropertyAccessSyntax")
    fun getAvatarColor(): Int {
        return com.lanvino.common.controller.im.chatroom.getAvatarColor(chatRoom)
    }

    val initials: String
        get() = chatRoom.initials.ifEmpty { "#" }


    @Suppress("UsePropertyAccessSyntax")
    fun isPublicRoom(): Boolean {
        return chatRoom.publicRoom
    }

    // region -- data for UI check
    fun isSavingObservable(): BehaviorSubject<Boolean> {
        // Returns the subject itself, so observers receive the current saving state as soon as
        // they subscribe.
        return mIsSavingSubject

    }
    // endregion

}
