/*
 * Shows chat-room members from a filterable data provider as an expandable recycler list. Each row
 * has an avatar or initials, a presence icon, names in the configured order with search-query
 * highlighting, and action buttons. The adapter tints the action icons once at construction,
 * subscribes to settings and data-provider events, and redraws through notifyDataChanged on the
 * foreground executor. Each ViewHolder passes clicks to ActionsHandler with the buddy it last
 * bound. It also records expand and collapse in the shared State, so a recycled row gets its state
 * back on the next bind.
 */
package com.lanvino.voip.ui.main.im.chatroom.members

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.lanvino.common.controller.contacts.ContactNamesArrangement
import com.lanvino.common.controller.contacts.ContactsSortBy
import com.lanvino.common.controller.contacts.buddy.XmppBuddy
import com.lanvino.common.controller.im.util.getInitials
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.ISettingsObserver
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.ui.tintWithColorRes
import com.lanvino.common.ui.util.ContactsSearchQueryColorizer
import com.lanvino.common.ui.util.ExpandableAreaController
import com.lanvino.common.uiframework.coloring.Coloring
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter
import com.lanvino.common.uireusable.dataprovider.FilterQueryMatcher
import com.lanvino.common.uireusable.dataprovider.IDataChangeListener
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider
import com.lanvino.common.util.ThreadExecutors
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.contacts.ContactUiHelper
import com.lanvino.voip.ui.shared.helpers.setVisible

