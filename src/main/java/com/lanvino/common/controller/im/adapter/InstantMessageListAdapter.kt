/*
 * Binds one conversation's messages to RecyclerView rows: text, room invitations, local notices,
 * date dividers, file and image transfers, and a search-results mode. A debounced list stream from
 * the messages data provider is diffed off the main thread. On the main thread the new list
 * replaces the adapter's list under a lock, article links are queued for extraction, and either
 * the diff or a full rebind is dispatched before the screen callback is told where to scroll. The
 * participant matcher and the article extractor report results back later, and the adapter then
 * rebinds the affected rows. Row holders route taps, long presses and transfer actions through the
 * provider's selection state and the screen callback. cleanup() ends the subscription.
 */
package com.lanvino.common.controller.im.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.annotation.IntDef
import android.support.v4.content.ContextCompat
import android.support.v7.util.DiffUtil
import android.support.v7.util.ListUpdateCallback
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.lanvino.common.R
import com.lanvino.common.controller.ClientConfig
import com.lanvino.common.controller.collaboration.CollaborationController
import com.lanvino.common.controller.collaboration.utils.matcher.MatcherKey
import com.lanvino.common.controller.collaboration.utils.matcher.OnParticipantMatchedListener
import com.lanvino.common.controller.collaboration.utils.matcher.ParticipantMatch
import com.lanvino.common.controller.collaboration.utils.matcher.ParticipantMatcher
import com.lanvino.common.controller.contacts.buddy.Buddy
import com.lanvino.common.controller.contacts.buddy.XmppBuddy
import com.lanvino.common.controller.im.BuddyKeyUtils
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.articles.ArticleExtractor
import com.lanvino.common.controller.im.articles.ArticleResult
import com.lanvino.common.controller.im.articles.OnArticleExtractedListener
import com.lanvino.common.controller.im.dataprovider.InstantMessageDiffUtils
import com.lanvino.common.controller.im.storiodb.entities.getStatusDescription
import com.lanvino.common.controller.im.storiodb.entities.isImageTransfer
import com.lanvino.common.controller.im.storiodb.entities.getIconByFileType
import com.lanvino.common.controller.im.storiodb.entities.isStatusIconVisible
import com.lanvino.common.controller.im.storiodb.entities.getStatusIcon
import com.lanvino.common.controller.im.storiodb.entities.isRejected
import com.lanvino.common.controller.im.storiodb.entities.isStatusTextVisible
import com.lanvino.common.controller.im.storiodb.entities.getStatusText
import com.lanvino.common.controller.im.storiodb.entities.isProgressBarVisible
import com.lanvino.common.controller.im.storiodb.entities.isBottomStatusVisible
import com.lanvino.common.controller.im.storiodb.entities.getStatusBottomText
import com.lanvino.common.controller.im.storiodb.entities.isOutgoingFailToSend
import com.lanvino.common.controller.im.storiodb.entities.isAcceptDeclineVisible
import com.lanvino.common.controller.im.storiodb.entities.isTransferActionInfoVisible
import com.lanvino.common.controller.im.storiodb.entities.isTimeVisible
import com.lanvino.common.controller.im.storiodb.entities.isTransfer
import com.lanvino.common.controller.im.storiodb.entities.isFileTransferUnread
import com.lanvino.common.controller.im.storiodb.entities.isInProgress
import com.lanvino.common.controller.im.storiodb.entities.isOutgoingFT
import com.lanvino.common.controller.im.storiodb.entities.isIncomingReceived
import com.lanvino.common.controller.im.util.ImHelper
import com.lanvino.common.controller.im.v2.FileTransferActionsHandler
import com.lanvino.common.controller.im.v2.MessagesDataProvider
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.modules.glide.GlideApp
import com.lanvino.common.ui.util.SearchQueryColorizer
import com.lanvino.common.uiframework.coloring.Coloring
import com.lanvino.common.uiframework.lists.recycler.IOnRecyclerViewItemEventsListener
import com.lanvino.common.uireusable.adapters.safeAdapterPosition
import com.lanvino.common.uireusable.datatypes.MessageListItemData
import com.lanvino.common.util.AndroidUtils
import com.lanvino.common.util.BitmapUtils
import com.lanvino.common.util.CrashInDebug
import com.lanvino.common.util.EmoticonUtils
import com.lanvino.common.util.LinkifyUtils
import com.lanvino.common.util.Log
import com.lanvino.common.util.SipAddressUtils
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.annotation.AnnotationRetention

/**
 * Keeps a locked copy of the provider's message list and picks row layouts by message type. While
 * a search filter is active, view types are shifted into a separate range so search rows use their
 * own layouts. It registers as listener of the participant matcher and the article extractor in
 * init. cleanup() drops the stream subscription and the extractor listener.
 */
