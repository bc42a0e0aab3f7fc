/*
 * Edits an existing chat room. setChatID loads the room from the repository off the calling thread
 * and keeps two copies: one to edit and one as the baseline for change detection. The update
 * methods write user input into the edited copy and clear that field's error. handleSave checks
 * for a registered XMPP account, validates the fields and rejects duplicate names before sending
 * the room to the chat API. It learns of completion from the repository's added and updated
 * streams, while a subscription made at construction dismisses the screen if the loaded room is
 * deleted.
 */
package com.lanvino.voip.ui.main.im.chatroom.edit

import android.os.Bundle
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.chatroom.ChatRoomApi
import com.lanvino.common.controller.im.chatroom.ChatRoomFieldValidator
import com.lanvino.common.controller.im.roomdb.ChatRepo
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uiframework.presenters.AbstractPresenter
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum
import com.lanvino.voip.ui.main.im.chatroom.add.getUserAtDomain
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlin.reflect.KProperty1

class ChatRoomEditPresenter : AbstractPresenter() {

    private var chatRoomApi: ChatRoomApi = BriaGraph.getChatApi().chatRoomApi
    private var chatRoomRepo: ChatRepo = BriaGraph.CHAT_REPO

    /**
     * Empty placeholder until setChatID replaces it; every getter and update method reads and
     * writes this copy.
     */
    private var chatRoom: ChatRoom = ChatRoom()

    /**
     * Behavior subjects replay the latest value to a new observer; an empty string means the field
     * has no error.
     */
    private val mNameErrorSubject = BehaviorSubject.create<String>()
    private val mDescriptionErrorSubject = BehaviorSubject.create<String>()
    private val mTopicErrorSubject = BehaviorSubject.create<String>()

    /**
     * Baseline for change detection and the duplicate-name check; it is the same object as the
     * placeholder until a room is loaded, so nothing counts as changed before then.
     */
    private var originalChatRoom: ChatRoom = chatRoom

    private var disposables = CompositeDisposable()
    /**
     * Kept apart from the composite so a repeated save can replace the earlier completion listener
     * instead of stacking another.
     */
    private var waitForSavedDisposable: Disposable? = null

    fun forceDismissChatRoom()
    {
        firePresenterEvent(Events.DISMISSED, chatRoomData)
    }

    val descriptionErrorObservable: Observable<String>
        get() = mDescriptionErrorSubject

    val descriptionText: String
        get() = chatRoom.description

    val nameErrorObservable: Observable<String>
        get() = mNameErrorSubject

    val nameText: String
        get() = chatRoom.name

    val topicErrorObservable: Observable<String>
        get() = mTopicErrorSubject

    val topicText: String
        get() = chatRoom.topic

    /**
     * Any difference between the edited room and the baseline asks the view to confirm discarding;
     * otherwise the screen closes with the room id.
     */
    fun handleDismissRoomBackKey() {
        if (chatRoom != originalChatRoom) {
            firePresenterEvent(Events.SHOW_DISCARD_CHANGES_DIALOG)
        } else {
            firePresenterEvent(Events.DISMISSED, chatRoomData)
        }
    }

    /**
     * Same rule as the back key, so both exits behave alike.
     */
    fun handleDismissRoomUpKey() {
        if (chatRoom != originalChatRoom) {
            firePresenterEvent(Events.SHOW_DISCARD_CHANGES_DIALOG)
        } else {
            firePresenterEvent(Events.DISMISSED, chatRoomData)
        }
    }