class ChatRoomMembersAdapter(private val settings: Settings,
                             recyclerView: RecyclerView,
                             private val queriesHandler: QueriesHandler,
                             @JvmField internal val actionsHandler: ActionsHandler,
                             private val chatRoomMembersDataProvider: ChatRoomMembersDataProvider,
                             private val state: State)
    : AbstractMultiSelectRecyclerAdapter<XmppBuddy, ChatRoomMembersAdapter.ViewHolder>(
        chatRoomMembersDataProvider,
        R.layout.chat_room_members_list_item) {

    /**
     * Asked again on every bind, so the remove button follows the owner and privacy answers
     * current at that moment.
     */
    interface QueriesHandler {

        fun amIOwner(): Boolean

        fun isPrivateRoom(): Boolean
    }

    /**
     * Every callback gets the buddy bound to the row at click time. A row that was never bound
     * forwards nothing.
     */
    interface ActionsHandler {

        fun onBuddyClicked(buddy: XmppBuddy)

        fun onCallClicked(buddy: XmppBuddy)

        fun onMessageClicked(buddy: XmppBuddy)

        fun onRemoveClicked(buddy: XmppBuddy)

        fun onResendInvitationClicked(buddy: XmppBuddy)
    }

    /**
     * Outlives the view holders, so expansion survives recycling and rebinds. Membership in
     * expandedItems depends on how XmppBuddy defines equality. isOwner and isPublicRoom are read
     * here only for the resend-invitation button. Nothing in this adapter writes them.
     */
    class State {

        val expandedItems: MutableSet<XmppBuddy> = mutableSetOf()

        var isOwner = false

        var isPublicRoom = false
    }

    /**
     * Assigned in init before any ViewHolder can be built, because ViewHolder init sets these
     * drawables on its buttons.
     */
    private lateinit var callDrawable: Drawable
    private lateinit var messageDrawable: Drawable
    private lateinit var removeDrawable: Drawable

    private lateinit var searchQueryColorizer: ContactsSearchQueryColorizer

    /**
     * Kept as fields, so the adapter itself holds the same instances it passes to the attachWeak
     * registrations below.
     */
    private val mSettingsObserver: ISettingsObserver
    private val mDataChangeListener: IDataChangeListener

    private val dataProviderListener = object : IFilterableDataProvider.DataProviderListener {

        // Every provider notification is moved to foreground work before it touches the adapter.
        override fun onDataLoaded() = ThreadExecutors.scheduleForegroundWork { notifyDataChanged() }
    }

    init {
        recyclerView.run {

            // Local helper that tints each icon with the primary accent colour. The !! throws if
            // the resource cannot be loaded.
            fun Context.getTintedDrawable(@DrawableRes id: Int) = getDrawable(id)!!.tintWithColorRes(this, R.color.primary_accent)

            callDrawable = context.getTintedDrawable(R.drawable.btn_call_small)
            messageDrawable = context.getTintedDrawable(R.drawable.vccs_message)
            removeDrawable = context.getTintedDrawable(R.drawable.vccs_delite)
        }

        // Built from the brand tint current at construction. The settings observer replaces it
        // when that tint changes.
        searchQueryColorizer = ContactsSearchQueryColorizer(Coloring.decodeColor(settings.getStr(ESetting.ColorBrandTint)))

        // The observer receives the set of changed settings. Only a ColorBrandTint change rebuilds
        // the colorizer, but any change redraws every row, because sort and display order affect
        // every row's typeface and name slots.
        mSettingsObserver = ISettingsObserver {
            if (it.contains(ESetting.ColorBrandTint)) {
                searchQueryColorizer = ContactsSearchQueryColorizer(Coloring.decodeColor(this@ChatRoomMembersAdapter.settings.getStr(ESetting.ColorBrandTint)))
            }
            notifyDataChanged()
        }

        mDataChangeListener = object : IDataChangeListener {

            // Only itemChanged redraws a single position. Additions, removals and bulk changes
            // redraw the whole list.
            override fun itemChanged(position: Int) = ThreadExecutors.scheduleForegroundWork { notifyDataChanged(position) }

            override fun dataChanged() = ThreadExecutors.scheduleForegroundWork { notifyDataChanged() }

            override fun itemAdded(position: Int) = ThreadExecutors.scheduleForegroundWork { notifyDataChanged() }

            override fun itemRemoved(position: Int) = ThreadExecutors.scheduleForegroundWork { notifyDataChanged() }
        }

        // Subscribes only to the three settings the rows depend on.
        settings.attachWeakObserver(mSettingsObserver, setOf(
                ESetting.ContactSortOrder,
                ESetting.ContactDisplayOrder,
                ESetting.ColorBrandTint))

        chatRoomMembersDataProvider.attachWeakListener(dataProviderListener)
        chatRoomMembersDataProvider.observable.attachWeakObserver(mDataChangeListener)

    }

    /**
     * Nothing to do per view type, since all view wiring happens in ViewHolder init.
     */
    override fun onNewViewHolderReady(viewHolder: ViewHolder, viewType: Int) { }

    override fun onUpdateNeeded(viewHolder: ViewHolder, position: Int) {

        // If the provider has no item at this position, the row keeps whatever it showed before.
        val buddy = mDataProvider.getItemAt(position) ?: return

        viewHolder.bindToModel(buddy)
    }

    override fun provideNewViewHolder(inflatedView: View, viewType: Int): ViewHolder = ViewHolder(inflatedView)

    inner class ViewHolder(itemView: View) : AbstractRecyclerAdapter.AbstractViewHolder(itemView) {

        private val buddyContainer: View

        private val avatar: ImageView

        private val initials: TextView

        private val presence: ImageView

        private val name1: TextView

        private val nameSpacer: TextView

        private val name2: TextView

        private val moreArrow: View

        private val moreContainer: View

        private val expandableAreaController: ExpandableAreaController

        private val btnCall: Button

        private val btnMessage: Button

        private val btnRemove: Button

        private val btnResendInvitation: Button

        // Mutable because bindToModel remaps firstName and lastName onto name1 and name2 on every
        // bind.
        private var firstName: TextView

        private var lastName: TextView

        // Null until the first bind, so the click listeners below ignore taps on a row that was
        // never bound.
        var buddy: XmppBuddy? = null

        init {

            buddyContainer = itemView.findViewById(R.id.chat_room_members_item_buddy_container)
            avatar = itemView.findViewById(R.id.chat_room_members_item_avatar)
            initials = itemView.findViewById(R.id.chat_room_members_item_initials)
            presence = itemView.findViewById(R.id.chat_room_members_item_presence_image)
            name1 = itemView.findViewById(R.id.chat_room_members_item_name1)
            nameSpacer = itemView.findViewById(R.id.chat_room_members_item_name_spacer)
            name2 = itemView.findViewById(R.id.chat_room_members_item_name2)
            moreArrow = itemView.findViewById(R.id.chat_room_members_item_more)
            moreContainer = itemView.findViewById(R.id.chat_room_members_item_more_container)

            // The controller reports each toggle to onExpandChanged, which writes it into State.
            expandableAreaController = ExpandableAreaController(moreArrow, moreContainer, ::onExpandChanged)

            btnCall = itemView.findViewById(R.id.chat_room_members_item_action_call)
            btnMessage = itemView.findViewById(R.id.chat_room_members_item_action_message)
            btnRemove = itemView.findViewById(R.id.chat_room_members_item_action_remove)
            btnResendInvitation = itemView.findViewById(R.id.chat_room_members_item_action_resend_invitation)

            // Read when the holder is built and again on every bind, so the name1/name2 mapping
            // follows the current display order.
            val nameFirst = ContactNamesArrangement.fromRawIntValue(settings.getInt(ESetting.ContactDisplayOrder)) ==
                    ContactNamesArrangement.FirstNameThenLastName

            firstName = if (nameFirst) name1 else name2
            lastName = if (nameFirst) name2 else name1

            btnCall.setCompoundDrawablesRelativeWithIntrinsicBounds(callDrawable, null, null, null)
            btnMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(messageDrawable, null, null, null)
            btnRemove.setCompoundDrawablesRelativeWithIntrinsicBounds(removeDrawable, null, null, null)

            // Each listener reads buddy when the tap happens, so a recycled holder always reports
            // its current member.
            buddyContainer.setOnClickListener { buddy?.let { actionsHandler.onBuddyClicked(it) } }
            btnCall.setOnClickListener { buddy?.let { actionsHandler.onCallClicked(it) } }
            btnMessage.setOnClickListener { buddy?.let { actionsHandler.onMessageClicked(it) } }
            btnRemove.setOnClickListener { buddy?.let { actionsHandler.onRemoveClicked(it) } }
            btnResendInvitation.setOnClickListener { buddy?.let { actionsHandler.onResendInvitationClicked(it) } }
        }

        fun bindToModel(buddy: XmppBuddy) {

            this.buddy = buddy

            val nameFirst = ContactNamesArrangement.fromRawIntValue(settings.getInt(ESetting.ContactDisplayOrder)) ==
                    ContactNamesArrangement.FirstNameThenLastName
            firstName = if (nameFirst) name1 else name2
            lastName = if (nameFirst) name2 else name1

            // With a bitmap the initials are hidden. Without one, a plain circle is drawn with the
            // initials text on top.
            buddy.avatarIcon?.let {
                avatar.setImageBitmap(buddy.avatarIcon)
                initials.visibility = View.GONE
            } ?: run {
                initials.visibility = View.VISIBLE
                avatar.setImageDrawable(avatar.context.getDrawable(R.drawable.circle))
            }

            presence.setImageDrawable(buddy.getPresenceIcon(presence.context))

            firstName.text = buddy.firstName.orEmpty()
            lastName.text = buddy.lastName.orEmpty()

            // Only name1 and the spacer can collapse. For example, with FirstNameThenLastName and
            // a null firstName, name1 is empty and hidden, and only the last name shows in name2.
            // name2 is never hidden here.
            if (name1.text.isNullOrEmpty()) {
                name1.visibility = View.GONE
                nameSpacer.visibility = View.GONE
            } else {
                name1.visibility = View.VISIBLE
                nameSpacer.visibility = View.VISIBLE
            }

            // The full names are joined without a separator, so first "Ann" and last "Lee" give
            // "AnnLee" to getInitials. Empty names add nothing.
            initials.text = getInitials(
                    firstName.text.toString() + lastName.text)

            // The sort order is shown through typeface, so it must be set after both name views
            // have their text.
            ContactUiHelper.signifySortOrderWithTypeface(
                    firstName,
                    lastName,
                    ContactsSortBy.fromRawIntValue(settings.getInt(ESetting.ContactSortOrder)))

            // The matcher is rebuilt from the provider's current query on every bind. Both name
            // views are highlighted whichever of them holds which name.
            val matcher = FilterQueryMatcher(chatRoomMembersDataProvider.searchQuery)

            searchQueryColorizer.colorizeContactQuerySearch(name1, matcher.queryTokens)
            searchQueryColorizer.colorizeContactQuerySearch(name2, matcher.queryTokens)

            // Restore the expanded state of the item on bind.
            expandableAreaController.setExpanded(state.expandedItems.contains(buddy))

            // A null vCard or an empty phone list hides the call button.
            btnCall.visibility = if (!buddy.vCard?.phoneList.isNullOrEmpty()) View.VISIBLE else View.GONE
            // Remove visibility comes from the live QueriesHandler, while resend-invitation
            // visibility comes from the State flags. The two are independent sources.
            btnRemove.visibility = if (queriesHandler.amIOwner() && queriesHandler.isPrivateRoom()) View.VISIBLE else View.GONE
            btnResendInvitation.setVisible(!state.isPublicRoom && state.isOwner)
        }

        // Called by the ExpandableAreaController. If no buddy has been bound yet, there is nothing
        // to record.
        fun onExpandChanged(isExpanded: Boolean) {

            val buddy = this.buddy ?: return
            val expandedItems = state.expandedItems

            // The set ignores duplicates, so repeated expands or collapses of the same buddy leave
            // it unchanged.
            if (isExpanded) expandedItems += buddy else expandedItems -= buddy
        }
    }
}
