/*
 * Keeps the chat rooms stored through chatRepo in step with the SDK's multi-user chat sessions of
 * the signed-in XMPP accounts. Many operations wrap their work in tasks on imExecutorService,
 * which reads and writes the in-memory cache of live chat objects and the plain maps and lists
 * held here. applyServerData takes the joined-room list from the server: it joins or reconciles
 * the listed rooms, leaves and deletes stored rooms that are not listed, then marks messages read.
 * The init block subscribes to repository events. It adds a marker message for each new room,
 * drops deleted rooms from the cache, and folds debounced participant changes into public rooms.
 * Room state changes are published through roomStateObservable, and the set of accounts with a
 * room service through serviceAvailabilityObservable.
 */
package com.lanvino.common.controller.im.chatroom

import android.net.Uri
import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.controller.im.v2.Jid
import com.lanvino.common.controller.settings.EAccountSetting
import com.rendator.sdk.XmppAccount
import android.annotation.SuppressLint
import android.content.Context
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState
import com.lanvino.common.controller.contacts.buddy.XmppBuddy
import com.lanvino.common.controller.im.BuddyKeyUtils
import com.lanvino.common.controller.im.ChatApi
import com.lanvino.common.controller.im.chatroom.joinedroom.JoinedRoomData
import com.lanvino.common.controller.im.chatroom.joinedroom.JoinedRoomSyncApi
import com.lanvino.common.controller.im.roomdb.ChatRepo
import com.lanvino.common.controller.im.roomdb.LocalRoomInfo
import com.lanvino.common.controller.im.roomdb.entities.ChatRoomAnonymousMode
import com.lanvino.common.controller.im.roomdb.entities.ChatRoomState
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.roomdb.entities.Message
import com.lanvino.common.controller.im.roomdb.entities.MessageReadState
import com.lanvino.common.controller.im.xmppgroup.CollabChatInfo
import com.lanvino.common.util.CrashInDebug
import com.lanvino.common.util.Log
import com.lanvino.common.util.im.Participant
import com.lanvino.common.util.im.Participant.EParticipantType
import com.lanvino.common.util.im.ParticipantsSet
import com.rendator.sdk.XmppApiMultiUserChat
import com.rendator.sdk.XmppMultiUserChat
import com.rendator.sdk.handler.XmppMultiUserChatHandler
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatHistoryItem
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatRoomState
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Built from the chatKey's string form and the room name, which Uri.encode escapes except for '/'
 * and ':'. For example, a name "Team A" becomes "Team%20A".
 */
val ChatRoom.chatRoomInviteLink: String
    get() {
        return "pcr://" + chatKey + "/join?roomName=" + Uri.encode(name, "/:")
    }

/**
 * User name and domain setting joined with '@', with the domain passed through
 * ImpsUtils.removePortFromDomain first.
 */
val Account.userAtDomain: String
    get() = "${getStr(EAccountSetting.UserName)}@${ImpsUtils.removePortFromDomain(getStr(EAccountSetting.Domain))}"

/**
 * Same form, taken from the SDK account's own settings.
 */
val XmppAccount.userAtDomain: String
    get() = "${settings.username}@${ImpsUtils.removePortFromDomain(settings.domain)}"

/**
 * Compares only the userAtDomain forms of both Jids, not full Jid equality.
 */
fun ChatRoom.hasSameChatKey(jid: Jid): Boolean = chatKey.userAtDomain == jid.userAtDomain


/**
 * Implements ChatRoomApi on top of the SDK's multi-user chat API. Its collections are plain
 * mutable ones that are read and written both from tasks on imExecutorService and from callers'
 * threads.
 */
