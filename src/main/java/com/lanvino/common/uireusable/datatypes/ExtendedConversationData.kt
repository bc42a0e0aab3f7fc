/*
 * Wraps whichever backing record describes an open conversation (a ChatData, an ImConversationData
 * or a ChatRoom) and answers questions about it, such as type, account, id, title and
 * participants, by checking those fields in a fixed order. parseFromBundle resets all state and
 * then fills the fields from the ChatInitializer result. For a chat room it also subscribes to
 * room updates, swaps in each matching room and emits this object through dataChangedObservable.
 * The participant key, buddy and participant set are computed lazily and cached until clean()
 * resets them. Subscriptions are held in disposables, which clean() clears.
 */
package com.lanvino.common.uireusable.datatypes

import android.content.Context
import android.os.Bundle

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.contacts.buddy.Buddy
import com.lanvino.common.controller.im.BuddyKeyUtils
import com.lanvino.common.controller.im.ChatApi
import com.lanvino.common.controller.im.IImData
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.chatroom.getUserAtDomain
import com.lanvino.common.controller.im.roomdb.ChatId
import com.lanvino.common.controller.im.roomdb.entities.ChatData
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.controller.im.roomdb.entities.ChatRoomState
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.roomdb.entities.isGroupChat
import com.lanvino.common.controller.im.roomdb.entities.isIm
import com.lanvino.common.controller.im.roomdb.entities.isOnetoOneIm
import com.lanvino.common.controller.im.roomdb.entities.isSMS
import com.lanvino.common.controller.im.roomdb.entities.isXmpp
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData
import com.lanvino.common.controller.im.v2.ChatModule
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.util.Log
import com.lanvino.common.util.im.Participant
import com.lanvino.common.util.im.ParticipantsSet

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/*
* A conversation is represented by one of:
* - ChatData
* - ImConversationData
* - ChatRoom, which represents XMPP chat rooms
* */


