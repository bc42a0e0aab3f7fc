/*
 * Supplies the suggestion rows and inserted text for typing @-mentions in a chat room. setChatRoom
 * feeds the selected room into a subject. Room updates from the repository for that same room id
 * are merged with it and reduced to the set of member keys. Each new key set is joined with the
 * latest buddy list, and on the main thread it becomes mMembers and then the filtered mData. The
 * Filter reads the same members when the user types. close() must be called to stop the
 * subscription that is started in init.
 */
package com.lanvino.voip.ui.main.im.chatroom.mentions

import android.content.Context
import android.database.DataSetObservable
import android.database.DataSetObserver
import android.support.annotation.ColorInt
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.ListAdapter
import android.widget.TextView

import com.lanvino.common.controller.contacts.ContactsSortBy
import com.lanvino.common.controller.contacts.buddy.BuddyComparator
import com.lanvino.common.controller.contacts.buddy.XmppBuddies
import com.lanvino.common.controller.contacts.buddy.XmppBuddy
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.chatroom.ChatRoomApi
import com.lanvino.common.controller.im.chatroom.MentionsSpanner
import com.lanvino.common.controller.im.roomdb.ChatRepo
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.uireusable.dataprovider.FilterQueryMatcher
import com.lanvino.common.util.AndroidUtils
import com.lanvino.common.util.CrashInDebug
import com.lanvino.common.util.Optional
import com.lanvino.common.util.ThreadExecutors
import com.lanvino.voip.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * chatRepo is read only while the subscription is built in init and is not kept, while
 * spanForeColor colours the text that is inserted for a chosen mention.
 */
