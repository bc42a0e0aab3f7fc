/*
 * Builds the conversation list for one of three filter kinds, turning chat rooms or IM/SMS
 * conversations into ChatUIData items and narrowing them by a case-insensitive search on room name
 * and description. provideFullDataSet is the refill path, and changing filterType triggers
 * refilter(). Contact names and photos arrive after the list is built. For SMS items, an async
 * lookup by number updates the item. onParticipantMatched updates items looked up in
 * mPendingMatch. Either path then calls fireOnDataLoaded on the main thread so the list redraws
 * with the new data.
 */
package com.lanvino.voip.ui.main.im

import android.content.Context
import android.text.TextUtils

import com.lanvino.common.controller.collaboration.utils.matcher.MatcherKey
import com.lanvino.common.controller.collaboration.utils.matcher.OnParticipantMatchedListener
import com.lanvino.common.controller.collaboration.utils.matcher.ParticipantMatch
import com.lanvino.common.controller.contacts.buddy.Buddies
import com.lanvino.common.controller.im.BuddyKeyUtils
import com.lanvino.common.controller.im.IImData
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData
import com.lanvino.common.controller.im.v2.AbstractChat
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uireusable.dataprovider.AbstractFilterableListDataProvider
import com.lanvino.common.uireusable.datatypes.ChatUIData
import com.lanvino.common.uireusable.datatypes.ConversationListItemData
import com.lanvino.common.util.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ConversationListDataProvider(
    val imData: IImData,
    val context: Context,
    val settings: Settings,
    val buddies: Buddies
) : AbstractFilterableListDataProvider<ChatUIData>(), OnParticipantMatchedListener {

    companion object {
        const val TAG = "ConversationListDataProvider"
    }

    enum class FilterType {
        IM,
        SMS,
        CHAT_ROOM
    }

    /**
     * Only a real change refilters, so assigning the current value again does not rebuild the
     * list.
     */
    var filterType = FilterType.IM
        set(value) {
            if (field != value) {
                field = value
                refilter()
            }
        }

    private val disposables = CompositeDisposable()
    /**
     * Maps a matcher key to the list item that waits for contact data; onParticipantMatched reads
     * it to find which item to update.
     */
    private val mPendingMatch = HashMap<MatcherKey, ChatUIData>()

    /**
     * The contact query and the blocking photo fetch both run on the io scheduler, and the result
     * is delivered on the main thread. If no contact has the number, the Maybe completes empty and
     * nothing changes. Errors are dropped by the empty handler, and a null chatUIData is left
     * untouched.
     */
    private fun findContactByNumberAsync(chatUIData: ChatUIData?, num: String) {
        BriaGraph.getContactsApi().contact.byNumber(num).asMaybe()
            .map { c -> Pair(c, c.getPhotoAsMaybe(context).blockingGet()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { (c, photo) ->
                chatUIData?.let {
                    it.updateDisplayData(c.displayName, photo)
                    it.isContactMatched = true
                    fireOnDataLoaded(isEmpty)
                }
            }, { })
    }

    /**
     * Chat rooms count as enabled only when both the feature flag and the user setting are true.
     */
    private val isChatRoomEnabled: Boolean
        get() = settings.getBool(ESetting.FeaturePersistentChatRooms)&&settings.getBool(ESetting.PersistentChatRoomsEnabled)

    // Copies name, avatar and buddy data onto participants of XMPP and SIP chats
    private fun matchBuddies(chats: ArrayList<out AbstractChat>) {
        // Only XMPP and SIP chats are matched against buddies. A participant whose key has no
        // buddy keeps its existing data.
        for (chat in chats
            .filter { listOf(ChatType.XMPP, ChatType.SIP).contains(it.getType()) }
            .toList()) {
            for (p in chat.participants) {
                buddies.getBuddyByNewKey(p.buddyKey)?.let {
                    p.firstName = it.firstName
                    p.lastName = it.lastName
                    p.avatar = it.getAvatarIcon()
                    p.cachedBuddy = it
                }
            }
        }
    }

    /**
     * The item is updated only if one is registered under the match key; otherwise the match is
     * ignored.
     */
    override fun onParticipantMatched(matched: ParticipantMatch) {
        Log.d(TAG, "onParticipantMatched: ")
        val holder = mPendingMatch[matched.key]
        holder?.let {
            it.updateDisplayData(matched.displayName, matched.photo)
            it.isContactMatched = true
            fireOnDataLoaded(isEmpty)
        }
    }

    /**
     * An empty query matches every item, since contains("") is true; for example, the query "Dev"
     * matches the mucName "dev-team".
     */
    override fun provideFilteredDataSet(fullDataSet: List<ChatUIData>, query: String): List<ChatUIData> {
        val lSearchQuery = query.lowercase()
        return fullDataSet.filter { item -> item.mucName.lowercase().contains(lSearchQuery) ||
                item.roomDescription.lowercase().contains(lSearchQuery)
        }.toList()
    }

    /**
     * Runs synchronously: the chat-room branch blocks on blockingGet, and the IM/SMS branch reads
     * the conversations directly.
     */
    override fun provideFullDataSet(): List<ChatUIData> {
        val list = mutableListOf<ChatUIData>()
        if (filterType == FilterType.CHAT_ROOM) {
            val rooms = imData.getChatRepo().getAllChatRooms().blockingGet()
            rooms.forEach{
                val chatUIData = ConversationListItemData(context, it)
                list.add(chatUIData)
            }
        } else {
            val it: Collection<ImConversationData> = if (filterType == FilterType.IM) {
                // When chat rooms are enabled, group chats are left out of the IM list; otherwise
                // the IM list keeps them.
                if (isChatRoomEnabled) imData.getAllImConversationsByModTime().filter{it.isGroupChat().not()} else imData.getAllImConversationsByModTime()
            } else if (filterType == FilterType.SMS) {
                imData.getAllSmsConversationsByModTime()
            } else {
                throw IllegalArgumentException("Unexpected filter: $filterType")
            }
            for (conv in it) {
                val chatUIData = ConversationListItemData(context, conv)
                if (conv.isSMSType()) {
                    // The number is taken from the conversation's participant key and looked up
                    // asynchronously, so the item first shows without contact data.
                    val num = BuddyKeyUtils.getImAdressFromNewBuddyKey(conv.getParticipants())
                    findContactByNumberAsync(chatUIData, num)
                }
                // getId()!! throws if a conversation has no id.
                chatUIData.setNoOfUnreadMsgs(imData.getNumberOfUnreadMessagesForConversation(conv.getId()!!))
                // Conversations with an empty last-message date are dropped; chat rooms skip this
                // check.
                if (!TextUtils.isEmpty(chatUIData.lastMessageDate)) {
                    list.add(chatUIData)
                }
            }
        }
        return list
    }
}