    fun handleSave() {
        // Trimmed before validation and the duplicate check so surrounding spaces cannot get past
        // either.
        chatRoom.name = chatRoom.name.trim()
        val account = accounts.getAccounts(AccountsFilter.XMPP)
                .find { it.state == ERegistrationState.Registered }
        if (account == null) {
            firePresenterEvent(Events.NO_ACTIVE_ACCOUNT)
        } else {
            // Filled only when empty, so a room that already has an account keeps it.
            if (chatRoom.accountId.isEmpty()) {
                chatRoom.accountId = ImpsUtils.removePortFromDomain(account.getUserAtDomain())
            }
            val validation = ChatRoomFieldValidator.validate(chatRoom, context)
            // Validation may report other properties, but only these three have error streams, so
            // errors on any other property neither show nor block the save.
            val fieldsUserCanEdit: Set<KProperty1<ChatRoom, Any?>> = setOf(
                    ChatRoom::name, ChatRoom::topic, ChatRoom::description)
            var errors = validation.errors.filter { fieldsUserCanEdit.contains(it.property) }

            errors.forEach {
                when (it.property) {
                    ChatRoom::name     -> mNameErrorSubject.onNext(it.errorMessage)
                    ChatRoom::topic    -> mTopicErrorSubject.onNext(it.errorMessage)
                    ChatRoom::description -> mDescriptionErrorSubject.onNext(it.errorMessage)
                }
            }

            if (errors.any()) {
                return
            }

            // A name already in the list is rejected unless it is the room's own original name: an
            // unchanged "Team" passes even though "Team" is listed.
            if (chatRoomRepo.roomNameInTheList(chatRoom.name) && chatRoom.name != originalChatRoom.name) {
                firePresenterEvent(Events.ROOM_NAME_DUPLICATED)
                return
            }

            // Disposing first keeps a single completion listener alive across repeated saves.
            waitForSavedDisposable?.dispose()
            // Subscribed before the API call so the resulting add or update event cannot be
            // missed; the saved room is found by its name.
            waitForSavedDisposable = chatRoomRepo.onRoomAddedObservable
                    .mergeWith(chatRoomRepo.onRoomUpdatedObservable)
                    .subscribe({ rooms ->
                        rooms.find { it.name == chatRoom.name }?.let {
                            val bundle = Bundle(1).apply { putLong("CHAT_ROOM", it.id) }
                            firePresenterEvent(Events.CHAT_ROOM_SAVED, bundle)
                        }
                    }, roomSaveErrorConsumer)

            chatRoomApi.updateRoomDetails(chatRoom)
        }
    }

    val isDataChangeEnabled: Boolean
        get() = chatRoom.isUserOwner

    override fun onUnsubscribe()
    {
        super.onUnsubscribe()
        // Releases the deletion watcher and any pending save listener so no events fire after the
        // view leaves.
        disposables.clear()
        waitForSavedDisposable?.dispose()
    }

    fun setChatID(id: Long)
    {
        // Resets to a placeholder and clears all errors so the previous room's data and messages
        // do not linger while loading.
        chatRoom = ChatRoom()
        mNameErrorSubject.onNext("")
        mDescriptionErrorSubject.onNext("")
        mTopicErrorSubject.onNext("")
        // If the repository has no room for this id, the screen is dismissed.
        offloadLightWork(Runnable {
            chatRoomRepo.getChatRoom(id)?.let {
                // Separate copies, so edits to the working room never alter the baseline.
                chatRoom = it.copy()
                originalChatRoom = it.copy()
                firePresenterEvent(Events.UPDATE_SCREEN)
            } ?: firePresenterEvent(Events.DISMISSED)
        })
    }

    fun updateDescription(description: String)
    {
        chatRoom.description = description
        mDescriptionErrorSubject.onNext("")
    }

    fun updateName(name: String)
    {
        chatRoom.name = name
        mNameErrorSubject.onNext("")
    }

    fun updateTopic(topic: String)
    {
        chatRoom.topic = topic
        mTopicErrorSubject.onNext("")
    }

    private val accounts: IAccounts
        get() = BriaGraph.getAccounts()

    private val chatRoomData: Bundle
        get() {
            val roomDataBundle = Bundle(1)
            // Uses the same "CHAT_ROOM" key as the saved event, so receivers read the id the same
            // way.
            roomDataBundle.putLong("CHAT_ROOM", chatRoom.id)
            return roomDataBundle
        }

    /**
     * Stream errors are swallowed here and in the save consumer below.
     */
    private val roomDeletedErrorConsumer = Consumer<Throwable> {}

    private val roomSaveErrorConsumer = Consumer<Throwable> {}

    enum class Events : IPresenterEventTypeEnum {
        ROOM_NAME_DUPLICATED,
        UPDATE_SCREEN,
        NO_ACTIVE_ACCOUNT,
        SHOW_DISCARD_CHANGES_DIALOG,
        DISMISSED,
        CHAT_ROOM_SAVED
    }

    companion object {
        const val TAG = "ChatRoomEditPresenter"
    }

    init {
        disposables.add(
                chatRoomRepo.onRoomDeletedObservable.observeOn(Schedulers.io())
                        .subscribe(Consumer {
                            // Matches deletions against the currently loaded room by chatKey, so
                            // deleting another room is ignored.
                            it.firstOrNull { chat -> chat.chatKey == chatRoom.chatKey }?.let {
                                firePresenterEvent(Events.DISMISSED)
                            }
                        }, roomDeletedErrorConsumer)
        )
    }
}