class ExtendedConversationData(
    val context: Context,
    val imData: IImData,
    chatApi: ChatApi,
    accounts: IAccounts
) {
    private val TAG = "ExtendedConversationData"
    var imConversationData: ImConversationData?
        internal set
    /**
     * Has a public setter, but assigning it directly does not reset the cached key, buddy or
     * participant set built from earlier data.
     */
    var chatData: ChatData?
    internal var chatRoom: ChatRoom?
    private var cachedParticipantKey: String? = null
    private var cachedBuddy: Buddy? = null
    /**
     * An empty set means "not yet computed": participantsSet rebuilds it on every call while it
     * stays empty.
     */
    private var cachedParticipantSet: ParticipantsSet
    private var roomId: String? = null
    /**
     * An explicit title that overrides the derived one unless it is blank; a chat room's name
     * still takes precedence over it.
     */
    internal var mConversationTitle: String = ""
    private var disposables: CompositeDisposable = CompositeDisposable()
    /**
     * A PublishSubject, so subscribers only get updates emitted after they subscribe; there is no
     * replay of the current state.
     */
    private var conversationUpdatedSubject = PublishSubject.create<ExtendedConversationData>()
    private val chatInitializer: ChatInitializer

    var dataChangedObservable: Observable<ExtendedConversationData> = conversationUpdatedSubject

    /**
     * All three backing fields start null, so isCreated() is false and type is INVALID until
     * parseFromBundle or a setter fills one.
     */
    init {
        imConversationData = null
        chatData = null
        chatRoom = null
        chatInitializer = ChatInitializer(imData, chatApi,accounts)
        cachedParticipantSet = ParticipantsSet()
    }

    fun isCreated(): Boolean {
        return imConversationData != null || chatData != null || chatRoom != null
    }

    fun getCachedParticipantSet(): ParticipantsSet {
        return cachedParticipantSet
    }

    fun setCachedParticipantSet(cachedParticipantSet: ParticipantsSet) {
        this.cachedParticipantSet = cachedParticipantSet
    }

    fun getDisposables(): CompositeDisposable {
        return disposables
    }

    fun setDisposables(disposables: CompositeDisposable) {
        this.disposables = disposables
    }

    /**
     * Returns the object to its empty state and drops every cache, so getters recompute from
     * whatever data is set next; roomId is not reset here.
     */
    fun clean() {
        mConversationTitle = ""
        chatRoom = null
        chatData = null
        imConversationData = null
        cachedParticipantKey = null
        cachedBuddy = null
        cachedParticipantSet = ParticipantsSet()

        // clear() rather than dispose() keeps the container usable, so the next parseFromBundle
        // can add its room-update subscription to it.
        disposables.clear()
    }

    fun isActive(): Boolean {
        // Requires imConversationData and its id to be non-null; for a ChatData or ChatRoom
        // conversation the !! throws a NullPointerException.
        return BriaGraph.getChatApi().isActive(imConversationData!!.id!!)
    }

    fun getCachedParticipantKey(): String? {
        return cachedParticipantKey
    }

    fun setCachedParticipantKey(cachedParticipantKey: String?) {
        this.cachedParticipantKey = cachedParticipantKey
    }

    /**
     * Checks the chat room first, then imConversationData, then chatData. For chatData the
     * user@domain is derived from the resolved account. The result is empty when nothing is set or
     * no account resolves.
     */
    val accountId: String
        get() {
            var result = ""
            if (isCreated()) {
                when {
                    chatRoom != null -> result = chatRoom!!.accountId
                    imConversationData != null -> result = imConversationData!!.getAccountId()
                    chatData != null -> {
                        val acc = account

                        if (acc != null) {
                            val userDomain = getUserAtDomain(acc)
                            if (userDomain != null) result = userDomain
                        }
                    }
                }
            }
            return result
        }

    val account: Account?
        get() {
            var account: Account? = null

            if (isCreated()) {
                // Chat rooms always belong to an XMPP account and are matched by user@domain. IM
                // conversations map their numeric type to an account type, while ChatData stores
                // an account id that is looked up directly.
                if (chatRoom != null) {
                    account = BriaGraph.getAccounts()
                        .getAccount(
                            AccountsFilter.USER_AT_DOMAIN(
                                chatRoom!!.accountId,
                                EAccountType.Xmpp
                            )
                        )
                } else if (imConversationData != null) {
                    account = BriaGraph.getAccounts().getAccount(
                        AccountsFilter.USER_AT_DOMAIN(
                            imConversationData!!.getAccountId(),
                            ImpsUtils.getAccountTypeFromConversationType(imConversationData!!.getType())
                        )
                    )
                } else if (chatData != null) {
                    account = BriaGraph.getAccounts().getAccount(chatData!!.accountId)
                }
            }

            return account
        }

    /**
     * Only a found buddy is cached. When the lookup returns null it is repeated on the next call,
     * and without a participant key no lookup happens.
     */
    val buddyIfAvailabe: Buddy?
        get() {
            var buddy = cachedBuddy
            if (buddy != null) return buddy

            val participand = participantKey
            if (participand != null) {
                cachedBuddy = BriaGraph.getBuddies().getBuddyByNewKey(participand)
            }

            buddy = cachedBuddy
            return buddy
        }

    val type: ChatType
        get() {
            return when {
                // The chat room stores its type in a different numeric type, hence toInt(); both
                // int codes go through ChatModule.typeFromInt, while ChatData already holds a
                // ChatType.
                chatRoom != null -> ChatModule.typeFromInt(chatRoom!!.type.toInt())
                imConversationData != null -> ChatModule.typeFromInt(imConversationData!!.getType())
                chatData != null -> chatData!!.type
                else -> ChatType.INVALID
            }
        }

    /**
     * Gives a chat room's user@domain key, or the remote key of an IM conversation only when its
     * type is XMPP or collab group chat; ChatData always yields an empty string.
     */
    val chatRoomKey: String
        get() {
            var result = ""

            if (chatRoom != null) {
                result = chatRoom!!.chatKey.userAtDomain
            } else if (imConversationData != null) {
                if (imConversationData!!.type == ChatType.GROUPCHAT_XMPP.typeId ||
                    imConversationData!!.type == ChatType.GROUPCHAT_COLLAB.typeId
                ) result = imConversationData!!.remoteKey
            }
            return result
        }

    val isImType: Boolean
        get() {
            val type = type
            return type.isIm()
        }

    val isXMPPType: Boolean
        get() {
            val type = type
            return type.isXmpp()
        }

    val isSipType: Boolean
        get() {
            val type = type
            return type == ChatType.SIP
        }

    val isSmsType: Boolean
        get() {
            val type = type
            return type.isSMS()
        }

    val isGroupChat: Boolean
        get() {
            // A ChatRoom conversation counts as not a group chat, even though it has several
            // members; group status comes only from IM or ChatData types.
            if (chatRoom != null) return false

            if (imConversationData != null &&
                imConversationData!!.isGroupChat
                || chatData != null && chatData!!.type.isGroupChat()
            ) return true

            return false
        }

    val isCollab: Boolean
        get() = type == ChatType.GROUPCHAT_COLLAB

    /**
     * Precedence: room name, then the explicit title, then the IM participants joined into a
     * string, then the participant key's name for ChatData; otherwise an empty string.
     */
    val conversationTitle: String
        get() {
            var convTitle = ""

            when {
                chatRoom != null -> convTitle = chatRoom!!.name
                !mConversationTitle.isNullOrBlank() -> convTitle = mConversationTitle
                else -> {
                    when {
                        imConversationData != null -> {
                            val pSet = ParticipantsSet(imConversationData!!.participants)

                            convTitle = pSet.getParticipantsString()
                        }
                        chatData != null && participantKey != null ->
                            convTitle = Participant(participantKey).name
                    }
                }
            }
            return convTitle
        }

    val isChatRoom: Boolean
        get() {
            val type = type
            return ChatType.CHAT_ROOM == type
        }

    fun isPrivateChatRoom(): Boolean {
        if (isChatRoom) {
            // The elvis operator binds tighter than the comparison, so a missing room counts as
            // creation time 0 and fails the check.
            if (chatRoom?.creationTime ?: 0L > 0L) {
                if (chatRoom?.publicRoom == false) {
                    return true
                }
            }
        }
        return false
    }

    val isLeft: Boolean
        get() {
            if (isChatRoom) {
                val room = chatRoom
                if (room != null) {
                    return room.state == ChatRoomState.LEFT
                }
            }
            return false
        }

    val remoteAddress: String
        get() {
            var address = ""
            // Chat rooms have no single remote party, so the address stays empty.
            if (chatRoom != null) {
                // a chat room keeps the empty address
            } else if (imConversationData != null) {
                address = BuddyKeyUtils.getImAdressFromNewBuddyKey(imConversationData!!.remoteKey)
            } else if (chatData != null) {
                address = chatData!!.remoteAddress
            }

            return address
        }

    /**
     * The order differs from the other getters: IM data wins only when its id is non-null,
     * otherwise chatData, then the room, and -1 when nothing is set.
     */
    val id: Long
        get() {
            if (imConversationData != null) {
                val result = imConversationData!!.id
                if (result != null) return result
            }
            if (chatData != null) return chatData!!.id
            return if (chatRoom != null) chatRoom!!.id else -1
        }

    val chatId: ChatId
        get() {
            val type = type
            val id = id
            // Example: an empty object has type INVALID and id -1, so it returns the invalid
            // ChatId instead of building one from those values.
            return if (type == ChatType.INVALID || id == -1L) ChatId.getInvalidChatID() else ChatId(id, this.type)
        }

    fun setConversationText(conversationTitle: String) {
        this.mConversationTitle = conversationTitle
    }

    val participantKey: String?
        get() {

            if (cachedParticipantKey != null) {
                return cachedParticipantKey
            }

            // Only one-to-one IM and SMS have a single participant; the raw participants string of
            // the IM data is used as the key and cached.
            if (this.type.isOnetoOneIm() || this.type == ChatType.SMS) {
                if (this.imConversationData != null) {
                    this.cachedParticipantKey = this.imConversationData!!.participants
                }
            }

            return this.cachedParticipantKey
        }

    val participantsSet: ParticipantsSet
        get() {
            // For ChatData each participant is built with the account's own user@domain and a type
            // derived from the chat type, and the set is cached only if non-empty. If the account
            // or user@domain can't be resolved, the empty set is returned and the build is retried
            // next time.
            if (cachedParticipantSet.isEmpty()) {
                if (imConversationData != null) {
                    cachedParticipantSet = ParticipantsSet(imConversationData!!.participants)
                } else if (chatData != null) {
                    val pSet = ParticipantsSet()

                    val cAccount = account
                    if (cAccount != null) {
                        val userDomain = getUserAtDomain(cAccount)
                        if (userDomain != null) {
                            chatData?.participants?.let {
                                it.forEach {
                                    val uad = it.userAtDomain
                                    val type = getParticipantType(this.chatData!!.type)
                                    val participant = Participant(uad, type, userDomain)
                                    pSet.add(participant)
                                }
                            }

                            if (!pSet.isEmpty()) cachedParticipantSet = pSet
                        }
                    }
                }
            }

            return cachedParticipantSet
        }


    /**
     * A participant counts as active only when the IM data exists, the chat API reports activity
     * and the participant is not offline; without IM data the result is false.
     */
    fun isParticipantActive(participant: Participant): Boolean {
        val activity = imConversationData?.let { BriaGraph.getChatApi().isParticipantActive(it, participant) }
            ?: false

        val offline = participant.isOffline

        return activity && !offline
    }

    fun parseFromBundle(bundle: Bundle): Observable<Boolean> {
        // An invalid bundle leaves the current state untouched and emits true.
        if (!chatInitializer.isValid(bundle)) {
            return Observable.just(true)
        }
        // Old state and subscriptions are cleared before parsing, so the fields stay null until
        // the parse result reaches the map below.
        clean()
        return chatInitializer.parse(bundle).map {
            this.chatData = it.chatData
            this.imConversationData = it.imConversationData
            this.chatRoom = it.chatRoom
            // Only chat rooms get live updates, matched by chatKey equality; errors are printed
            // and the subscription ends.
            chatRoom?.let { room ->
                disposables.add(
                    this.imData.chatRepo.getOnRoomUpdatedObservable().subscribe(
                        ({ chatRooms ->
                            chatRooms.filter { it.chatKey == room.chatKey }.forEach {
                                Log.d(TAG, "updated  $it")
                                chatRoom = it
                                // Emitted after chatRoom is replaced, so listeners read the
                                // updated room.
                                conversationUpdatedSubject.onNext(this)
                            }
                        }), { throwable -> throwable.printStackTrace() }
                    )
                )
            }

            // The observable emits the initializer's parsed flag, not whether a backing record was
            // found.
            it.parsed
        }
    }

    fun getCachedBuddy(): Buddy? {
        return cachedBuddy
    }

    fun setCachedBuddy(cachedBuddy: Buddy?) {
        this.cachedBuddy = cachedBuddy
    }

    fun getRoomId() = roomId

    fun setRoomId(roomId: String?) {
        this.roomId = roomId
    }

    /**
     * Public read access to the internal chatRoom field.
     */
    fun getChatRoom() = chatRoom
}