class ChatRoomApiImpl(
    val chatApi: ChatApi,
    val chatRepo: ChatRepo,
    val context: Context,
    private val accountController: IAccounts,
    val imExecutorService: ScheduledExecutorService
) : ChatRoomApi {

    /**
     * Uses ChatRoomApi's simple name. ChatRoomApiImplHandler logs under this same tag through
     * chatRoomApi.TAG.
     */
    val TAG = ChatRoomApi::class.java.simpleName
    /**
     * Holds the live chat objects per room Jid, their cache state, and any ChatRoom row that is
     * not yet saved (notSavedchatRoom).
     */
    val cache = ChatRoomCache()
    private val disposables = CompositeDisposable()

    /**
     * Outgoing messages built by sendMessage, keyed by the int id the chat's sendMessage returned.
     */
    val tempMessages = mutableMapOf<Int, Message>()
    val alreadySavedMessages = mutableListOf<String>()

    /**
     * Accounts taken as active. tearDownSync removes them, and updateRoomList and the room-added
     * subscription iterate them.
     */
    val activeAccounts = mutableSetOf<XmppAccount>()
    /**
     * One sync API per account. tearDownSync destroys it before removing it.
     */
    val joinedRoomSyncApis = mutableMapOf<XmppAccount, JoinedRoomSyncApi>()
    /**
     * Per-account subscriptions, which are disposed when removed in tearDownSync.
     */
    val syncDisposables = mutableMapOf<XmppAccount, Disposable>()
    /**
     * Keys are user@domain strings. Having a key counts as the room service being available
     * (isServiceAvailable, isServiceAvailableForAnyAccount). Only the keys are read here.
     */
    val serviceForAccount = hashMapOf<String, String>()
    /**
     * Per-account queue of room Jids still waiting for info. getRoomInfos drains it from the
     * front.
     */
    val waitingForInfo = mutableMapOf<XmppAccount, MutableList<Jid>>()
    /**
     * The interval timer per account that getRoomInfos starts and stopGettingRoomInfos disposes.
     */
    private val roomInfoDisposables = mutableMapOf<XmppAccount, Disposable>()
    val errorEventObservable: Subject<ChatRoomErrorEvent> = PublishSubject.create()
    private val roomStateObservable: Subject<ChatRoomStateEvent> = PublishSubject.create()
    val roomListChangedObserver: Subject<List<String>> = PublishSubject.create()
    val serviceAvailabilityObservable: Subject<Set<String>> = PublishSubject.create()
    val joinedRoomsToSync = mutableListOf<JoinedRoomData>()

    /**
     * Parses "yyyy-MM-dd'T'HH:mm:ss'Z'" with a literal Z, read in GMT. A string outside this
     * pattern, such as one with fractional seconds, makes parse throw ParseException. A new
     * formatter per call means no SimpleDateFormat instance is shared between threads.
     */
    private fun formatTZStringDate(stringDate: String): Date {
        val tz = TimeZone.getTimeZone("GMT")
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        sdf.timeZone = tz
        return sdf.parse(stringDate)
    }

    /**
     * Room Jid to integer key to participants. The debounced pass copies key 3 into owners and
     * keys 0, 1, 2, 4 and 5 into members.
     */
    val mapOfParticipantsPerRoom = mutableMapOf<Jid, MutableMap<Int, MutableSet<Participant>>>()
    /**
     * The emitted value is ignored. Each onNext only restarts the one-second debounce that
     * triggers the participant pass in init.
     */
    val participantChangedObservable = PublishSubject.create<Int>()

    init {
        // For each batch of newly added rooms, stores one marker message per room. Its body is
        // "LOCAL_JOINED|" or "LOCAL_INVITED|" plus the account id, depending on publicRoom.
        disposables.add(chatRepo.onRoomAddedObservable
            .observeOn(Schedulers.from(imExecutorService))
            .subscribe({ rooms ->
                Log.d(TAG, "rooms created")
                for (room in rooms) {
                    val currentTimeMillis = System.currentTimeMillis()
                    val account =
                        activeAccounts.firstOrNull { it.getUserAtDomain() == room.accountId }
                    // True when the room joined before the sync API's last viewed message time.
                    // For example, joinTime 1000 and last viewed 5000 save the marker as READ.
                    // With no matching active account or no sync API, the value is false and the
                    // marker stays UNREAD_NOT_SWIPED.
                    val keepHidden = if (account != null) {
                        room.joinTime < (joinedRoomSyncApis[account]?.getLastViewedMessageTimeInMs(
                            room.chatKey
                        ) ?: 0L)
                    } else {
                        false
                    }
                    // Rooms the user owns and collab rooms get no marker message.
                    if (room.isUserOwner || room.isCollab) continue
                    Log.d(TAG, "Local message added: ${room.name} public: ${room.publicRoom}")

                    val from = if (room.publicRoom) {
                        "LOCAL_JOINED|" + room.accountId
                    } else {
                        "LOCAL_INVITED|" + room.accountId
                    }
                    val message = Message(
                        conversationId = room.id,
                        status = 20,
                        creationTime = room.joinTime,
                        deliveredTime = room.joinTime,
                        body = from,
                        externalId = currentTimeMillis.toString(),
                        readState = if (keepHidden) MessageReadState.READ else MessageReadState.UNREAD_NOT_SWIPED
                    )
                    chatRepo.addMessage(message)
                }
            }, {}))

        // Deleted rows also lose their cache entry, so a later lookup by chatKey finds no live
        // chat.
        disposables.add(chatRepo.onRoomDeletedObservable.observeOn(Schedulers.from(imExecutorService))
            .subscribe({ rooms ->
                for (room in rooms) {
                    cache.deleteChatRoom(room.chatKey)
                }
            }, {}))

        // A burst of onNext calls within one second yields a single pass over every room in the
        // map. Rows come from the repository or, failing that, from the cache's unsaved row.
        // Private rooms are skipped. Owners are added to, so they only grow, while members are
        // replaced by the union of the other keys. For example, key 2 {a} and key 5 {b} give
        // members {a, b}.
        disposables.add(participantChangedObservable.debounce(1, TimeUnit.SECONDS, Schedulers.computation()).observeOn(Schedulers.from(imExecutorService)).subscribe( {
            for (map in mapOfParticipantsPerRoom) {
                val jid = map.key
                val mapOfParticipants = map.value
                var chatRoom = chatRepo.getChatRoomByJid(jid) ?: cache.getChatRoomCacheItem(jid)?.notSavedchatRoom
                if (chatRoom != null) {
                    if (!chatRoom.publicRoom) {
                        continue
                    }
                    val owners = ParticipantsSet(mapOfParticipants[3] ?: ParticipantsSet())
                    chatRoom.owners.addAll(owners)
                    val members =
                        (mapOfParticipants[2] ?: ParticipantsSet()).plus(
                            mapOfParticipants[4] ?: ParticipantsSet()).plus(
                            mapOfParticipants[5] ?: ParticipantsSet()).plus(
                            mapOfParticipants[0] ?: ParticipantsSet()).plus(
                            mapOfParticipants[1] ?: ParticipantsSet())
                    chatRoom.members = ParticipantsSet(members)
                    chatRepo.updateChatRoom(chatRoom)
                }
            }
        }, {
            CrashInDebug.with(TAG, it)
        }))
    }

    val pendingRoomSyncing = mutableMapOf<XmppAccount, MutableList<JoinedRoomData>>()

    /**
     * The callback handler that getChatHandler returns to the SDK.
     */
    val handler: XmppMultiUserChatHandler = ChatRoomMultiUserChatHandler(this)

    /**
     * The order matters. Rooms on the server list are joined or reconciled first. Then every
     * stored room of this account missing from that list is left and deleted. Read state is
     * applied last, against whatever rows remain. An empty list leaves and deletes every stored
     * room of this account.
     */
    fun applyServerData(activeJoinedRoom: MutableList<JoinedRoomData>, xmppAccount: XmppAccount) {
        joinSyncedRooms(activeJoinedRoom, xmppAccount)
        leaveNonSyncedRooms(activeJoinedRoom, xmppAccount)
        markMessagesRead(activeJoinedRoom)
    }

    /**
     * Builds the history filter for a join: "since:" plus the last message's creationTime in whole
     * seconds. For example, 123456 ms gives "since:123", and a room with no messages gives
     * "since:0". It blocks on the repository query.
     */
    fun getLastMessageDateString(chatRoom: ChatRoom): String {
        val lastMessage = chatRepo.getLastMessageForChatRoom(chatRoom.id).blockingGet()
        val creationTime = lastMessage?.creationTime ?: 0L
        return "since:${creationTime / 1000}"
    }

    /**
     * Prefers the cached chat. Otherwise it asks the API to create one for the Jid's userAtDomain.
     * The new chat is not cached here, so callers pass it to cache.add themselves.
     */
    private fun getMultiUserChat(
        chatRoomKey: Jid,
        api: XmppApiMultiUserChat
    ): XmppMultiUserChat? {
        val chat = cache.getXmppChat(chatRoomKey)
        return chat ?: api.createChat(chatRoomKey.userAtDomain)
    }

    /**
     * Every 50 ms on the executor, takes the first waiting Jid for this account and requests its
     * room info. This sends at most one request per tick (about 20 per second). The timer keeps
     * ticking on an empty queue until stopGettingRoomInfos disposes it.
     */
    @SuppressLint("RxDefaultScheduler")
    fun getRoomInfos(account: XmppAccount) {
        val roomInfoDisposable =
            Observable.interval(50, TimeUnit.MILLISECONDS, Schedulers.from(imExecutorService))
                .subscribe({
                    val lastAccount = waitingForInfo[account]
                    if (lastAccount != null && lastAccount.isNotEmpty()) {
                        val chat = XmppApiMultiUserChat.get(account)
                        getRoomInfo(chat, lastAccount.removeAt(0))
                    }
                }, {
                })
        roomInfoDisposables[account] = roomInfoDisposable
    }

    /**
     * Picks the first XMPP account whose user@domain equals accId and whose state is Registered.
     * It returns null when there is no match, so callers skip the room or action.
     */
    private fun getXmppAccount(accId: String): XmppAccount? {
        val account =
            accountController.getAccounts(AccountsFilter.XMPP)
                .firstOrNull {
                    accId == it.getUserAtDomain() &&
                            it.state == ERegistrationState.Registered
                }
        return account?.sdkXmppAccount
    }

    /**
     * Runs initCollabSync on imExecutorService. The Single emits the row id, or -1 when the
     * request was parked until the account has a room service.
     */
    override fun initCollabChat(
        chatKey: Jid,
        username: String,
        password: String,
        account: XmppAccount
    ): Single<Long> = Single.fromCallable { initCollabSync(chatKey, username, password, account) }.subscribeOn(Schedulers.from(imExecutorService))

    /**
     * Marks the Jid as collab first, even when it then returns -1. If both a stored row and a live
     * chat exist, it returns the row id. Without a room service the request goes to the collab
     * waiting list. Otherwise, when there is no live chat, it deletes any stale row, creates and
     * joins a chat with "since:0" history, caches it, sets JOINED_NOT_SYNCABLE and requests
     * configuration. Finally it inserts a GROUPCHAT_COLLAB row and blocks for its id.
     */
    private fun initCollabSync(chatKey: Jid, username: String, password: String,
                               account: XmppAccount): Long {
        cache.addAsCollabChat(chatKey)
        var room = chatRepo.getChatRoomByJid(chatKey)
        val roomCacheItem = cache.getChatRoomCacheItem(chatKey)
        val chat = roomCacheItem?.xmppChat
        if (room != null && chat != null) {
            return room.id
        }
        if (serviceForAccount[account.getUserAtDomain()] == null) {
            cache.addToCollabWaitingList(CollabChatInfo(chatKey, username, password, account))
            return -1L
        }
        if (chat == null) {
            if (room != null) {
                chatRepo.deleteChatRoom(room)
                room = null
            }
            val masChat = XmppApiMultiUserChat.get(account).createChat(chatKey.userAtDomain)
            val historyItems = arrayListOf<XmppMultiUserChatHistoryItem>()
            masChat?.join(true, true, username, "", "since:0", historyItems)
            cache.add(masChat, chatKey, true)
            setChatRoomState(chatKey, ChatRoomCacheState.JOINED_NOT_SYNCABLE)
            masChat.requestConfigurations()
            Log.d(TAG, "initCollabChat: chat added: $chatKey")
        }
        val id = room?.id ?: chatRepo.addChatRoom(
            ChatRoom(
                type = ChatType.GROUPCHAT_COLLAB.typeId,
                chatKey = chatKey,
                name = "Vccs Room",
                accountId = account.getUserAtDomain()
            )
        ).blockingGet()

        return id
    }

    /**
     * For each invited participant not already among the members: in a private room, the live chat
     * changes that address's affiliation to 3. In a public room, a direct XMPP message carries the
     * link from getChatRoomInviteLink. The invited set is then cleared in memory only, so the
     * caller has to save the row for the clearing to persist.
     */
    fun inviteUninvited(
        chatRoom: ChatRoom,
        chat: XmppMultiUserChat
    ) {
        for (participant in chatRoom.invited) {
            val participantsSet = chatRoom.members
            val containsJid = participantsSet.containsRemoteAddress(participant.remoteAddress)
            if (!containsJid) {
                if (!chatRoom.publicRoom) {
                    Log.d(TAG, "inviting as owner " + participant.remoteAddress)
                    chat.changeJidAffiliation(participant.remoteAddress,
                        3,
                        "")
                } else {
                    chatApi.sendMessage(
                        ParticipantsSet(setOf(participant)),
                        getChatRoomInviteLink(chatRoom),
                        ChatType.XMPP,
                        ""
                    )
                }
                Log.d(TAG, "inviting " + participant.remoteAddress)
            }
        }
        chatRoom.invited.clear()
    }

    private fun joinPrivateChatRoomsFromStorage() {
        Log.d(TAG, "Join local Chat Rooms")
        disposables.add(chatRepo.getAllChatRooms().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .subscribe({ rooms ->
                for (room in rooms) {
                    val account = getXmppAccount(room.accountId) ?: continue
                    val userAndDomain = account.settings.username
                    val chat = XmppApiMultiUserChat.get(account)
                    val multiUserChat = getMultiUserChat(room.chatKey, chat)
                    if (multiUserChat != null) {
                        val listOfHistory = arrayListOf<XmppMultiUserChatHistoryItem>()
                        multiUserChat.join(
                            true,
                            false,
                            userAndDomain,
                            "",
                            getLastMessageDateString(room),
                            listOfHistory
                        )
                        cache.add(multiUserChat, room.chatKey)
                    }
                }
            },
                { throwable ->
                    Log.e(
                        TAG,
                        "Join private Chat Rooms ERROR!!! " + throwable.localizedMessage
                    )
                }))
    }

    /**
     * Server times are in seconds and are multiplied by 1000 for the rows. A room already live and
     * joined in the cache only has its stored row reconciled. Any other room gets a new or reused
     * row, filled in from the server data, stashed as the cache's unsaved row in
     * WAITING_TO_JOIN_FROM_SYNC, and has its room info requested. This method itself neither joins
     * nor saves that row.
     */
    private fun joinSyncedRooms(
        list: MutableList<JoinedRoomData>,
        account: XmppAccount
    ) {
        val xmppApi = XmppApiMultiUserChat.get(account)
        val roomsInDb = chatRepo.getAllChatRooms().blockingGet()
        val listNames = roomsInDb.map { it.chatKey }
        for (chat in list) {
            Log.d(TAG, "Cached in sync: ${chat.roomJid}")
            if (cache.getXmppChat(chat.roomJid) != null && cache.joined(chat.roomJid)) {
                val room = roomsInDb.find { it.hasSameChatKey(chat.roomJid) }
                if (room != null) {
                    val owner = if (chat.roomCreator.isNotEmpty()) {
                        ParticipantsSet(BuddyKeyUtils.getNewBuddyKey(EParticipantType.XMPP, account.getUserAtDomain(), chat.roomCreator))
                    } else {
                        ParticipantsSet()
                    }
                    // Because && binds tighter than ||, this reads: owners differ in a private
                    // room, or joinTime differs, or a non-empty server name differs. For example,
                    // a server joinTime of 1700 s is compared as 1,700,000 ms.
                    if (room.owners.toString().equals(owner.toString()).not() && !room.publicRoom || room.joinTime != chat.joinTime * 1000 || !(chat.roomName.isEmpty() || room.name == chat.roomName)) {
                        if (!room.publicRoom) {
                            room.owners = owner
                        }
                        room.joinTime = chat.joinTime * 1000
                        room.modTime = Math.max(chat.joinTime * 1000, room.modTime)
                        if (!chat.roomName.isEmpty()) {
                            room.name = chat.roomName
                        }
                        chatRepo.updateChatRoom(room)
                    }
                    // lastViewedMessage only moves forward here. For example, a stored 5000
                    // against a server value of 3 s (3000 ms) is left unchanged.
                    if (room.lastViewedMessage < chat.lastViewed * 1000) {
                        room.lastViewedMessage = chat.lastViewed * 1000
                        chatRepo.updateChatRoom(room)
                    }
                }
            } else {
                Log.d(TAG, "Joining room from sync: ${chat.roomJid} join time: ${chat.joinTime}")
                // Reuses the stored row when its chatKey is listed. Otherwise it builds a new
                // CHAT_ROOM row stamped with the server join time. Only the row is kept from the
                // Pair.
                val roomToSync = if (!listNames.contains(chat.roomJid)) {
                    Pair(
                        ChatRoom(
                            type = ChatType.CHAT_ROOM.typeId,
                            chatKey = chat.roomJid,
                            accountId = xmppApi.account.getUserAtDomain(),
                            creationTime = chat.joinTime * 1000,
                            modTime = chat.joinTime * 1000
                        ), false
                    )
                } else {
                    Pair(
                        roomsInDb.first { it.hasSameChatKey(chat.roomJid) },
                        true
                    )
                }.first

                // For a private room, the creator becomes the sole owner of the row and is
                // recorded under key 3 in the per-room map, and the debounced participant pass is
                // signalled.
                if (chat.roomCreator.isNotEmpty()) {
                    if (!roomToSync.publicRoom) {
                        val creatorJid = Participant(
                            chat.roomCreator,
                            EParticipantType.XMPP,
                            account.getUserAtDomain()
                        )
                        mapOfParticipantsPerRoom.getOrPut(roomToSync.chatKey, { mutableMapOf() }).getOrPut(3, { ParticipantsSet() }).add(creatorJid)
                        roomToSync.owners = ParticipantsSet(listOf(creatorJid))
                        participantChangedObservable.onNext(1)
                    }
                }
                roomToSync.joinTime = chat.joinTime * 1000
                roomToSync.modTime = Math.max(chat.joinTime * 1000, roomToSync.modTime)
                // creationTime is filled in from the join time only when it is still zero and the
                // user owns the room.
                if (roomToSync.creationTime == 0L && roomToSync.isUserOwner) {
                    roomToSync.creationTime = chat.joinTime * 1000
                }

                // Unlike the reconcile branch above, this overwrites the value without comparing.
                roomToSync.lastViewedMessage = chat.lastViewed * 1000

                if (chat.roomName.isNotEmpty()) {
                    roomToSync.name = chat.roomName
                }

                // Caching the chat together with the unsaved row lets the room-info reply find
                // what to join and save.
                var xmppChat = getMultiUserChat(roomToSync.chatKey, xmppApi)

                xmppChat?.let {
                    cache.add(it, roomToSync.chatKey)
                    setChatRoomState(roomToSync.chatKey, ChatRoomCacheState.WAITING_TO_JOIN_FROM_SYNC)
                    val item: ChatRoomCacheItem? = cache.getChatRoomCacheItem(it)
                    item?.notSavedchatRoom = roomToSync
                    it.getRoomInfo()
                    Log.d(TAG, "Planning to Join to room ${roomToSync.chatKey} with string: ${getLastMessageDateString(roomToSync)}")
                }
            }
        }
    }

    /**
     * Only rows of this account are checked. Each one not matched by hasSameChatKey in the server
     * list is left and deleted.
     */
    private fun leaveNonSyncedRooms(list: MutableList<JoinedRoomData>, account: XmppAccount) {
        val rooms = chatRepo.getAllChatRooms().blockingGet().filter { it.accountId == account.getUserAtDomain() }
        for (room in rooms) {
            val found = list.find { jidData -> room.hasSameChatKey(jidData.roomJid) }
            if (found == null) {
                leaveRoomLocally(room)
            }
        }
    }

    /**
     * If the chat is live and not already left, a non-owner first sets its own affiliation to 0,
     * and then the chat leaves. The cache entry stays, marked NOT_IN_CHAT_ROOM. The row is deleted
     * even when there is no live chat. The sync list is untouched, which is why leaveRoom follows
     * this with removeFromSync.
     */
    private fun leaveRoomLocally(chatRoom: ChatRoom) {
        val xmppChat = cache.getXmppChat(chatRoom.chatKey)
        if (xmppChat != null) {
            if (!cache.isLeft(chatRoom.chatKey)) {
                if (!chatRoom.isUserOwner) {
                    xmppChat.changeJidAffiliation(xmppChat.api.account.getUserAtDomain(),
                        0, "")
                }
                xmppChat.leave("")
            }
            cache.setState(xmppChat, ChatRoomCacheState.NOT_IN_CHAT_ROOM)
        }
        chatRepo.deleteChatRoom(chatRoom)
    }

    /**
     * Each server entry's lastViewedMsgId is looked up by externalId. Ids with no stored message
     * are skipped, and the others mark their chat read up to that message's creation time.
     */
    private fun markMessagesRead(activeJoinedRoom: MutableList<JoinedRoomData>) {
        for (room in activeJoinedRoom) {
            val message = chatRepo.getMessageByExternalId(room.lastViewedMsgId)
            if (message != null) {
                markMessagesReadUpToTimeForChatRoom(message.chatId, message.creationTime)
            }
        }
    }

    /**
     * The bound is inclusive. For example, with time 5000, unread messages at 4000, 5000 and 6000
     * leave only the 6000 one unread. It blocks on the query.
     */
    fun markMessagesReadUpToTimeForChatRoom(chatId: Long, time: Long) {
        val messages = chatRepo.getUnreadMessagesForChatRoom(chatId).blockingGet()
        messages
            .filter { it.creationTime <= time }
            .forEach { it.readState = MessageReadState.READ }
        val listToMarkRead = messages
            .filter { it.creationTime <= time }
        chatRepo.markRead(listToMarkRead)
    }

    /**
     * Public rows missing from the server room list are set OFFLINE. Rows already OFFLINE are
     * skipped, so no redundant updates are written.
     */
    fun markPublicRoomsNotOnServerAsOffline() {
        chatRepo.getAllChatRooms().blockingGet()
            .filter { it.publicRoom && !chatRepo.roomInTheServerList(it.chatKey) }
            .filter { it.state != ChatRoomState.OFFLINE }
            .forEach { it.state = ChatRoomState.OFFLINE; chatRepo.updateChatRoom(it) }
    }

    /**
     * Finds the account through the cached chat, so it does nothing once the chat is no longer
     * cached.
     */
    private fun removeFromSync(chatRoom: ChatRoom) {
        val xmppChat = cache.getXmppChat(chatRoom.chatKey)
        xmppChat?.let {
            val jrsapi = joinedRoomSyncApis[it.api.account]
            jrsapi?.removeJoinedRoom(JoinedRoomData(chatRoom.chatKey))
        }
    }

    /**
     * The list request runs on the executor, not on the caller's thread.
     */
    fun requestMemberList(chat: XmppMultiUserChat, chatKey: Jid) {
        imExecutorService.execute {
            Log.d(TAG, "requestMemberList ${chatKey.userAtDomain} in cache: ${cache.getChatKeyByChat(chat)}")
            chat.requestList(4)
        }
    }

    /**
     * The cache is updated before the event is emitted, so subscribers that read the cache already
     * see the new state.
     */
    fun setChatRoomState(roomId: Jid, state: ChatRoomCacheState) {
        val roomStateEvent = ChatRoomStateEvent(roomId, state)
        cache.setState(roomStateEvent)
        Log.d(TAG, "Room $roomId state changed: ${state.name}")
        roomStateObservable.onNext(roomStateEvent)
    }

    /**
     * Stops the info timer. The map entry itself is kept.
     */
    fun stopGettingRoomInfos(account: XmppAccount) {
        roomInfoDisposables[account]?.dispose()
    }

    /**
     * Works only on an existing info row. The creation string is parsed first. A zero creation
     * time or a non-persistent room removes the row. Otherwise description, topic and anonymous
     * mode are copied and hasInfo is set. Modes 0, 1 and 2 map in order, and any other value falls
     * back to NON_ANONYMOUS.
     */
    fun updateLocalRoomInfo(jid: Jid, info: XmppMultiUserChatRoomState) {
        val roomInfo = chatRepo.getRoomInfoByJid(jid)
        if (roomInfo != null) {
            roomInfo.creationTime = formatTZStringDate(info.creation).time
            if (roomInfo.creationTime == 0L || !info.isPersistent) {
                chatRepo.removeRoomInfoWithJid(jid)
            } else {
                roomInfo.description = info.description
                roomInfo.topic = info.subject
                roomInfo.anonymousMode = when (info.anonymousMode) {
                    0 -> ChatRoomAnonymousMode.NON_ANONYMOUS
                    1 -> ChatRoomAnonymousMode.SEMI_ANONYMOUS
                    2 -> ChatRoomAnonymousMode.FULL_ANONYMOUS
                    else -> ChatRoomAnonymousMode.NON_ANONYMOUS
                }
                roomInfo.hasInfo = true
                chatRepo.updateRoomInfo(roomInfo)
            }
        }
    }

    private fun updateTopic(topic: String, chat: XmppMultiUserChat) {
        if (topic.isEmpty()) {
            // an empty topic is sent as a single space
            chat.changeSubject(" ")
        } else {
            chat.changeSubject(topic)
        }
    }

    /**
     * Tears down any per-account state first, so a repeated connect leaves no sync API or
     * subscription from the previous one. The room service, which the engine can report before
     * the connect reaches here, is kept. The cache clear and the connected task are queued on
     * imExecutorService in that order.
     */
    override fun accountConnected(xmppAccount: XmppAccount) {
        tearDownSync(xmppAccount)
        clearCacheForAccount(xmppAccount)
        imExecutorService.execute(ChatRoomAccountConnectedTask(this, xmppAccount))
    }

    /**
     * Unlike a connect, this drops the account's room service and publishes the remaining key set.
     * The cache is not cleared here.
     */
    override fun accountDisconnected(xmppAccount: XmppAccount) {
        Log.d(TAG, "accountDisconnected ${xmppAccount.getUserAtDomain()}")
        tearDownSync(xmppAccount)

        serviceForAccount.remove(xmppAccount.getUserAtDomain())
        serviceAvailabilityObservable.onNext(serviceForAccount.keys)
    }

    /**
     * Each step is a no-op when the account has no entry. The sync API is destroyed before its
     * removal, and the subscription is disposed.
     */
    private fun tearDownSync(xmppAccount: XmppAccount) {
        activeAccounts.remove(xmppAccount)

        joinedRoomSyncApis[xmppAccount]?.destroy()
        joinedRoomSyncApis.remove(xmppAccount)

        syncDisposables.remove(xmppAccount)?.dispose()
    }

    /**
     * Queued, so it runs after the tasks already on imExecutorService.
     */
    override fun clearCacheForAccount(account: XmppAccount) {
        Log.d(TAG, "ClearCacheForAccount ${account.getUserAtDomain()}")
        imExecutorService.execute {
            cache.clearCacheForAccount(account)
        }
    }

    /**
     * Does nothing without a registered account. Otherwise it creates and joins a chat, requests
     * its configuration, and caches it with the ChatRoom itself in JOINED_WAITING_FOR_SYNC. The
     * row is not saved here.
     */
    override fun createRoom(chatRoom: ChatRoom) {
        imExecutorService.execute {
            val account = getXmppAccount(chatRoom.accountId)
            if (account != null) {
                val xmppApi = XmppApiMultiUserChat.get(account)

                val chat = xmppApi.createChat("")
                val historyItems = arrayListOf<XmppMultiUserChatHistoryItem>()
                chat?.let {
                    it.join(false,
                        true,
                        account.settings.username,
                        "",
                        getLastMessageDateString(chatRoom),
                        historyItems)
                    Log.d(TAG, "requestingConfiguration")
                    it.requestConfigurations()

                    cache.add(it, chatRoom)
                    cache.setState(it, ChatRoomCacheState.JOINED_WAITING_FOR_SYNC)
                }
            }
        }
    }

    /**
     * Leaves and uncaches the live chat without changing any affiliation or sync list, then
     * deletes any stored row.
     */
    override fun deleteCollabChatRoom(jid: Jid) {
        return imExecutorService.execute {
            val xmppChat = cache.getXmppChat(jid)
            if (xmppChat != null) {
                xmppChat.leave("")
                cache.remove(xmppChat)
            }
            val chatRoom = chatRepo.getChatRoomByJid(jid)
            if (chatRoom != null) {
                chatRepo.deleteChatRoom(chatRoom)
            }
        }
    }

    /**
     * An owner destroys the room. A non-owner that has not already left sets its own affiliation
     * to 0 and leaves. In both cases the chat is uncached and removed from the sync list. The row
     * is deleted even without a live chat, but then the sync list is not updated.
     */
    override fun deleteRoom(chatRoom: ChatRoom) {
        imExecutorService.execute {
            val xmppChat = cache.getXmppChat(chatRoom.chatKey)
            if (xmppChat != null) {
                if (chatRoom.isUserOwner) { // is owner
                    xmppChat.destroy("", "", "")
                } else if (!cache.isLeft(chatRoom.chatKey)) {
                    xmppChat.changeJidAffiliation(xmppChat.api.account.getUserAtDomain(),
                        0, "")
                    xmppChat.leave("")
                }
                cache.remove(xmppChat)
                joinedRoomSyncApis[xmppChat.api.account]?.removeJoinedRoom(
                    JoinedRoomData(
                        chatRoom.chatKey))
            }
            chatRepo.deleteChatRoom(chatRoom)
        }
    }

    /**
     * Acts only when there is a live chat, a stored row and a room service for the row's account.
     * It then drops the chat from the cache and marks the row OFFLINE.
     */
    override fun forceOffline(jid: Jid) {
        imExecutorService.execute {
            Log.d(TAG, "OnLocalUserLeft ${jid.userAtDomain}}")
            val xmppChat = cache.getXmppChat(jid)
            if (xmppChat != null) {
                val chatRoom = chatRepo.getChatRoomByJid(jid)
                if (chatRoom != null) {
                    if (serviceForAccount.containsKey(chatRoom.accountId)) {
                        cache.remove(xmppChat)
                        chatRoom.state = ChatRoomState.OFFLINE
                        chatRepo.updateChatRoom(chatRoom)
                    }
                }
            }
        }
    }

    /**
     * Codes 0 to 9 have names. Any other code gives, for example, "Unknown 12".
     */
    fun getErrorDescFromType(type: Int): String {
        return when (type) {
            0 -> "NoError"
            1 -> "PasswordRequired"
            2 -> "UserBanned"
            3 -> "RoomNotFound"
            4 -> "CreationRestricted"
            5 -> "ReservedNicknameRequired"
            6 -> "NotAMember"
            7 -> "NicknameConflict"
            8 -> "MaximumUsersReached"
            9 -> "OtherError"
            else -> "Unknown " + type
        }
    }

    override fun getChatHandler(): XmppMultiUserChatHandler = handler
    override fun getOnErrorEventObservable(): Subject<ChatRoomErrorEvent> = errorEventObservable
    override fun getOnChatRoomStateObservable(): Subject<ChatRoomStateEvent> = roomStateObservable
    override fun getOnServiceAvailabilityObservable(): Subject<Set<String>> = serviceAvailabilityObservable

    /**
     * The !! throws NullPointerException when there is neither a cached chat nor one created. The
     * chat is cached before the info request goes out.
     */
    fun getRoomInfo(api: XmppApiMultiUserChat, chatKey: Jid) {
        Log.d(TAG, "getRoomInfo: $chatKey ")
        val room = getMultiUserChat(chatKey, api)!!
        cache.add(room, chatKey)
        room.getRoomInfo()
    }

    /**
     * An unregistered or unknown account makes this a no-op.
     */
    override fun getRoomInfo(accId: String, jid: Jid) {
        getXmppAccount(accId)?.let { XmppApiMultiUserChat.get(it) }?.let {
            getRoomInfo(it, jid)
        }
    }


    override fun inviteMembers(chatRoom: ChatRoom) {
        imExecutorService.execute {
            val xmppChat = cache.getXmppChat(chatRoom.chatKey)
            xmppChat?.let {
                inviteUninvited(chatRoom, it)
            }
        }
    }

    override fun isChatRoomActive(chatKey: Jid): Boolean {
        return cache.joined(chatKey)
    }

    /**
     * Takes the account part of the buddy key, strips any port, and checks that string against the
     * service map keys.
     */
    override fun isGroupChatCapable(buddyKey: String): Boolean {
        val account = BuddyKeyUtils.getAccountFromNewBuddyKey(buddyKey)
        val domain = ImpsUtils.removePortFromDomain(account)
        return serviceForAccount.containsKey(domain)
    }

    override fun isServiceAvailable(userAtDomain: String): Boolean {
        return serviceForAccount.containsKey(userAtDomain)
    }

    override fun isServiceAvailableForAnyAccount(): Boolean {
        return serviceForAccount.isNotEmpty()
    }

    /**
     * Each room becomes an unsaved public CHAT_ROOM row, with joinTime and modTime set to the same
     * current time. It is stashed on its cache item in WAITING_TO_JOIN, and its room info is
     * requested. Joining and saving are not done here.
     */
    @SuppressLint("CheckResult")
    override fun joinRooms(roomsJid: List<LocalRoomInfo>, account: XmppAccount) {
        imExecutorService.execute {
            val xmppApi = XmppApiMultiUserChat.get(account)
            val currentTimeMillis = System.currentTimeMillis()
            for (xmppJid in roomsJid) {
                val chatRoomToJoin = ChatRoom(
                    chatKey = xmppJid.jid,
                    type = ChatType.CHAT_ROOM.typeId,
                    publicRoom = true,
                    accountId = account.getUserAtDomain(),
                    joinTime = currentTimeMillis,
                    modTime = currentTimeMillis,
                    name = xmppJid.name
                )
                val chat: XmppMultiUserChat? = getMultiUserChat(chatRoomToJoin.chatKey, xmppApi)
                chat?.let {
                    cache.add(it, chatRoomToJoin.chatKey)
                    setChatRoomState(chatRoomToJoin.chatKey, ChatRoomCacheState.WAITING_TO_JOIN)
                    val item: ChatRoomCacheItem? = cache.getChatRoomCacheItem(it)
                    item?.notSavedchatRoom = chatRoomToJoin
                    it.getRoomInfo()
                    Log.d(TAG, "Planning to Join to room ${chatRoomToJoin.chatKey} with string: ${getLastMessageDateString(chatRoomToJoin)}")
                }
            }
        }
    }

    /**
     * Leaves and deletes locally first, then removes the room from the account's sync list while
     * the chat is still cached.
     */
    override fun leaveRoom(chatRoom: ChatRoom) {
        imExecutorService.execute {
            leaveRoomLocally(chatRoom)
            removeFromSync(chatRoom)
        }
    }

    /**
     * Sends the invitation in any case. Only a private room also gets the affiliation change. A
     * public room is reported through CrashInDebug. A missing row or chat makes this a no-op.
     */
    override fun reInviteToPrivateRoom(chatRoomId: Long, buddy: XmppBuddy) {
        Log.d(TAG, "reInviteToPrivateRoom $chatRoomId, ${buddy.imAddress}")
        imExecutorService.execute {
            val chatRoom = chatRepo.getChatRoom(chatRoomId)
            if (chatRoom != null) {
                val xmppChat = cache.getXmppChat(chatRoom.chatKey)
                xmppChat?.let {
                    Log.d(TAG, "inviting as owner " + buddy.imAddress)
                    it.invite(buddy.imAddress, "")
                    if (!chatRoom.publicRoom) {
                        it.changeJidAffiliation(buddy.imAddress,
                            3, "")
                    } else {
                        CrashInDebug.with(TAG, "Reinvite is only for private rooms.")
                    }
                }
            }
        }
    }

    /**
     * Only sends the affiliation change to 0. The stored member list is not changed here.
     */
    override fun removeMember(chatRoom: ChatRoom, participant: Participant) {
        imExecutorService.execute {
            val xmppChat = cache.getXmppChat(chatRoom.chatKey)
            if (xmppChat != null) {
                xmppChat.changeJidAffiliation(participant.remoteAddress,
                    0, "")

            }
        }
    }

    /**
     * Returns at once whether a live chat is cached. The request itself is queued on the executor.
     */
    override fun requestMembersList(chatRoom: ChatRoom): Boolean {
        val xmppChat = cache.getXmppChat(chatRoom.chatKey)
        if (xmppChat != null) {
            requestMemberList(xmppChat, chatRoom.chatKey)
            return true
        }
        return false
    }

    /**
     * A missing chat, or a returned id of -1, ends the task. Otherwise the outgoing Message is
     * held in tempMessages under the returned id, with status 1 and the room's full Jid as sender.
     * It is not written to the repository here.
     */
    override fun sendMessage(
        chatRoom: ChatRoom,
        message: String
    ) {
        imExecutorService.execute {
            val xmppChat = cache.getXmppChat(chatRoom.chatKey)
            val sendMessage = xmppChat?.sendMessage(message, "")?: -1
            if (sendMessage == -1) {
                Log.d(TAG, "sendMessage: Chat room not found in cache")
                return@execute
            }
            val time = Date().time
            val chatMessage = Message(
                conversationId = chatRoom.id,
                type = if (chatRoom.isCollab) ChatType.GROUPCHAT_COLLAB else ChatType.CHAT_ROOM,
                status = 1,
                creationTime = time,
                deliveredTime = time,
                body = message,
                sender = chatRoom.chatKey.fullJid
            )
            tempMessages[sendMessage] = chatMessage
        }
    }

    /**
     * Runs on the caller's thread, asking each account's sync API to fetch and update.
     */
    override fun updateJoinedRooms() {
        joinedRoomSyncApis.values.forEach {
            it.fetchAndUpdate()
        }
    }

    /**
     * The row is saved first. A live chat then requests configuration and pushes the topic.
     * Without one, only the local row changes.
     */
    override fun updateRoomDetails(chatRoom: ChatRoom) {
        imExecutorService.execute {
            chatRepo.updateChatRoom(chatRoom)
            val xmppChat = cache.getXmppChat(chatRoom.chatKey)
            if (xmppChat != null) {
                xmppChat.requestConfigurations()
                updateTopic(chatRoom.topic, xmppChat)
            }
        }
    }

    /**
     * A per-account flag that updateRoomList sets to true when details are requested.
     */
    var downloadRoomInfos = hashMapOf<XmppAccount, Boolean>()

    /**
     * Requests the room list for every active account, on the executor.
     */
    override fun updateRoomList(downloadDetails: Boolean) {
        imExecutorService.execute {
            activeAccounts.forEach{
                if (downloadDetails) {
                    downloadRoomInfos[it] = true
                }
                val xmppApi = XmppApiMultiUserChat.get(it)
                xmppApi?.getRoomList()
            }
        }
    }
}
