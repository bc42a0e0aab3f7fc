/*
 * Backs a chat room details screen: setChatId loads a room into chatRoom, and the getters derive
 * display values from it. Subscriptions opened in onCreate follow the repository's update and
 * delete streams, either refreshing chatRoom or telling the view to leave; onDestroy disposes
 * them. The view hears of all of this through firePresenterEvent with the Events values. Inviting
 * to a private room starts a delayed check that reloads the membership and raises a toast event if
 * an invited key is missing.
 */
package com.lanvino.voip.ui.main.im.chatroom.details

import android.os.Bundle
import android.text.format.DateUtils

import com.lanvino.common.controller.contacts.ContactNamesArrangement
import com.lanvino.common.controller.coordinatedevents.CoordinatedEventType
import com.lanvino.common.controller.coordinatedevents.ICoordinatedEventAggregatorPublishSide
import com.lanvino.common.controller.im.BuddyKeyUtils
import com.lanvino.common.controller.im.ChatApi
import com.lanvino.common.controller.im.chatroom.ChatRoomApi
import com.lanvino.common.controller.im.roomdb.ChatRepo
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.controller.im.roomdb.entities.ChatRoomNotificationLevel
import com.lanvino.common.controller.im.roomdb.entities.ChatRoomState
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uiframework.presenters.AbstractPresenter
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum
import com.lanvino.common.util.CrashInDebug
import com.lanvino.common.util.im.ParticipantsSet
import com.lanvino.voip.R

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

import java.util.ArrayList

class ChatRoomDetailsPresenter : AbstractPresenter() {
    private val TAG = "ChatRoomDetailsPresenter"
    /**
     * Null until setChatId finds a room, and again after cleanup; while null, most getters return
     * empty or default values.
     */
    var chatRoom: ChatRoom? = null
    private var roomDeletedDisposable: Disposable? = null
    private var roomUpdatedDisposable: Disposable? = null
    /**
     * Display name of the room's first owner, set when the room is loaded and read only by
     * getCreationInfo.
     */
    var creatorName = ""

    private val chatApi: ChatApi
        get() = BriaGraph.chatApi

    private val chatRoomApi: ChatRoomApi
        get() = chatApi.chatRoomApi

    private val chatRoomRepo: ChatRepo
        get() = BriaGraph.CHAT_REPO

    private val coordinatedEventAggregator: ICoordinatedEventAggregatorPublishSide
        get() = BriaGraph.coordinatedEventAggregatorPublishSide

    enum class Events : IPresenterEventTypeEnum {
        UPDATE_SCREEN,
        SHOW_INFO,
        GO_UP
    }

    override fun onCreate() {
        super.onCreate()
        // Disposing first means a repeated onCreate replaces the subscription instead of stacking
        // a second one.
        roomUpdatedDisposable?.dispose()
        roomUpdatedDisposable = chatRoomRepo.onRoomUpdatedObservable
                .flatMapIterable(Function<List<ChatRoom>, Iterable<ChatRoom>> { it })
                .filter { it: ChatRoom -> it.id == chatRoom?.id }
                .subscribe({
                    chatRoom = it
                    firePresenterEvent(Events.UPDATE_SCREEN)
                }, {
                    CrashInDebug.with(TAG, it)
                })

        roomDeletedDisposable?.dispose()
        roomDeletedDisposable = chatRoomRepo.onRoomDeletedObservable
                .flatMapIterable(Function<List<ChatRoom>, Iterable<ChatRoom>> { it })
                .filter { it: ChatRoom -> it.id == chatRoom?.id }
                .subscribe({
                    firePresenterEvent(Events.SHOW_INFO, getString(R.string.tSessionDeleted))
                    // The bundle carries the deleted room's id, because chatRoom is not cleared
                    // here.
                    firePresenterEvent(Events.GO_UP, getChatRoomData())
                }, {
                    CrashInDebug.with(TAG, it)
                })
    }

    override fun onDestroy() {
        roomUpdatedDisposable?.dispose()
        roomDeletedDisposable?.dispose()
        super.onDestroy()
    }

    fun setChatId(id: Long) {
        offloadLightWork {
            val c = chatRoomRepo.getChatRoom(id)
            // An id with no stored room leaves the state unchanged and fires no event.
            if (c != null) {
                chatRoom = c
                creatorName = c.owners.getFirstParticipant()?.displayName ?: ""
                firePresenterEvent(Events.UPDATE_SCREEN)
            }
        }
    }

    fun leaveRoom() {
        offloadLightWork {
            chatRoom?.let {
                // Deletion is requested only when the account's chat service is available;
                // otherwise the view is told why.
                if (chatApi.isServiceAvailable(it.accountId)) {
                    chatApi.chatRoomApi.deleteRoom(it)
                } else {
                    firePresenterEvent(Events.SHOW_INFO, getString(R.string.tChatRoomServiceNotReady))
                }
            }
        }
    }