class ChatRoomMentionsAdapter(
        private val context: Context,
        private val settings: Settings,
        private val xmppBuddies: XmppBuddies,
        chatRepo: ChatRepo,
        private val chatRoomApi: ChatRoomApi,
        @ColorInt private val spanForeColor: Int
) : ListAdapter, Filterable {

    /**
     * Holds the last constraint passed to performFiltering, so the list can be refiltered with it
     * when the room's members change.
     */
    private var mLastFilter: CharSequence? = null
    /**
     * Holds the room's members as buddies, replaced on the main thread each time the member
     * subscription emits.
     */
    private var mMembers: List<XmppBuddy> = listOf()
    /**
     * Holds the rows currently shown, which is always a newly built list and never changed in
     * place.
     */
    private var mData: List<ChatRoomMentionItem> = listOf()

    /**
     * Holds the known @ items, sorted by atText and wrapped with a null buddy so they share the
     * row type with members. It is built lazily on first use.
     */
    private val predefinedItems: List<ChatRoomMentionItem> by lazy {
        ChatRoomMentionAtItem.getKnownItems(context).sortedBy { it.atText }.map { ChatRoomMentionItem(null, it) }
    }

    private val mDataSetObservable = DataSetObservable()
    private val mFilter = SimpleFilter()
    inner class SimpleFilter : Filter() {

        // For a buddy, the span highlight is "@" plus the username taken from imAddress, and the
        // shown text is "@displayName" unless the display name is blank, in which case it equals
        // the highlight. An at item uses its atText for both. Anything that is not a
        // ChatRoomMentionItem is inserted as "".
        override fun convertResultToString(resultValue: Any?): CharSequence {
            val item = resultValue as? ChatRoomMentionItem ?: return ""

            val displayText: String
            val highlightText: String
            if (item.buddy != null) {

                highlightText = "@" + ImpsUtils.getUsernameFromAddress(item.buddy.imAddress)

                val buddyDispName = item.buddy.displayName
                displayText = if (buddyDispName.isNullOrBlank()) {
                    highlightText
                } else {
                    "@" + item.buddy.displayName
                }
            } else {
                displayText = item.atItem!!.atText
                highlightText = displayText
            }

            val builder = SpannableStringBuilder()
            builder.append(displayText)
            MentionsSpanner.setSpans(builder, spanForeColor, 0, displayText.length, highlightText)
            return builder
        }

        // An exception is reported through CrashInDebug and leaves values null and count 0, which
        // publishResults turns into an empty list.
        override fun performFiltering(atSearchString: CharSequence?): FilterResults {
            mLastFilter = atSearchString
            val results = FilterResults()
            try {
                val filtered = calcDisplayedData(atSearchString?.toString())
                results.values = filtered
                results.count = filtered.size
            } catch (e: Exception) {
                CrashInDebug.with(TAG, e)
            }
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            @Suppress("UNCHECKED_CAST")
            mData = (results.values as? List<ChatRoomMentionItem>) ?: listOf()
            notifyDataSetChanged()
        }
    }

    /**
     * Starts as missing, and the filter on hasValue means the member stream emits nothing until
     * setChatRoom is given a room.
     */
    private val chatRoomSubject: BehaviorSubject<Optional<ChatRoom>> = BehaviorSubject.createDefault(Optional.missing())
    /**
     * Seeded with the current buddies, so withLatestFrom has a buddy list as soon as the first
     * member keys arrive.
     */
    private val xmppBuddiesSubject: BehaviorSubject<Collection<XmppBuddy>> = BehaviorSubject.createDefault(xmppBuddies.allBuddies)

    private val mBuddyCtrlObserver = object : XmppBuddies.IObserver {
        override fun onBuddyListUpdated() {
            xmppBuddiesSubject.onNext(xmppBuddies.allBuddies)
        }

        // Refreshes only when a shown row holds the changed buddy, so presence icons update
        // without redrawing for unrelated buddies.
        override fun onBuddyPresenceChanged(buddy: XmppBuddy) {
            if (mData.any { it.buddy == buddy }) {
                notifyDataSetChanged()
            }
        }
    }

    private var subscription: Disposable? = null

    init {
        xmppBuddies.observable.attachWeakObserver(mBuddyCtrlObserver)
        // Repository updates are flattened and kept only when their id equals the selected room's
        // id. They are merged with each distinct newly selected room, and then reduced to member
        // keys. The distinctUntilChanged on the keys skips emissions where the member set did not
        // change.
        val chatRoomMemberKeysObservable = chatRepo.onRoomUpdatedObservable
                .flatMapIterable<ChatRoom> { it }
                .filter { chatRoomSubject.value?.hasValue == true && chatRoomSubject.value?.value?.id == it.id }
                .mergeWith(
                        chatRoomSubject.filter { it.hasValue }
                                .map { it.value }
                                .distinctUntilChanged()
                )
                .observeOn(Schedulers.computation())
                .map { it.memberKeys }
                .distinctUntilChanged()
                .observeOn(Schedulers.computation())

        val xmppBuddiesObservable: Observable<Collection<XmppBuddy>> = xmppBuddiesSubject
                .observeOn(Schedulers.computation())

        // withLatestFrom emits only when member keys emit, so a new buddy list alone does not
        // rebuild mMembers until the next key change.
        subscription = chatRoomMemberKeysObservable
                .withLatestFrom(xmppBuddiesObservable) { memberKeys, buddies -> buddies.filter { memberKeys.contains(it.key) } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ buddies ->
                    mMembers = buddies
                    // Reuses the last typed query, so a member who joins appears at once under the
                    // current filter.
                    mData = calcDisplayedData(mLastFilter?.toString())
                    notifyDataSetChanged()
                }, { CrashInDebug.with(TAG, it) })
    }

    /**
     * Disposes the member subscription, and after this, room and buddy-list changes no longer
     * reach mMembers.
     */
    fun close() {
        subscription?.dispose()
    }

    private fun calcDisplayedData(filterString: String?): List<ChatRoomMentionItem> {
        // Members are sorted by the contact sort order setting, and the predefined items are
        // appended after them. filter(filterString) resolves to the companion extension because
        // its argument is a string and not a predicate.
        return mMembers.sortedWith(BuddyComparator(ContactsSortBy.fromRawIntValue(settings.getInt(ESetting.ContactSortOrder)))).map { ChatRoomMentionItem(it, null) }.plus(predefinedItems).filter(filterString)
    }

    override fun getCount(): Int = mData.size

    override fun getItem(position: Int): Any {
        return mData[position]
    }

    /**
     * Ids are just positions, which is consistent with hasStableIds returning false.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // With a single view type, any recycled convertView uses the same layout and can be
        // rebound directly.
        val inflateView = convertView ?: LayoutInflater.from(context).inflate(R.layout.chat_room_mention_item, parent, false)

        val item = getItem(position) as ChatRoomMentionItem
        bind(inflateView, item)
        return inflateView
    }

    private fun bind(view: View, item: ChatRoomMentionItem) {
        val buddyContainer = view.findViewById<View>(R.id.buddy_container)
        val atContainer = view.findViewById<View>(R.id.at_container)

        // Both containers are set every time because a recycled view may last have shown the other
        // kind of row.
        if (item.buddy != null) {
            buddyContainer.visibility = View.VISIBLE
            atContainer.visibility = View.GONE
            bindBuddy(view, item.buddy)
        } else {
            buddyContainer.visibility = View.GONE
            atContainer.visibility = View.VISIBLE
            bindAtItem(view, item.atItem!!)
        }
    }

    private fun bindBuddy(view: View, buddy: XmppBuddy) {
        val thumb = view.findViewById<ImageView>(R.id.avatar)
        val displayName = view.findViewById<TextView>(R.id.display_name)
        val presence = view.findViewById<ImageView>(R.id.presence_image)
        // Falls back to the default avatar drawable, so a recycled view never keeps another
        // buddy's picture.
        if (buddy.avatarIcon != null) {
            thumb.setImageBitmap(buddy.avatarIcon)
        } else {
            thumb.setImageDrawable(AndroidUtils.getDrawable(context, R.drawable.default_avatar))
        }
        displayName.text = buddy.displayName
        presence.setImageDrawable(buddy.getPresenceIcon(context))
    }

    private fun bindAtItem(view: View, atItem: ChatRoomMentionAtItem) {
        val notifyWhom = view.findViewById<TextView>(R.id.notify_whom_text)
        notifyWhom.text = atItem.description
        val atText = view.findViewById<TextView>(R.id.at_text)
        atText.text = atItem.atText
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun getFilter(): Filter {
        return mFilter
    }

    override fun isEmpty(): Boolean {
        return mData.isEmpty()
    }

    override fun registerDataSetObserver(observer: DataSetObserver?) {
        mDataSetObservable.registerObserver(observer)
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver?) {
        mDataSetObservable.unregisterObserver(observer)
    }

    private fun notifyDataSetInvalidated() {
        // Observers are notified through ThreadExecutors.scheduleForegroundWork, not directly from
        // the calling thread.
        ThreadExecutors.scheduleForegroundWork(Runnable{ mDataSetObservable.notifyInvalidated() })
    }

    private fun notifyDataSetChanged() {
        ThreadExecutors.scheduleForegroundWork(Runnable{ mDataSetObservable.notifyChanged() })
    }

    /**
     * Always pushes the new value, but asks chatRoomApi for members only when both the previous
     * and the new value hold a room with different ids. For example, going from missing to room A
     * sends no request, and going from A to B sends one for B.
     */
    fun setChatRoom(chatRoom: Optional<ChatRoom>) {
        val previous = chatRoomSubject.value
        chatRoomSubject.onNext(chatRoom)

        if (chatRoom.hasValue && previous?.hasValue == true) {
            // Selecting the same room again skips the member request.
            if (previous.value?.id == chatRoom.value.id) {
                return
            }
            chatRoomApi.requestMembersList(chatRoom.value)
        }
    }

    override fun areAllItemsEnabled(): Boolean {
        return true
    }

    override fun isEnabled(position: Int): Boolean {
        return true
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    companion object {
        private const val TAG = "ChatRoomMentionsAdapter"

        /**
         * Only queries starting with "@" yield rows, so null or "ann" gives an empty list and the
         * popup shows nothing.
         */
        fun List<ChatRoomMentionItem>.filter(atSearchString: CharSequence?): List<ChatRoomMentionItem> =
                if (atSearchString != null && atSearchString.startsWith("@")) {
                    this.filter { it.matches(atSearchString) }
                } else {
                    listOf()
                }

        private fun ChatRoomMentionItem.matches(atSearchString: CharSequence): Boolean {
            // Buddies are compared without the leading @ characters, while at items are compared
            // with them, because atText is matched as typed.
            return buddy?.matches(atSearchString.trimStart('@')) ?: atItem!!.matches(atSearchString)
        }

        private fun ChatRoomMentionAtItem.matches(prefixIncludesAt: CharSequence): Boolean {
            // Both checks are case-insensitive prefix matches, on atText or on the description.
            return this.atText.startsWith(prefixIncludesAt, true)
                    || this.description.startsWith(prefixIncludesAt.trim(*charArrayOf()), true)
        }

        /**
         * matches to buddy by any of name parts
         */
        private fun XmppBuddy.matches(searchStringWithoutAt: CharSequence): Boolean {

            // A case-insensitive prefix match on any one of the first name, last name, display
            // name or IM address is enough. A null field just fails its own check.
            if (firstName?.startsWith(searchStringWithoutAt, true) == true
                    || lastName?.startsWith(searchStringWithoutAt, true) == true
                    || displayName?.startsWith(searchStringWithoutAt, true) == true
                    || imAddress?.startsWith(searchStringWithoutAt, true) == true) {

                return true
            }

            // For example, "ann lee" reaches this line only if no field starts with it, and is
            // then rejected.
            if (searchStringWithoutAt.contains(' ')) {
                return false
                //more strict criteria do not work for full name with spaces
            }

            // The looser FilterQueryMatcher is applied to the display name only.
            return FilterQueryMatcher(searchStringWithoutAt.toString())
                    .isMatch(displayName)
        }
    }
}

/** The keys of the room's owners and members who are XMPP buddies. */
private val ChatRoom.memberKeys: Set<com.lanvino.common.controller.im.XmppChatParticipantKey>
    get() = (owners + members).mapNotNull { (it.buddy as? XmppBuddy)?.key }.toSet()