class InstantMessageListAdapter(private val context: Context,
                                private val glideBuilder: RequestBuilder<Bitmap>,
                                private val glideOptions: RequestOptions,
                                private var matcher: ParticipantMatcher,
                                internal val eventsListener: IOnRecyclerViewItemEventsListener?,
                                private var messageDataProvider: MessagesDataProvider,
                                internal var fileTransferActionsHandler: FileTransferActionsHandler?,
                                internal val screenCallback: IInstantMessageListAdapterCallback,
                                private val imListAdapterMentionsHelper: ImListAdapterMentionsHelper,
                                private val articleExtractor: ArticleExtractor,
                                private val collaborationController: CollaborationController) : RecyclerView.Adapter<InstantMessageListAdapter.InstantMessageViewHolder>(), OnParticipantMatchedListener, OnArticleExtractedListener {

    /**
     * Holds the bubble color constants for the OutgoingBubbleColor IntDef, the log tag and the
     * link color resource shared by the text binders.
     */
    companion object {
        private const val BUBBLE_COLOR_BLUE = 0
        private const val BUBBLE_COLOR_GRAY = 1
        private const val TAG = "InstantMessageListAdapter"
        /**
         * Color resource for link and mention spans in incoming rows, room invitation rows, search
         * rows and gray-bubble outgoing rows; it is resolved with getColor at bind time.
         */
        @ColorRes val linkColor = R.color.link_color

        /**
         * Returns the first web URL in the text unless it overlaps the first e-mail address match,
         * in which case it returns null. Only the first match of each pattern is compared. With a
         * URL span of [10, 21) and an e-mail span of [4, 21), 21 >= 4 and 10 <= 21, so the result
         * is null even if a separate URL appears later in the text.
         */
        fun findUrlForArticleExtraction(messageText: String): String? {
            val urlMatcher = Patterns.WEB_URL.matcher(messageText)
            if (urlMatcher.find()) {
                val start = urlMatcher.start(0)
                val end = urlMatcher.end(0)
                val url = messageText.substring(start, end)

                val emailMatcher = Patterns.EMAIL_ADDRESS.matcher(messageText)
                if (emailMatcher.find()) {
                    val emailStart = emailMatcher.start(0)
                    val emailEnd = emailMatcher.end(0)

                    // Inclusive overlap test on the two spans: a URL that ends exactly where the
                    // e-mail starts also counts as overlapping.
                    if (end >= emailStart && start <= emailEnd) {
                        // url in email, return null to skip extraction
                        return null
                    }
                }
                return url
            }
            return null
        }
    }

    /**
     * Restricts outgoingBubbleColor to the two bubble constants for lint checks; SOURCE retention
     * keeps the annotation out of the compiled classes.
     */
    @IntDef(BUBBLE_COLOR_BLUE, BUBBLE_COLOR_GRAY)
    @Retention(AnnotationRetention.SOURCE)
    annotation class OutgoingBubbleColor
    /**
     * Selects the outgoing bubble color: true picks blue and false picks gray. It is read only
     * when a list update arrives, so a change shows after the next update.
     */
    var isHardwired = false
    /**
     * Circular default avatar, built on first use and cached by getCircleDefaultAvatar.
     */
    private var mDefaultAvatar: Bitmap? = null
    /**
     * Current outgoing bubble color. It is recomputed from isHardwired on each list update and
     * read by the outgoing binder to choose the background and the link color.
     */
    @OutgoingBubbleColor
    private var outgoingBubbleColor: Int = 0
    /**
     * Own identity used for outgoing rows in search mode; when it is null, those rows show the
     * literal name "Me".
     */
    var selfInfo: Buddy? = null
    /**
     * First and last visible adapter positions reported by the screen. It is null until the first
     * report, and the scroll helpers treat a last value of -1 as unknown.
     */
    private var visibleRange: Pair<Int, Int>? = null
    /**
     * Holds the provider subscription so cleanup() can end it.
     */
    private val disposable = CompositeDisposable()
    /**
     * The adapter's own copy of the messages. Each update replaces its content in place under
     * lock, so holder click handlers that index into list see the current rows.
     */
    internal var list = ArrayList<MessageListItemData>()
    // The list each diff is computed against: the one the previous update will have put in list.
    private var diffBaseList: List<MessageListItemData> = ArrayList()
    /**
     * Account used to build Xmpp buddy keys for name and avatar lookups; it is empty until the
     * screen sets it.
     */
    var accountId = ""

    /**
     * Highlights the search filter text in search rows, using the brand tint color setting.
     */
    private val mContactsSearchQueryColorizer = SearchQueryColorizer(Coloring.decodeColor(BriaGraph.settings.getStr(ESetting.ColorBrandTint)))

    /**
     * When false, updates start no article extraction and bound rows hide their article previews.
     */
    private var parseHyperlinks = true
    /**
     * Guards list. The update handler, article results, getItemAt and getItemCount all synchronize
     * on it.
     */
    private val lock = Any()
    /**
     * Filter string seen at the last update; a different filter triggers a full rebind instead of
     * a diff.
     */
    private var previousFilter = ""

    /**
     * Offset added to view types while a search filter is active. It keeps search view types apart
     * from the base types 0 to 10 that onCreateViewHolder maps.
     */
    private val BIG_ENOUGHT_TYPE_ID = 20

    /**
     * Id of a message whose row should flash once when bound; -1 means none.
     */
    private var markedIm: Long = -1

    /**
     * Registers this adapter with the matcher and the article extractor, then starts the provider
     * subscription, so updates begin at construction.
     */
    init {
        matcher.setListener(this)
        articleExtractor.setListener(this)
        subscribeOnProvide()
    }

    /**
     * Forwards DiffUtil results to the RecyclerView notify methods with logging. Payloads are
     * logged but not passed on, so changed rows are fully rebound.
     */
    val updateCallBack = object : ListUpdateCallback {
        override fun onChanged(position: Int, count: Int, payload: Any?) {
            Log.d(TAG, "notifyItemRangeChanged(pos:$position, count $count, payload $payload)")
            notifyItemRangeChanged(position, count)
        }

        override fun onInserted(position: Int, count: Int) {
            Log.d(TAG, "notifyItemRangeInserted(pos:$position, count $count)")
            notifyItemRangeInserted(position, count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            Log.d(TAG, "notifyItemMoved(fromPosition:$fromPosition, toPosition $toPosition)")
            notifyItemMoved(fromPosition, toPosition)
        }

        override fun onRemoved(position: Int, count: Int) {
            Log.d(TAG, "notifyItemRangeRemoved(pos:$position, count $count)")
            notifyItemRangeRemoved(position, count)
        }

    }

    /**
     * Sets the bubble width to wrap content or to the fixed message_max_width dimension. The cast
     * requires the bubble's layout params to be LinearLayout params.
     */
    private fun adaptViewSize(view: View, wrapContent: Boolean) {
        val params = view.layoutParams as LinearLayout.LayoutParams
        if (!wrapContent) {
            params.width = context.resources.getDimensionPixelSize(R.dimen.message_max_width)
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * Fills in the sender's name and avatar of an incoming message,
     * from the participant matcher for sip and from the buddy list otherwise
     */
    private fun extractNameAndAvatar(item: MessageListItemData, viewHolder: InstantMessageListAdapter.InstantMessageViewHolder) {
        // In this method only SIP conversations go through the participant matcher; other
        // conversation types resolve the sender from the buddy list.
        val sip = messageDataProvider.isSip
        val chatRoom = messageDataProvider.isChatRoom
        val collab = messageDataProvider.isCollab
        if (sip) {

            // The lookup is keyed by both the full jid and its domain-less form used as the SIP
            // number.
            var matcherKey = MatcherKey()
            matcherKey.xmppJid = item.jid
            matcherKey.sipNumber = ImpsUtils.removeDomainFromAddress(item.jid)

            // A null match means nothing is cached yet. loadParticipantInfo below then starts a
            // lookup, and its result arrives in onParticipantMatched, which rebinds the list.
            var participantInfo: ParticipantMatch? = matcher.getMatchedInfo(matcherKey)
            val displayName: String?
            if (participantInfo != null) {
                // When the matcher only knows the raw jid as the name, the name carried by the
                // item is used instead, if it has one.
                displayName = if (TextUtils.equals(participantInfo.displayName, item.jid) && !TextUtils.isEmpty(item.displayName)) {
                    item.displayName
                } else {
                    participantInfo.displayName
                }
                viewHolder.setAvatar(participantInfo.photo)
            } else {
                displayName = item.participantName
                viewHolder.setAvatar(item.avatar)
                matcher.loadParticipantInfo(matcherKey, item.jid)
            }
            viewHolder.getParticipantName()?.text = ImpsUtils.removeDomainFromAddress(displayName)
        } else {
            // Builds the Xmpp buddy key from accountId and the sender jid. A sender with no buddy
            // gets the default avatar and its participant name without the domain.
            val newBuddyKey = BuddyKeyUtils.getNewBuddyKey(EAccountType.Xmpp, accountId, item.jid)
            val buddy = BriaGraph.buddies.getBuddyByNewKey(newBuddyKey)
            if (buddy != null) {
                viewHolder.getParticipantName()?.setText(buddy.displayName)
                val buddyAvatar = buddy.circleImage
                viewHolder.setAvatar(buddyAvatar ?: getCircleDefaultAvatar())
            } else {
                if (collab || chatRoom) {
                    viewHolder.setAvatar(getCircleDefaultAvatar())
                    viewHolder.getParticipantName()?.setText(SipAddressUtils.removeDomain(item.participantName))
                } else {
                    viewHolder.setAvatar(getCircleDefaultAvatar())
                    viewHolder.getParticipantName()?.setText(SipAddressUtils.removeDomain(item.participantName))
                }
            }
        }
    }

    /**
     * Turns a local notice of the form "EVENT|buddyKey" into display text. Text without "|" is
     * returned unchanged, and an unrecognised event keeps the raw text. Example: "LEFT|key"
     * resolves key to a buddy name and yields the tParticipantLeft string with that name.
     */
    private fun formatLocalMessage(rawMessage: String): String {
        var message = rawMessage
        val i = rawMessage.indexOf("|")
        if (i == -1) {
            return message
        }
        // If there's this buddyKey delimiter in the message, the message is about someone else
        val who = rawMessage.substring(i + 1)

        val buddy = BriaGraph.buddies.getBuddyByNewKey(who)

        // The name falls back from the buddy display name, to the username taken from the key's IM
        // address, to the raw key.
        var toWho = buddy?.displayName
                ?: BuddyKeyUtils.getImAdressFromNewBuddyKey(who)
                        ?.let { ImpsUtils.getUsernameFromAddress(it) }
                ?: who


        // Everything before the first "|" is the event name. LOCAL_JOINED and LOCAL_INVITED do not
        // use the resolved name.
        val whatsHappening = rawMessage.substring(0, i)

        if (!TextUtils.isEmpty(whatsHappening)) {
            if (TextUtils.equals(whatsHappening, "JOINED")) {
                message = context.getString(R.string.tParticipantJoined, toWho)
                        ?: "$toWho has joined the Group Chat"
            }
            if (TextUtils.equals(whatsHappening, "LOCAL_JOINED")) {
                message = context.getString(R.string.tYouHaveEnteredTheRoom)
            }
            if (TextUtils.equals(whatsHappening, "LEFT")) {
                message = context.getString(R.string.tParticipantLeft, toWho)
                        ?: "$toWho has left the Group Chat"
            }
            if (TextUtils.equals(whatsHappening, "ADDED")) {
                message = context.getString(R.string.tAddedParticipant, toWho)
                        ?: "Added $toWho"
            }
            if (TextUtils.equals(whatsHappening, "LOCAL_INVITED")) {
                message = context.getString(R.string.tYouWereInvitedToChatRoom)
            }
        }
        return message
    }


    /**
     * Builds and caches the circular default avatar on first use. The cast requires default_avatar
     * to resolve to a BitmapDrawable.
     */
    private fun getCircleDefaultAvatar(): Bitmap? {
        if (mDefaultAvatar == null) {
            val drawable = AndroidUtils.getDrawable(context, R.drawable.default_avatar)
            mDefaultAvatar = BitmapUtils.cropToCircle((drawable as BitmapDrawable).bitmap)
        }
        return mDefaultAvatar
    }

    /**
     * True on portrait tablets, where article preview photos are hidden.
     */
    private val isToSmallToShowPhoto: Boolean
        get() = AndroidUtils.getDeviceType(context) == AndroidUtils.Screen.TAB_PORT

    /**
     * Adds link spans only for message types that LinkifyUtils supports, and passes along the span
     * types the mentions helper uses.
     */
    private fun linkify(messageType: Int, target: TextView) {
        if (LinkifyUtils.isLinksSupportedFor(context, messageType)) {
            LinkifyUtils.addLinks(target, ImListAdapterMentionsHelper.spanTypesUsed)
        }
    }

    /**
     * Attaches a cached article preview and, once per item object, starts extraction for the first
     * URL in the message. Room invitations are converted instead and skip extraction. The cache
     * key is "id|message", the same format onArticleExtracted splits to find the row.
     */
    private fun parseArticle(messageListItemData: MessageListItemData) {
        if (parseRoomInvite(messageListItemData)) {
            return
        }

        val message = messageListItemData.getMessage(context).orEmpty()
        val key = "${messageListItemData.id}|$message"

        val info = articleExtractor.getArticleInfo(key)
        if (info != null) {
            // existing article found, add it to the message data
            messageListItemData.addArticleResult(info)
        }

        // extract article
        if (!messageListItemData.checkedForArticle) {
            // The flag is set before the lookup, so a later update that carries the same item
            // object does not ask again, even when no URL was found.
            messageListItemData.checkedForArticle = true

            var url = findUrlForArticleExtraction(message)
            if (url != null) {
                Log.d(TAG, "Article extraction: found URL $url")
                url = LinkifyUtils.transformUrl(url)
            }
            if (!TextUtils.isEmpty(url)) {
                articleExtractor.loadArticleData(url!!, key)
            }
        }
    }

    /**
     * Detects a room invitation in the message text and rewrites the item in place. Its type
     * becomes MESSAGE_TYPE_ROOM_INVITATION, so the row is bound by updateRoomInvitationMessage,
     * and it is marked as checked so no article lookup follows. Returns whether the item was an
     * invitation.
     */
    private fun parseRoomInvite(messageListItemData: MessageListItemData): Boolean {
        val roomInvitation = ImHelper.parseRoomInvite(messageListItemData.getMessage(context).orEmpty())

        // The parsed invitation splits into the room URI, stored as roomInviteJid, and the room
        // name.
        roomInvitation?.let { (roomUri, roomName) ->
            if (messageListItemData.isOutgoing) {
                messageListItemData.isOutgoingRoomInvite = true
            }

            messageListItemData.msgType = MessageListItemData.MESSAGE_TYPE_ROOM_INVITATION
            messageListItemData.checkedForArticle = true
            messageListItemData.isRoomInviteLink = true
            messageListItemData.roomInviteJid = roomUri
            messageListItemData.roomInviteName = roomName
            return true
        }
        return false
    }

    /**
     * Receives extraction results and ignores failures. The row id is the part of the key before
     * the first "|": "42|see this" gives the parts [42, see this] and row id 42. A key of "42|"
     * loses its empty tail, leaves one part and is dropped. The matching row in list gets the
     * result and is rebound; if no row matches, nothing changes.
     */
    override fun onArticleExtracted(result: ArticleResult) {
        if (result.isSuccess) {
            var key = result.messageId

            val keyParts = key.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            val id = if (keyParts.size > 1) keyParts[0] else ""
            if (TextUtils.isEmpty(id)) {
                return
            }

            // A non-numeric id raises NumberFormatException, which is logged and otherwise
            // ignored.
            try {
                synchronized(lock, {
                    val messageId = id.toLong()
                    // Linear search by message id, done under lock because an update can replace
                    // the list's content.
                    val pos = list.indices.firstOrNull { list[it].id == messageId }
                    pos?.let {
                        list[pos].addArticleResult(result)
                        this.notifyItemChanged(pos)
                    }
                })
            } catch (e: NumberFormatException) {
                Log.e(TAG, "MessageId, not Correct")
            }
        }
    }

    /**
     * Flashes the marker of the row holding markedIm once. Alpha starts at 0.4 and animates to 0
     * over 3000 ms on an anticipate curve. markedIm is reset so later rebinds of the row do not
     * replay the flash.
     */
    private fun processMarkedMessage(viewHolder: InstantMessageListAdapter.InstantMessageViewHolder, item: MessageListItemData) {
        if (markedIm == item.id) {
            Log.d(TAG, "Marked : $markedIm")
            markedIm = -1
            viewHolder.getMarker()?.let {
                it.alpha = 0.4f
                it.visibility = View.VISIBLE
                it.animate().alpha(0f)
                        .setDuration(3000)
                        .setInterpolator(AnticipateInterpolator())
            }
        }
    }

    /**
     * Hands mention spans to the helper. Clicks on a buddy mention or a self mention go to the
     * screen callback, and whether the conversation is a chat room is passed through.
     */
    private fun processMentions(messageText: String, @ColorInt spanForeColor: Int): CharSequence {
        return imListAdapterMentionsHelper.processMentions(messageText, spanForeColor, messageDataProvider.isChatRoom, screenCallback::handleBuddyClicked, screenCallback::handleSelfClicked)
    }

    /**
     * Gray uses the im_panel_right_briax_bkg drawable and blue uses im_panel_right_bkg.
     */
    private fun setOutgoingBackgroundColor(viewHolder: InstantMessageListAdapter.InstantMessageViewHolder) {
        viewHolder.getBubble()?.background = ContextCompat.getDrawable(context, if (outgoingBubbleColor == BUBBLE_COLOR_GRAY) R.drawable.im_panel_right_briax_bkg else R.drawable.im_panel_right_bkg)
    }

    /**
     * Update pipeline: the provider's list stream is debounced by 200 ms, so a burst yields only
     * its latest list. The diff against diffBaseList runs on the computation scheduler. The list
     * and its diff are delivered on the main thread.
     */
    private fun subscribeOnProvide() {
        messageDataProvider.source
                .debounce(200, TimeUnit.MILLISECONDS)
                .toObservable()
                .subscribeOn(Schedulers.computation())
                .map { newList ->
                    val oldList = diffBaseList
                    diffBaseList = newList
                    val diffResult = DiffUtil.calculateDiff(InstantMessageDiffUtils(oldList, newList))
                    Pair(newList, diffResult)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Pair<List<MessageListItemData>, DiffUtil.DiffResult>> {
                    override fun onComplete() {
                        Log.d(TAG, "onComplete:")
                    }

                    // Logs the error and reports it through CrashInDebug. After onError the stream
                    // has ended, so this subscription delivers no further list updates.
                    override fun onError(e: Throwable) {
                        Log.e(TAG, "Stack trace: ${Log.getCallerStackStr(30)}")
                        val message = e.message
                        e.printStackTrace()
                        Log.e(TAG, "message $message ; onError: ")
                        CrashInDebug.with("IM ADAPTER", "Data provider stuck!!!")
                    }

                    // Runs on the main thread under lock. The scroll decisions compare the old
                    // list with the new one, so they must be computed before list is replaced.
                    override fun onNext(pair: Pair<List<MessageListItemData>, DiffUtil.DiffResult>) {
                        synchronized(lock, {

                            val scrollToBottom = shouldScrollToTheBottom(list, pair.first)
                            // The more-messages indicator and the scroll-up case are considered
                            // only when the view is not jumping to the bottom.
                            val hasMoreMsgsLater = !scrollToBottom && hasMoreMessagesBellow(pair.first)
                            val scrollByOneUp = !scrollToBottom && shouldScrollUpOneMessage(list, pair.first)

                            // The content is replaced in place, so the list reference that holders
                            // use stays the same.
                            list.clear()
                            list.addAll(pair.first)

                            outgoingBubbleColor = if (isHardwired) BUBBLE_COLOR_BLUE else BUBBLE_COLOR_GRAY

                            // Items not yet checked for an article are parsed now. This can also
                            // convert items into room invitations before they are bound.
                            if (parseHyperlinks) {
                                val needTitle = list.filter { !it.checkedForArticle }
                                needTitle.forEach { parseArticle(it) }
                            }

                            // A changed filter can move view types between the base and shifted
                            // ranges, so rows are rebound in full instead of diffed. If a message
                            // is selected, the view scrolls to it and marks it for a one-time
                            // flash.
                            if (previousFilter != getFilter().toString()) {
                                previousFilter = getFilter().toString()
                                notifyDataSetChanged()
                                if (screenCallback.isMessageSelected) {
                                    markedIm = screenCallback.messageSelectedId
                                    // The position is -1 when the selected message is not in the
                                    // new list.
                                    screenCallback.listUpdated(getMessagePositionById(screenCallback.messageSelectedId))
                                } else {
                                    screenCallback.listUpdated()
                                }
                            } else {
                                // Normal path: apply the precomputed diff, then work out where to
                                // scroll.
                                pair.second.dispatchUpdatesTo(updateCallBack)

                                // A bottom scroll targets the last row. A scroll up targets one
                                // row above the first visible one, clamped at 0, so a first
                                // visible row of 3 gives 2. With no visible range recorded the
                                // target is 0. Null asks for no scroll.
                                val scrollPosition =
                                        if (scrollToBottom) {
                                            list.size - 1
                                        } else {
                                            if (scrollByOneUp) {
                                                val firstVisibleMessage = visibleRange?.first ?: 1
                                                val scrollTo = firstVisibleMessage - 1
                                                if (scrollTo < 0) 0 else scrollTo
                                            } else {
                                                null
                                            }
                                        }

                                // The indicator is updated only after the screen has reported a
                                // visible range.
                                visibleRange?.let { screenCallback.setMoreMessagesVisibility(hasMoreMsgsLater) }

                                Log.d(TAG, "List updated")
                                // listUpdated is called on both paths; null means the current
                                // position is kept.
                                screenCallback.listUpdated(scrollPosition)
                            }
                        }
                        )
                    }

                    // The disposable is kept so cleanup() can end the subscription.
                    override fun onSubscribe(d: Disposable) {
                        this@InstantMessageListAdapter.disposable.add(d)
                    }
                })
    }

    /**
     * Selection state lives in the data provider and is keyed by message id.
     */
    private fun toggleSelection(l: Long) {
        messageDataProvider.toggleSelection(l)
    }

    /**
     * Shows the article preview when the item has one and parsing is enabled. The bubble wraps its
     * content when the details are empty or shorter than 80 characters; otherwise it uses the
     * fixed max width, so 120 characters of details give message_max_width. The photo loads
     * through Glide unless its URL is null or the device is a portrait tablet.
     */
    private fun updateArticle(item: MessageListItemData, viewHolder: InstantMessageListAdapter.InstantMessageViewHolder) {
        if (item.containsArticle() && parseHyperlinks) {
            // These views are force-unwrapped, so a row whose item has an article must use a
            // layout with the article container, title, details, photo and bubble.
            viewHolder.getArticleContainer()!!.visibility = View.VISIBLE
            viewHolder.getArticleTitle()!!.text = item.articleTitle
            viewHolder.getArticleDetails()!!.text = item.articleDetails
            if (TextUtils.isEmpty(item.articleDetails)) {
                viewHolder.getArticleDetails()!!.visibility = View.GONE
            } else {
                viewHolder.getArticleDetails()!!.visibility = View.VISIBLE
            }

            val shouldWrapContet = TextUtils.isEmpty(item.articleDetails) || (item.articleDetails?.length ?: 0) < 80
            adaptViewSize(viewHolder.getBubble()!!, shouldWrapContet)

            if (item.articlePhotoUrl != null && !isToSmallToShowPhoto) {
                viewHolder.getArticlePhoto()!!.visibility = View.VISIBLE
                viewHolder.getArticlePhoto()?.let { iv ->
                    glideBuilder.load(item.articlePhotoUrl).apply(glideOptions).into(iv)
                }
            } else {
                viewHolder.getArticlePhoto()!!.visibility = View.GONE
            }

        } else {
            // A recycled row with an article container is reset: the preview is hidden and the
            // bubble goes back to wrap content.
            if (viewHolder.getArticleContainer() != null) {
                viewHolder.getArticleContainer()!!.visibility = View.GONE

                adaptViewSize(viewHolder.getBubble()!!, true)
            }
        }
    }

    /**
     * Binds transfer rows. Each part is set only when the layout contains that view, and the
     * storiodb entity helpers decide each part's visibility from the item's transfer state.
     */
    private fun updateFileTransferMessage(item: MessageListItemData, viewHolder: InstantMessageListAdapter.InstantMessageViewHolder) {
        Log.d(TAG, "updateFileTransfer status: " + getStatusDescription(item))
        // The bubble is tagged with the message id.
        viewHolder.getBubble()?.tag = item.id

        viewHolder.getFileName()?.text = item.fileName

        viewHolder.getFileSize()?.text = context.getString(R.string.tFileSize, item.fileSize)

        viewHolder.getImage()?.let { image ->
            if (isImageTransfer(item)) {
                // Image transfers load the file from its path with a gray placeholder. The context
                // must be an Activity for these Glide calls.
                GlideApp.with(context as Activity)
                        .load(item.filePath)
                        .centerCrop()
                        .placeholder(R.color.gray_light)
                        .into(image)
            } else {
                // Clearing first drops any image request left from an earlier binding of this
                // recycled view; then the file-type icon is set and tinted white.
                GlideApp.with(context as Activity).clear(image)
                image.setImageResource(getIconByFileType(item))
                image.setColorFilter(context.resources.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
            }
        }

        viewHolder.getStatusIcon()?.let {
            if (isStatusIconVisible(item)) {
                viewHolder.getStatusIcon()?.setImageResource(getStatusIcon(item))
                // Rejected transfers tint the status icon red; others tint it white.
                it.setColorFilter(it.context.resources.getColor(if (isRejected(item)) R.color.red else R.color.white), PorterDuff.Mode.SRC_ATOP)
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

        viewHolder.getStatusText()?.let {
            if (isStatusTextVisible(item)) {
                it.text = getStatusText(item, it.context)
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

        viewHolder.getProgressBar()?.let {
            if (isProgressBarVisible(item)) {
                viewHolder.getProgressBar()?.progress = item.fileTransferProgress
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

        viewHolder.getBottomStatus()?.let {
            if (isBottomStatusVisible(item)) {
                it.text = getStatusBottomText(item, it.context)
                it.setCompoundDrawables(null, null, null, null)
                // Failed outgoing transfers show the bottom status in red. Compound drawables are
                // cleared on each bind.
                it.setTextColor(it.context.resources.getColor(if (isOutgoingFailToSend(item)) R.color.red else R.color.white))
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

        viewHolder.getAcceptDeclineContainer()?.let { acceptDeclineContainer ->
            if (isAcceptDeclineVisible(item)) {
                acceptDeclineContainer.visibility = View.VISIBLE

                viewHolder.getAcceptButton()?.setColorFilter(acceptDeclineContainer.context.resources.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
                viewHolder.getDeclineButton()?.setColorFilter(acceptDeclineContainer.context.resources.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
            } else {
                acceptDeclineContainer.visibility = View.GONE
            }
        }

        viewHolder.getTransferActionInfo()?.let {
            if (isTransferActionInfoVisible(item)) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

        viewHolder.getTime()?.let {
            if (isTimeVisible(item)) {
                viewHolder.getTime()?.text = item.timeString
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }


    /**
     * Binds an incoming text row. A conference invite link shows a join button: it opens the link
     * in a browser when an activity can handle it, and otherwise starts a collaboration from the
     * message text. A room invite link shows a join button that asks the screen to join the room.
     * Other messages hide the button, which matters for recycled rows.
     */
    private fun updateIncomingTextMessage(viewHolder: InstantMessageListAdapter.InstantMessageViewHolder, item: MessageListItemData, position: Int) {
        var message = item.getMessage(context)
        if(item.isVccsInviteLink) {
            message = context.getString(R.string.tJoinMyConference, item.articleUrl)
            // Falls back to the raw message when the formatted string is null.
            if(message == null){
                message = item.getMessage(context)
            }
            viewHolder.getJoinButton()?.visibility = View.VISIBLE
            viewHolder.getJoinButton()?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    val browserLinkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(item.articleUrl))
                    if(AndroidUtils.canHandleIntent(browserLinkIntent, context)) {
                        context.startActivity(browserLinkIntent)
                    }else{
                        collaborationController.startCollaboration(Uri.parse(item.getMessage(context)))
                    }
                }
            })
        }else if(item.isRoomInviteLink){
            viewHolder.getJoinButton()?.visibility = View.VISIBLE
            viewHolder.getJoinButton()?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    screenCallback.joinRoom(item.roomInviteJid)
                }
            })
            message = context.getString(R.string.tJoinRoomInvitation, item.roomInviteName)
        }else{
            viewHolder.getJoinButton()?.visibility = View.GONE
        }

        // Emoticons are injected before mention spans are added.
        val injectEmoticons = EmoticonUtils.injectEmoticons(message)
        viewHolder.getMessage()?.text = processMentions(injectEmoticons, context.resources.getColor(linkColor))
        viewHolder.getTime()?.text = item.timeString

        val prevItem = if (position > 0) getItemAt(position - 1) else null
        // Consecutive rows from the same jid are grouped. When the previous row is incoming or a
        // room invitation from the same sender, the name is hidden, the avatar keeps its width but
        // collapses to 1 px high, and the top margin is smaller. Position 0 always shows the
        // sender.
        if (prevItem != null && listOf(MessageListItemData.MESSAGE_TYPE_INCOMING, MessageListItemData.MESSAGE_TYPE_ROOM_INVITATION).contains(prevItem.msgType) && TextUtils.equals(item.jid, prevItem.jid)) { // Same sender, no need to show name and avatar
            viewHolder.getParticipantName()?.visibility = View.GONE
            viewHolder.getAvatar()?.let { iv ->
                iv.visibility= View.INVISIBLE
                iv.layoutParams?.height = 1
            }
            viewHolder.setSmallerTopMargin(true)
        } else { // Sender changed or it's first messaage
            viewHolder.getParticipantName()?.visibility = View.VISIBLE
            viewHolder.getAvatar()?.let { iv ->
                iv.visibility= View.VISIBLE
                // Restores a square avatar, since the holder may have been collapsed for a grouped
                // row before.
                iv.layoutParams?.let { it.height = it.width }
            }
            viewHolder.setSmallerTopMargin(false)
            // Name and avatar are resolved only for the first row of a group.
            extractNameAndAvatar(item, viewHolder)
        }

        updateArticle(item, viewHolder)
    }

    /**
     * Binds an outgoing text row. Conference invites replace the text with the tJoinMyConference
     * string, with the raw message as fallback, and the join button stays hidden.
     */
    private fun updateOutgoingTextMessage(viewHolder: InstantMessageListAdapter.InstantMessageViewHolder, item: MessageListItemData, position: Int) {
        var message = item.getMessage(context)
        if(item.isVccsInviteLink) {
            message = context.getString(R.string.tJoinMyConference, item.articleUrl)
            if(message == null){
                message = item.getMessage(context)
            }
            viewHolder.getJoinButton()?.visibility = View.GONE
            viewHolder.getJoinButton()?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val browserLinkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(item.articleUrl))
                    if(AndroidUtils.canHandleIntent(browserLinkIntent, context)) {
                        context.startActivity(browserLinkIntent)
                    }else{
                        collaborationController.startCollaboration(Uri.parse(item.getMessage(context)))
                    }
                }
            })
        }else{
            viewHolder.getJoinButton()?.visibility = View.GONE
        }

        // Gray bubbles use the link color resource for links; blue bubbles use white.
        val messageLinkColor = if (outgoingBubbleColor == BUBBLE_COLOR_GRAY) linkColor else R.color.white
        val injectEmoticons = EmoticonUtils.injectEmoticons(message)
        viewHolder.getMessage()!!.text = processMentions(injectEmoticons, context.resources.getColor(messageLinkColor))
        viewHolder.getTime()!!.text = item.timeString

        val prevItem = if (position > 0) getItemAt(position - 1) else null
        // An outgoing row that follows another outgoing row gets the smaller top margin.
        if (prevItem != null && prevItem.msgType == MessageListItemData.MESSAGE_TYPE_OUTGOING) { // sender didn't change
            viewHolder.setSmallerTopMargin(true)
        } else { // Sender changed or it's first messaage
            viewHolder.setSmallerTopMargin(false)
        }

        // A send error turns the text and link color red; otherwise both are white.
        val messageColor = if (item.error) R.color.red else R.color.white

        viewHolder.getMessage()!!.setTextColor(context.resources.getColor(messageColor))
        viewHolder.getMessage()!!.setLinkTextColor(context.resources.getColor(messageColor))
        setOutgoingBackgroundColor(viewHolder)
        updateArticle(item, viewHolder)
    }

    /**
     * Binds a room invitation row. Caption and name line both show tJoinRoomInvitation with the
     * room name, and the avatar is hidden. The join button appears only for invitations that were
     * not outgoing, and it calls joinRoom with the stored room jid.
     */
    private fun updateRoomInvitationMessage(viewHolder: InstantMessageViewHolder, item: MessageListItemData, position: Int) {

        var caption = context.getString(R.string.tJoinRoomInvitation, item.roomInviteName)
        var nameTitle = context.getString(R.string.tJoinRoomInvitation, item.roomInviteName)

        viewHolder.getTime()?.visibility = View.GONE

        viewHolder.getJoinButton()?.visibility = if (item.isOutgoingRoomInvite) View.GONE else View.VISIBLE
        viewHolder.getJoinButton()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                screenCallback.joinRoom(item.roomInviteJid)
            }
        })

        viewHolder.getTime()?.text = item.timeString
        val newBuddyKey = BuddyKeyUtils.getNewBuddyKey(EAccountType.Xmpp, accountId, item.jid)
        val buddy = BriaGraph.buddies.getBuddyByNewKey(newBuddyKey)
        if (buddy != null) {
            nameTitle = context.getString(R.string.tJoinRoomInvitation, item.roomInviteName)
        }

        val prevItem = if (position > 0) getItemAt(position - 1) else null
        // The same grouping rule as for incoming rows sets the top margin; the avatar is hidden in
        // both cases.
        if (prevItem != null && listOf(MessageListItemData.MESSAGE_TYPE_INCOMING, MessageListItemData.MESSAGE_TYPE_ROOM_INVITATION).contains(prevItem.msgType) && TextUtils.equals(item.jid, prevItem.jid)) {
            viewHolder.getAvatar()?.let { iv ->
                iv.visibility= View.GONE
                iv.layoutParams?.height = 1
            }
            viewHolder.setSmallerTopMargin(true)
        } else { // Sender changed or it's first messaage
            viewHolder.getAvatar()?.let { iv ->
                iv.visibility= View.GONE
                iv.layoutParams?.let { it.height = it.width }
            }
            viewHolder.setSmallerTopMargin(false)
        }

        val injectEmoticons = EmoticonUtils.injectEmoticons(caption)
        viewHolder.getMessage()?.let {
            it.text = processMentions(injectEmoticons, context.resources.getColor(linkColor))
        }
        viewHolder.getParticipantName()?.let {
            it.text = processMentions(nameTitle, context.resources.getColor(linkColor))
        }
    }

    /**
     * Binds a row in search mode. It shows the full date and time, always shows the sender name
     * and avatar, jumps to the message through goToMessage on tap, and highlights the filter text
     * in the message.
     */
    private fun updateSearchedMessage(viewHolder: InstantMessageViewHolder, item: MessageListItemData) {

        val injectEmoticons = EmoticonUtils.injectEmoticons(item.getMessage(context))
        viewHolder.getMessage()?.let {
            it.text = imListAdapterMentionsHelper.processMentions(injectEmoticons,
                    context.resources.getColor(R.color.link_color),
                    messageDataProvider.isChatRoom,
                    screenCallback::handleBuddyClicked,
                    screenCallback::handleSelfClicked)
        }
        val dateTime = context.getString(R.string.tDateAtTime, item.dateString, item.timeString)
        viewHolder.getTime()?.text = dateTime

        viewHolder.getParticipantName()?.visibility = View.VISIBLE
        viewHolder.getAvatar()?.let { iv ->
            iv.visibility= View.VISIBLE
            iv.layoutParams?.let { it.height = it.width }
        }

        var matcherKey = MatcherKey()
        matcherKey.xmppJid = item.jid
        // The SIP number is added to the key only in SIP conversations; other conversation types
        // match by jid alone.
        if (messageDataProvider.isSip) {
            matcherKey.sipNumber = ImpsUtils.removeDomainFromAddress(item.jid)
        }

        val participantInfo = matcher.getMatchedInfo(matcherKey)
        if (item.isOutgoing) {
            if (selfInfo != null) {
                viewHolder.setAvatar(selfInfo!!.avatarIcon)
                viewHolder.getParticipantName()?.setText(selfInfo!!.displayName)
            } else {
                viewHolder.getParticipantName()?.setText("Me")
            }
        } else {
            val displayName: String?
            if (participantInfo != null) {
                displayName = if (TextUtils.equals(participantInfo.displayName, item.jid) && !TextUtils.isEmpty(item.displayName)) {
                    item.displayName
                } else {
                    participantInfo.displayName
                }
                viewHolder.setAvatar(participantInfo.photo)
            } else {
                // An unmatched sender shows the item's own name and avatar until
                // onParticipantMatched rebinds the list.
                displayName = item.participantName
                viewHolder.setAvatar(item.avatar)
                matcher.loadParticipantInfo(matcherKey, item.jid)
            }

            viewHolder.getParticipantName()?.text = ImpsUtils.removeDomainFromAddress(displayName)
        }

        viewHolder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                screenCallback.goToMessage(item.id)
            }
        })

        viewHolder.getMessage()?.let {
            mContactsSearchQueryColorizer.colorize(it, getFilter().toString())
        }
    }

    /**
     * Ends the list subscription and detaches from the article extractor; after this the adapter
     * gets no provider updates and no article results.
     */
    fun cleanup() {
        disposable.clear()
        articleExtractor.setListener(null)
    }

    /**
     * Full rebind so the selection overlays disappear.
     */
    fun clearSelection() {
        messageDataProvider.clearSelection()
        notifyDataSetChanged()
    }

    /**
     * Filtering happens in the provider. The filtered list arrives through the update stream,
     * where the filter change triggers a full rebind.
     */
    fun filterData(filter: String) {
        messageDataProvider.filterData(filter)
    }

    fun getFilter(): CharSequence {
        return messageDataProvider.filter
    }

    /**
     * Reads under lock; an out-of-range position throws as list access does.
     */
    fun getItemAt(position: Int): MessageListItemData {
        return synchronized(lock, { list[position] })
    }

    override fun getItemCount(): Int {
        return synchronized(lock, { list.size })
    }

    override fun getItemId(position: Int): Long {
        return getItemAt(position).id
    }

    /**
     * Adds BIG_ENOUGHT_TYPE_ID in search mode, so base type 1 becomes 21 and search rows get
     * holders separate from normal rows.
     */
    override fun getItemViewType(position: Int): Int {
        val baseViewType = getItemAt(position).msgType
        val schiftBy = if (getFilter().isBlank()) 0 else BIG_ENOUGHT_TYPE_ID
        return baseViewType + schiftBy
    }

    /**
     * Returns -1 when no message has the id. This read does not take lock.
     */
    fun getMessagePositionById(messageID: Long): Int {
        return list.indexOfFirst { it.id == messageID }
    }

    val selectedMessageCount: Int
        get() = messageDataProvider.selectedMessagesCount

    val selectedMessageCountObservable: Observable<Int>
        get() = messageDataProvider.selectedMessageCountObservable

    /**
     * True when any row from the last visible position to the end of newList is unread, using
     * isFileTransferUnread for transfers and isRead for other rows. With 10 items and last visible
     * 6, rows 6 to 9 are checked. A null range, a last position of -1, or a last position at or
     * beyond index 9 gives false.
     */
    fun hasMoreMessagesBellow(newList: List<MessageListItemData>): Boolean {
        return visibleRange?.let { pair ->
            if (pair.second == -1 || !(pair.second < newList.size - 1)) {
                return@let false
            } else {
                val nextMessagesIndexes =
                        (pair.second..newList.size - 1)
                                .map { index -> newList[index] }

                if (!nextMessagesIndexes.isEmpty()) {
                    nextMessagesIndexes.any { if (isTransfer(it)) isFileTransferUnread(it) else !it.isRead }
                } else {
                    return@let false
                }
            }
        } ?: false
    }

    fun isSelected(l: Long): Boolean {
        return messageDataProvider.isSelected(l)
    }

    /**
     * Asks the provider for more history; the extra rows arrive through the update stream.
     */
    fun loadMoreMessages() {
        messageDataProvider.loadMoreMessages()
    }

    /**
     * In search mode every row except dividers is bound as a search result; otherwise the message
     * type chooses the binder. The selection overlay, link spans and the one-time marker flash are
     * applied afterwards for all types. The force-unwrapped message view means each layout used
     * must contain it.
     */
    override fun onBindViewHolder(holder: InstantMessageViewHolder, position: Int) {
        val item = getItemAt(position)

        holder.setMessageType(item.msgType)

        if (getFilter().isNotBlank()) {
            if(item.msgType == MessageListItemData.MESSAGE_TYPE_DIVIDER) {
                holder.getMessage()!!.text = item.getMessage(context)
            }else {
                updateSearchedMessage(holder, item)
            }
        } else if (item.msgType == MessageListItemData.MESSAGE_TYPE_INCOMING) {
            updateIncomingTextMessage(holder, item, position)
        } else if (item.msgType == MessageListItemData.MESSAGE_TYPE_ROOM_INVITATION) {
            updateRoomInvitationMessage(holder, item, position)
        } else if (item.msgType == MessageListItemData.MESSAGE_TYPE_OUTGOING) {
            updateOutgoingTextMessage(holder, item, position)
        } else if (item.msgType == MessageListItemData.MESSAGE_TYPE_LOCAL) {
            holder.getMessage()!!.text = item.getMessage(context)
        } else if (item.msgType == MessageListItemData.MESSAGE_TYPE_DIVIDER) {
            holder.getMessage()!!.text = item.getMessage(context)
        } else if (item.msgType == MessageListItemData.MESSAGE_TYPE_INCOMING_FILE_TRANSFER) {
            updateFileTransferMessage(item, holder)
        } else if (item.msgType == MessageListItemData.MESSAGE_TYPE_OUTGOING_FILE_TRANSFER) {
            updateFileTransferMessage(item, holder)
        } else if (item.msgType == MessageListItemData.MESSAGE_TYPE_INCOMING_IMAGE_TRANSFER || item.msgType == MessageListItemData.MESSAGE_TYPE_OUTGOING_IMAGE_TRANSFER) {
            updateFileTransferMessage(item, holder)
        }

        holder.getOverlay()?.let {
            it.visibility = if (item.selected) View.VISIBLE else View.GONE
        }
        linkify(item.msgType, holder.getMessage()!!)

        processMarkedMessage(holder, item)
    }

    /**
     * Picks the layout from the view type. In search mode, shifted type 25 (base 5) uses the date
     * layout and every other type uses the search layout. Unknown base types fall back to the same
     * layout as type 0.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstantMessageViewHolder {
        var layout: Int = when {
            getFilter().isNotBlank() -> {
                if (viewType == BIG_ENOUGHT_TYPE_ID + 5)
                    R.layout.im_message_item_date
                else
                    R.layout.im_message_item_search
            }
            else -> when (viewType) {
                4 -> R.layout.im_message_item_composing
                1 -> R.layout.im_message_item_right_group
                5 -> R.layout.im_message_item_date
                0 -> R.layout.im_message_item_left_group
                8 -> R.layout.im_message_item_transfer_image_left
                9 -> R.layout.im_message_item_transfer_image_right
                6 -> R.layout.im_message_item_transfer_file_left
                7 -> R.layout.im_message_item_transfer_file_right
                3 -> R.layout.im_message_item_local
                10 -> R.layout.im_message_item_room_invite
                else -> R.layout.im_message_item_left_group
            }
        }
        val v = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        var vh = InstantMessageViewHolder(v)
        // Row clicks and long clicks go to eventsListener only outside search mode; search rows
        // set their own click in updateSearchedMessage. The position is read at click time, and
        // NO_POSITION is ignored.
        if (getFilter().isBlank()) {
            v.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val adapterPosition = vh.adapterPosition
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        eventsListener?.onItemClick(v, adapterPosition)
                    }
                }
            })

            v.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(view: View): Boolean {
                    val adapterPosition = vh.adapterPosition
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        eventsListener?.onItemLongClick(v, adapterPosition)
                    }
                    // Returning true consumes the long press.
                    return true
                }
            })
        }
        return vh
    }

    /**
     * Rebinds all rows, since the matched participant may appear in several rows.
     */
    override fun onParticipantMatched(matched: ParticipantMatch) {
        val config = ClientConfig.get()
        if (config.isDebugMode) {
            Log.d(TAG, "Matched: " + matched.toString())
        }
        notifyDataSetChanged()

    }

    /**
     * Affects article extraction on later updates and article display at the next bind.
     */
    fun parseHyperlinks(shouldParseHyperlinks: Boolean) {
        parseHyperlinks = shouldParseHyperlinks
    }

    /**
     * Stores the visible range for the scroll and indicator decisions and forwards it to the
     * provider.
     */
    fun setCurrentVisibleMessages(firstVisibleItemPosition: Int, lastVisibleItemPosition: Int) {
        visibleRange = Pair(firstVisibleItemPosition, lastVisibleItemPosition)
        messageDataProvider.setVisibleMessages(firstVisibleItemPosition, lastVisibleItemPosition)
    }

    /**
     * Decides whether an update should scroll to the last row. It returns true when either list is
     * empty, when the first items' conversation ids differ, or when the last message got newer and
     * the user is near the bottom. Near means the last visible position is no more than 5 rows
     * above the old end: with 30 old rows, last visible 26 scrolls and 20 does not. A missing
     * range or -1 counts as near.
     */
    fun shouldScrollToTheBottom(oldList: List<MessageListItemData>, newList: List<MessageListItemData>): Boolean {
        val isFirstLoading = oldList.isEmpty() && newList.isNotEmpty()
        val hasNewMessages =
            (oldList.isNotEmpty() && newList.isNotEmpty() && oldList[oldList.size - 1].time < newList[newList.size - 1].time)
        val differentConversationIds =
            !(oldList.isNotEmpty() && newList.isNotEmpty() && oldList[0].conversationId == newList[0].conversationId)
        val shouldScrollInThisCase = hasNewMessages || isFirstLoading
        val scrollIfNewMessageIsUnread =
            hasNewMessages && shouldScrollInThisCase
        val scrollIfUserIsCloseToBottom =
            scrollIfNewMessageIsUnread && !(visibleRange != null && visibleRange!!.second != -1 && visibleRange!!.second < oldList.size - 5)
        val scrollIfChatMesChanged =
            differentConversationIds || scrollIfUserIsCloseToBottom
        return scrollIfChatMesChanged
    }

    /**
     * True on first load, or when the new list starts with an older message than the old one, as
     * when history is added at the top. In onNext the first-load case is already taken by the
     * bottom scroll, which is checked first.
     */
    fun shouldScrollUpOneMessage(oldList: List<MessageListItemData>, newList: List<MessageListItemData>): Boolean {
        val isFirstLoading = oldList.isEmpty() && newList.isNotEmpty()
        val hasNewMessages =
            (oldList.isNotEmpty() && newList.isNotEmpty() && oldList[0].time > newList[0].time)
        val scrollIfNewMessageIsOlder =
            isFirstLoading || hasNewMessages
        return scrollIfNewMessageIsOlder
    }

    /**
     * Only outgoing, incoming and transfer messages toggle selection, but the row is rebound in
     * every case.
     */
    fun toggleSelectionByIndex(index: Int) {
        val messageItemData = getItemAt(index)
        if (messageItemData.msgType == MessageListItemData.MESSAGE_TYPE_OUTGOING
                || messageItemData.msgType == MessageListItemData.MESSAGE_TYPE_INCOMING
                || isTransfer(messageItemData)) {
            toggleSelection(messageItemData.id)
        }
        notifyItemChanged(index)
    }

    /**
     * Holds the views of one message row; it is an inner class so its click handlers
     * can reach the adapter's list, selection and callbacks.
     */
    inner class InstantMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val adapter get() = this@InstantMessageListAdapter
        /** Type of the message shown in this row */
        private var messageType: Int = 0
        /**
         * The view references below are looked up once in init. Each is null when the inflated
         * layout lacks that id, so the binders check them before use.
         */
        private var bubble: ViewGroup? = null
        private var message: TextView? = null
        private var avatar: ImageView? = null
        private var participantName: TextView? = null
        private var time: TextView? = null
        private var articleContainer: ViewGroup? = null
        private var articleTitle: TextView? = null
        private var articleDetails: TextView? = null
        private var articlePhoto: ImageView? = null
        private var overlay: View? = null
        private var acceptDeclineContainer: ViewGroup? = null
        private var acceptButton: ImageView? = null
        private var acceptText: TextView? = null
        private var declineButton: ImageView? = null
        private var declineText: TextView? = null
        private var image: ImageView? = null
        private var fileName: TextView? = null
        private var fileSize: TextView? = null
        private var statusIcon: ImageView? = null
        private var statusText: TextView? = null
        private var progressBar: ProgressBar? = null
        private var bottomStatus: TextView? = null
        private var transferActionInfo: TextView? = null
        private var marker: View? = null
        private var joinButton: Button? = null

        /**
         * Top margins for grouped rows (spacing_micro) and for the first row of a group
         * (spacing_small).
         */
        private val normalMargin: Int = context.resources.getDimensionPixelSize(R.dimen.spacing_small)
        private val smallMargin: Int = context.resources.getDimensionPixelSize(R.dimen.spacing_micro)

        fun getAcceptButton(): ImageView? {
            return acceptButton
        }

        fun getAcceptDeclineContainer(): ViewGroup? {
            return acceptDeclineContainer
        }

        fun getArticleContainer(): ViewGroup? {
            return articleContainer
        }

        fun getArticleDetails(): TextView? {
            return articleDetails
        }

        fun getArticlePhoto(): ImageView? {
            return articlePhoto
        }

        fun getArticleTitle(): TextView? {
            return articleTitle
        }

        fun getAvatar(): ImageView? {
            return avatar
        }

        fun getBottomStatus(): TextView? {
            return bottomStatus
        }

        fun getBubble(): ViewGroup? {
            return bubble
        }

        fun getDeclineButton(): ImageView? {
            return declineButton
        }

        fun getFileName(): TextView? {
            return fileName
        }

        fun getFileSize(): TextView? {
            return fileSize
        }

        fun getImage(): ImageView? {
            return image
        }

        fun getJoinButton(): Button? {
            return joinButton
        }

        fun getMarker(): View? {
            return marker
        }

        fun getMessage(): TextView? {
            return message
        }

        fun getMessageType(): Int {
            return messageType
        }

        fun getOverlay(): View? {
            return overlay
        }

        fun getParticipantName(): TextView? {
            return participantName
        }

        fun getProgressBar(): ProgressBar? {
            return progressBar
        }

        fun getStatusIcon(): ImageView? {
            return statusIcon
        }

        fun getStatusText(): TextView? {
            return statusText
        }

        fun getTime(): TextView? {
            return time
        }

        fun getTransferActionInfo(): TextView? {
            return transferActionInfo
        }

        fun setAcceptButton(acceptButton: ImageView?) {
            this.acceptButton = acceptButton
        }

        fun setAcceptDeclineContainer(acceptDeclineContainer: ViewGroup?) {
            this.acceptDeclineContainer = acceptDeclineContainer
        }

        fun setArticleContainer(articleContainer: ViewGroup?) {
            this.articleContainer = articleContainer
        }

        fun setArticleDetails(articleDetails: TextView?) {
            this.articleDetails = articleDetails
        }

        fun setArticlePhoto(articlePhoto: ImageView?) {
            this.articlePhoto = articlePhoto
        }

        fun setArticleTitle(articleTitle: TextView?) {
            this.articleTitle = articleTitle
        }

        /**
         * Falls back to the default circle avatar when the bitmap is null; does nothing if the
         * layout has no avatar view.
         */
        fun setAvatar(newAvatar: Bitmap?) {
            avatar?.setImageBitmap(newAvatar ?: getCircleDefaultAvatar())
        }

        /**
         * This overload replaces the view reference, while the Bitmap overload sets the image.
         */
        fun setAvatar(avatar: ImageView?) {
            this.avatar = avatar
        }

        fun setBottomStatus(bottomStatus: TextView?) {
            this.bottomStatus = bottomStatus
        }

        fun setBubble(bubble: ViewGroup?) {
            this.bubble = bubble
        }

        fun setDeclineButton(declineButton: ImageView?) {
            this.declineButton = declineButton
        }

        fun setFileName(fileName: TextView?) {
            this.fileName = fileName
        }

        fun setFileSize(fileSize: TextView?) {
            this.fileSize = fileSize
        }

        fun setImage(image: ImageView?) {
            this.image = image
        }

        fun setJoinButton(joinButton: Button?) {
            this.joinButton = joinButton
        }

        fun setMarker(marker: View?) {
            this.marker = marker
        }

        fun setMessage(message: TextView?) {
            this.message = message
        }

        fun setMessageType(messageType: Int) {
            this.messageType = messageType
        }

        fun setOverlay(overlay: View?) {
            this.overlay = overlay
        }

        fun setParticipantName(participantName: TextView?) {
            this.participantName = participantName
        }

        fun setProgressBar(progressBar: ProgressBar?) {
            this.progressBar = progressBar
        }

        /**
         * Changes only the top margin, and only when the row's layout params are
         * RecyclerView.LayoutParams.
         */
        fun setSmallerTopMargin(smaller: Boolean) {
            if(itemView.layoutParams is RecyclerView.LayoutParams) {
                val params = itemView.layoutParams as RecyclerView.LayoutParams
                params.setMargins(params.leftMargin,
                        if (smaller) smallMargin else normalMargin,
                        params.rightMargin,
                        params.bottomMargin)
            }
        }

        fun setStatusIcon(statusIcon: ImageView?) {
            this.statusIcon = statusIcon
        }

        fun setStatusText(statusText: TextView?) {
            this.statusText = statusText
        }

        fun setTime(time: TextView?) {
            this.time = time
        }

        fun setTransferActionInfo(transferActionInfo: TextView?) {
            this.transferActionInfo = transferActionInfo
        }

        /**
         * Finds the sub-views and wires their listeners once per holder, so each handler looks up
         * the current position at click time rather than at bind time.
         */
        init {
            bubble = itemView.findViewById(R.id.im_message_item_bubble)
            message = itemView.findViewById(R.id.im_message_item_message_text)
            // LinkMovementMethod makes the link and mention spans in the message clickable.
            message?.movementMethod = LinkMovementMethod.getInstance()
            avatar = itemView.findViewById(R.id.im_message_item_avatar)
            participantName = itemView.findViewById(R.id.im_message_item_participant_name)
            time = itemView.findViewById(R.id.im_message_item_message_time)
            articleContainer = itemView.findViewById(R.id.message_article_container)
            articleTitle = itemView.findViewById(R.id.message_article_title)
            articleDetails = itemView.findViewById(R.id.message_article_details)
            articlePhoto = itemView.findViewById(R.id.message_article_photo)
            overlay = itemView.findViewById(R.id.im_message_item_overlay)
            acceptDeclineContainer = itemView.findViewById(R.id.im_message_item_accept_decline)
            acceptButton = itemView.findViewById(R.id.im_message_item_accept_image)
            acceptText = itemView.findViewById(R.id.im_message_item_accept_text)
            declineButton = itemView.findViewById(R.id.im_message_item_decline_image)
            declineText = itemView.findViewById(R.id.im_message_item_decline_text)
            image = itemView.findViewById(R.id.im_message_item_image)
            fileName = itemView.findViewById(R.id.im_message_item_file_name)
            fileSize = itemView.findViewById(R.id.im_message_item_file_size)
            statusIcon = itemView.findViewById(R.id.im_message_item_image_status_icon)
            statusText = itemView.findViewById(R.id.im_message_item_image_status_text)
            progressBar = itemView.findViewById(R.id.im_message_item_file_progress)
            bottomStatus = itemView.findViewById(R.id.im_message_item_file_bottom_status)
            transferActionInfo = itemView.findViewById(R.id.im_message_item_transfer_action_info)
            marker = itemView.findViewById(R.id.im_message_item_marker)
            joinButton = itemView.findViewById(R.id.im_message_item_join_button)

            // Taps on the bubble and the file parts open the file unless selection mode is active;
            // long presses are forwarded to the row.
            bubble?.let {
                setOnLongListener(it)
                it.setOnClickListener { clickIfNotInSelectionMode { openFileOnClick() } }
            }

            image?.let {
                setOnLongListener(it)
                it.setOnClickListener { clickIfNotInSelectionMode { openFileOnClick() } }
            }

            fileName?.let {
                setOnLongListener(it)
                it.setOnClickListener { clickIfNotInSelectionMode { openFileOnClick() } }
            }

            fileSize?.let {
                setOnLongListener(it)
                it.setOnClickListener { clickIfNotInSelectionMode { openFileOnClick() } }
            }

            // Shared by the accept icon and the accept text; it looks up the item in list at click
            // time.
            val acceptClickHandler: () -> Unit = {
                safeAdapterPosition?.let { position -> screenCallback.acceptIncomingFileClicked(list[position]) }
            }

            acceptButton?.let {
                setOnLongListener(it)
                it.setOnClickListener { clickIfNotInSelectionMode(acceptClickHandler) }
            }

            acceptText?.let {
                setOnLongListener(it)
                it.setOnClickListener { clickIfNotInSelectionMode(acceptClickHandler) }
            }

            // The decline icon and text reject the transfer through fileTransferActionsHandler,
            // which may be null.
            declineButton?.let {
                setOnLongListener(it)
                it.setOnClickListener {
                    clickIfNotInSelectionMode {
                        safeAdapterPosition?.let { position -> fileTransferActionsHandler?.reject(list[position]) }
                    }
                }
            }

            declineText?.let {
                setOnLongListener(it)
                it.setOnClickListener {
                    clickIfNotInSelectionMode {
                        safeAdapterPosition?.let { position -> fileTransferActionsHandler?.reject(list[position]) }
                    }
                }
            }

            // The status icon and text act on the transfer state; see fileStatusClicked.
            statusIcon?.let {
                setOnLongListener(it)
                it.setOnClickListener { clickIfNotInSelectionMode { fileStatusClicked() } }
            }

            statusText?.let {
                setOnLongListener(it)
                it.setOnClickListener { clickIfNotInSelectionMode { fileStatusClicked() } }
            }
        }

        /**
         * Forwards a long press to the row view, so the adapter's long-click handling, set up
         * outside search mode, also runs for sub-views.
         */
        private fun setOnLongListener(view: View?) {
            view?.setOnLongClickListener { itemView.performLongClick() }
        }

        /**
         * While any message is selected, a tap toggles this row's selection instead of running the
         * handler; with zero selected, the handler runs.
         */
        internal fun clickIfNotInSelectionMode(clickHandler: () -> Unit) {
            if (messageDataProvider.selectedMessagesCount != 0) {
                safeAdapterPosition?.let {
                    toggleSelectionByIndex(it)
                }
            } else {
                clickHandler()
            }
        }

        /**
         * A failed outgoing transfer is retried when the screen allows sending; otherwise the tap
         * does nothing. A transfer in progress is rejected. In any other state the file is opened.
         * The first two cases consume the tap.
         */
        internal fun fileStatusClicked() {
            safeAdapterPosition?.let {
                val m = list[it]
                val isFail = if (isOutgoingFailToSend(m)) {
                    if(screenCallback.canSendMessage()) {
                        fileTransferActionsHandler?.retry(m)
                    }
                    true
                } else if (isInProgress(m)) {
                    fileTransferActionsHandler?.reject(m)
                    true
                } else {
                    false
                }
                if(!isFail) openFileOnClick()
            }
        }

        /**
         * Opens the file only for transfers that are outgoing or incoming and received; other rows
         * ignore the tap.
         */
        internal fun openFileOnClick() {
            safeAdapterPosition?.let {
                val m = list[it]
                if (isTransfer(m) && (isOutgoingFT(m) || isIncomingReceived(m))) {
                    screenCallback.openFile(m.filePath)
                }
            }
        }
    }

    /**
     * Screen-side hooks the adapter calls for scrolling, indicators, file actions, mention clicks
     * and room joins.
     */
    interface IInstantMessageListAdapterCallback {
        /**
         * Read together with isMessageSelected after a filter change, to scroll to the selected
         * message and flash it.
         */
        val messageSelectedId: Long
        val isMessageSelected: Boolean

        /**
         * desiredPosition is the row to scroll to; null means no scroll was requested.
         */
        fun listUpdated(desiredPosition: Int? = null)
        fun setMoreMessagesVisibility(visible: Boolean)
        fun openFile(filePath: String?)
        fun handleBuddyClicked(buddy: XmppBuddy)
        fun handleSelfClicked(buddy: XmppBuddy)
        fun acceptIncomingFileClicked(messageListItemData: MessageListItemData)
        fun goToMessage(id: Long)
        /**
         * Checked before retrying a failed outgoing transfer.
         */
        fun canSendMessage(): Boolean
        fun joinRoom(roomInviteJid: String)
    }
}