    fun cleanup() {
        chatRoom = null
        creatorName = ""
    }

    fun isUserOwner(): Boolean = chatRoom?.isUserOwner() ?: false

    fun isLeft(): Boolean = chatRoom?.state == ChatRoomState.LEFT

    fun isPublic(): Boolean = chatRoom?.publicRoom ?: false

    fun getOwner(): String = chatRoom?.owners?.first?.let { BriaGraph.buddies.getBuddyByNewKey(it.key) }?.let { buddy ->
        val settingsOrder = ContactNamesArrangement.fromRawIntValue(BriaGraph.settings.getInt(ESetting.ContactDisplayOrder))
        StringBuilder().apply {
            if (settingsOrder == ContactNamesArrangement.FirstNameThenLastName) {
                this.append(buddy.firstName).append(' ').append(buddy.lastName)
            } else {
                this.append(buddy.lastName).append(' ').append(buddy.firstName)
            }
        }.toString()
    } ?: ""

    fun getChatRoomData(): Bundle {
        val bundle = Bundle(1)
        // With no room the id written is 0, whereas getId reports -1.
        bundle.putLong("CHAT_ROOM", chatRoom?.id ?: 0L)
        return bundle
    }

    fun getId(): Long = chatRoom?.id ?: -1

    fun getName(): String = chatRoom?.name ?: ""

    fun getTopic(): String = chatRoom?.topic ?: ""

    fun getDescription(): String = chatRoom?.description ?: ""

    fun getCreationInfo(): String {
        chatRoom?.let {
            // Owners see the creation time along with creatorName, and other users see the join
            // time; both are shown relative to now at day resolution.
            if (it.isUserOwner()) {
                return context.getString(R.string.tChatRoomCreatedInfo,
                        DateUtils.getRelativeTimeSpanString(
                                it.creationTime, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS, DateUtils.FORMAT_SHOW_DATE),
                        creatorName)
            } else {
                return context.getString(R.string.tChatRoomJoinedInfo, DateUtils.getRelativeTimeSpanString(
                        it.joinTime, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS, DateUtils.FORMAT_SHOW_DATE))
            }
        }
        return ""
    }

    /**
     * Requires a loaded room; returns the invited remote addresses with duplicates collapsed.
     */
    fun getTentativeMembers(): Set<String> = chatRoom!!.invited.map{ it.remoteAddress }.toSet()

    /**
     * Union of member and owner keys, so a buddy who appears in both lists is counted once.
     */
    val activeMembers: Set<String> get() = (chatRoom?.members!! + chatRoom?.owners!!).map{ it.key }.toSet()

    fun getNotificationValue(): String = when (chatRoom?.notificationsLevel ?: ChatRoomNotificationLevel.ALL) {
        ChatRoomNotificationLevel.ALL -> context.getString(R.string.tAllNewMessages)
        ChatRoomNotificationLevel.MENTIONS -> context.getString(R.string.tMentions)
        ChatRoomNotificationLevel.MUTE -> context.getString(R.string.tMute)
    }

   fun inviteMembers(buddyList: ArrayList<String>) {
        chatRoom!!.invited.clear()

        // The invited set becomes exactly the given keys, replacing any earlier invitations, and
        // the whole room is passed to inviteMembers.
        chatRoom!!.invited = ParticipantsSet(BuddyKeyUtils.getStringFromBuddyKeys(buddyList.toSet()))
        chatRoomApi.inviteMembers(chatRoom!!)

        // Only private rooms are checked afterwards to see whether the invites took effect.
        chatRoom?.let { if (!it.publicRoom) { trackSuccessOfInvite(it, buddyList) } }
    }

    private fun trackSuccessOfInvite(chatRoom: ChatRoom, newBuddyKeys: List<String>) {
        offloadLightWork {
            // Waits before requesting the member list and again before reading the repository, so
            // the reloaded room can reflect the reply.
            Thread.sleep(2000L)
            chatRoomApi.requestMembersList(chatRoom)

            Thread.sleep(2000L)
            val updatedChatRoom = chatRoomRepo.getChatRoom(chatRoom.id)
            if (updatedChatRoom == null) {
                CrashInDebug.with(TAG, "Chat room not found.")
                return@offloadLightWork
            }

            val combinedBuddyKeys = updatedChatRoom.members.setOfBuddyKeys +
                            updatedChatRoom.owners.setOfBuddyKeys

            // Example: after inviting a and b, if members plus owners are {a, c}, then b is
            // missing, and a toast naming the room is sent through the coordinated event
            // aggregator.
            if (!combinedBuddyKeys.containsAll(newBuddyKeys)) {
                val message = getString(R.string.tChatRoomFailedToAddMembersToRoom).format(chatRoom.name)
                val bundle = Bundle()
                bundle.putString("SHOW_TOAST_KEY", message)
                coordinatedEventAggregator.sendCoordinatedEvent(CoordinatedEventType.SHOW_TOAST_EVENT, bundle)
            }
        }

    }
}
