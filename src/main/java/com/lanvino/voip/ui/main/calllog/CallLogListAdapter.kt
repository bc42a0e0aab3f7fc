/*
 * Binds call log entries to three RecyclerView row layouts: group cards, plain call rows and call
 * rows with recording controls. getItemViewType picks a type for each item, provideNewViewHolder
 * builds the matching holder from the inflated view, and onUpdateNeeded casts both the holder and
 * the item to that type and fills the views. Click and context-menu behavior comes from nullable
 * lambda properties set by the owner. Each lambda is attached during binding only when it is
 * non-null, so it must be assigned before rows are bound. Every lambda receives the holder's
 * adapterPosition, read when the event fires.
 */
package com.lanvino.voip.ui.main.calllog

import android.graphics.Color
import android.support.v7.widget.CardView
import android.view.ContextMenu
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uiframework.coloring.Coloring
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider
import com.lanvino.common.util.CrashInDebug
import com.lanvino.common.util.kotlin.setGone
import com.lanvino.common.util.kotlin.setInvisible
import com.lanvino.common.util.kotlin.setVisible
import com.lanvino.voip.R
import com.lanvino.voip.ui.shared.helpers.setVisible
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The three layout ids passed to the superclass are listed in the same order as the type constants
 * 0, 1 and 2.
 */
class CallLogListAdapter(dataProvider: ISimpleDataProvider<CallLogItemModel>)
    : AbstractRecyclerAdapter<CallLogItemModel, AbstractRecyclerAdapter.AbstractViewHolder>(dataProvider, *intArrayOf(R.layout.calllog_list_item_group, R.layout.calllog_list_item_content, R.layout.calllog_list_item_content_record)) {
    /**
     * Read once, when the adapter is constructed, and used as the background of selected group
     * cards. A later change to the setting shows only in a newly created adapter.
     */
    private val mBrandColor: Int = Coloring.decodeColor(BriaGraph.getSettings().getStr(ESetting.ColorBrandDefault))
    /**
     * Attached only to group cards. The fourth argument is the adapter position at the moment the
     * menu is created.
     */
    var onCreateContextMenuListener: ((ContextMenu, View, ContextMenu.ContextMenuInfo?, Int) -> Any)? = null

    /**
     * Fires from the call button of group rows only. Rows of anonymous callers hide that button.
     */
    var onItemCallButtonClickListener: ((View, Int) -> Any)? = null

    /**
     * Attached to the whole card of group rows.
     */
    var onItemClickListener: ((View, Int) -> Any)? = null

    /**
     * Attached to the circular contact photo of group rows, which is hidden for conferences.
     */
    var onItemContactButtonClickListener: ((View, Int) -> Any)? = null

    /**
     * This and the three listeners below are wired only on rows whose items show record info.
     */
    var onItemDeleteRecordButtonClickListener: ((View, Int) -> Any)? = null

    var onItemPlayRecordButtonClickListener: ((View, Int) -> Any)? = null

    var onItemSaveRecordButtonClickListener: ((View, Int) -> Any)? = null

    var onItemShareRecordButtonClickListener: ((View, Int) -> Any)? = null

    /**
     * The item must be non-null here, because the !! throws otherwise. isGroup is checked first,
     * so a group item is always type 0. A CallLogContentItem with isRecordInfoVisible gives 2, and
     * every other item gives 1.
     */
    override fun getItemViewType(position: Int) = getItemAt(position)!!.run {
        when {
            isGroup -> TYPE_ITEM_GROUP
            this is CallLogContentItem && isRecordInfoVisible -> TYPE_ITEM_CONTENT_RECORD
            else -> TYPE_ITEM_CONTENT
        }
    }

    /**
     * No per-holder setup is needed, because all listeners are attached during each bind.
     */
    override fun onNewViewHolderReady(viewHolder: AbstractViewHolder, viewType: Int) = Unit

    /**
     * Unlike plain content rows, this leaves the date color as the layout sets it and shows no
     * forwarding info.
     */
    private fun updateContentRecordViewHolder(viewHolder: ContentRecordViewHolder, dataItem:CallLogContentItem) {
        viewHolder.callTypeIcon.setImageResource(dataItem.getCallTypeIconResId())
        viewHolder.callInfo.run { text = dataItem.getCallInfoText(context) }
        viewHolder.callDate.run { text = dataItem.getCallDate(context) }
        // Duration text is always set, while its visibility follows isCallDurationVisible.
        viewHolder.callDuration.run { text = dataItem.getCallDuration(context); setVisible(dataItem.isCallDurationVisible) }
        viewHolder.recordInfo.run { text = dataItem.getRecordInfo(context) }
        viewHolder.saveButton.setVisible(dataItem.isSaveButtonVisible)
        // The lambdas read adapterPosition at click time, so a row that moved after binding still
        // reports its current position.
        onItemDeleteRecordButtonClickListener?.let { listener -> viewHolder.deleteButton.setOnClickListener { listener(it, viewHolder.adapterPosition) } }
        onItemSaveRecordButtonClickListener?.let { listener -> viewHolder.saveButton.setOnClickListener { listener(it, viewHolder.adapterPosition) } }
        onItemShareRecordButtonClickListener?.let { listener -> viewHolder.shareButton.setOnClickListener { listener(it, viewHolder.adapterPosition) } }
        onItemPlayRecordButtonClickListener?.let { listener -> viewHolder.playButton.setOnClickListener { listener(it, viewHolder.adapterPosition) } }
    }

    private fun updateContentViewHolder(viewHolder: ContentViewHolder, dataItem: CallLogContentItem) {
        viewHolder.callTypeIcon.setImageResource(dataItem.getCallTypeIconResId())
        viewHolder.callInfo.run { text = dataItem.getCallInfoText(context) }
        // The color is set in both branches, so a recycled row that was red returns to gray600
        // when isCallDateColored is false.
        viewHolder.callDate.run { text = dataItem.getCallDate(context); setTextColor(if (dataItem.isCallDateColored) Color.RED else resources.getColor(R.color.gray600)) }
        viewHolder.callDuration.run { text = dataItem.getCallDuration(context); setVisible(dataItem.isCallDurationVisible) }
        viewHolder.callForwardedInfo.run { text = dataItem.getCallForwardedInfo(context); setVisible(dataItem.isCallForwardedInfoVisible) }
    }

    private fun updateGroupViewHolder(viewHolder: GroupViewHolder, dataItem: CallLogGroupItem) {
        // Both branches set a color, so a recycled card loses the selection highlight of the item
        // it showed before.
        viewHolder.cardView.setCardBackgroundColor(if (dataItem.isSelected) mBrandColor else Color.WHITE)
        viewHolder.displayName.setText(dataItem.displayName)
        viewHolder.callTypeIcons.run {
            if (dataItem.isCallTypeIconsVisible) {
                setVisible()
                // The view is cleared before each of dataItem.callTypes is added in order, so
                // icons from a previous item are not kept. requestLayout lets it re-measure after
                // its contents change.
                clear()
                dataItem.callTypes.forEach { add(it) }
                requestLayout()
            } else {
                setGone()
            }
        }
        viewHolder.callInfo.run { setText(dataItem.callInfo); setVisible(dataItem.isCallInfoVisible) }
        // The circle and square photos are mutually exclusive by isConference. The circle follows
        // this precedence: empty for a conference, then the contact bitmap, then the voicemail
        // icon, then the default avatar. For example, a non-conference voicemail item that has a
        // contact photo shows the photo.
        viewHolder.contactPhotoCircle.run {
            setVisible(!dataItem.isConference)
            when {
                dataItem.isConference -> setImageDrawable(null)
                dataItem.contactPhoto != null -> setImageBitmap(dataItem.contactPhoto)
                dataItem.isVoiceMail -> setImageResource(R.drawable.ic_voice_mail)
                else -> setImageResource(R.drawable.default_avatar)
            }
        }
        // For a conference, hostedCollab chooses between the hosted and the plain conference icon.
        // Otherwise the drawable is cleared.
        viewHolder.contactPhotoSquare.run {
            setVisible(dataItem.isConference)
            when {
              dataItem.isConference && !dataItem.hostedCollab -> setImageResource(R.drawable.ic_calllog_conference)
              dataItem.isConference && dataItem.hostedCollab -> setImageResource(R.drawable.ic_calllog_hosted_conference)
            else -> setImageDrawable(null)
            }
        }

        viewHolder.contactPresence.run {
            val presenceResId = dataItem.getPresenceResId()
            setImageResource(presenceResId)
            // A resource id of 0 means there is no presence to show. The view then becomes
            // invisible rather than gone, so it keeps its layout space.
            if (presenceResId != 0) setVisible() else setInvisible()
        }
        // This uses invisible rather than gone, so the row layout does not shift between recorded
        // and unrecorded calls.
        viewHolder.recordIndicator.run { if (dataItem.isRecordIndicatorVisible) setVisible() else setInvisible() }
        // isAnonymous overrides isCallButtonVisible, so anonymous entries never show the call
        // button.
        viewHolder.callButton.run { if(dataItem.isAnonymous) setInvisible() else setVisible(dataItem.isCallButtonVisible) }
        viewHolder.callAccount.apply {
            text = dataItem.accountName
            // An account name that is empty or only whitespace removes the view from layout
            // completely.
            if (text.isBlank()) setGone() else setVisible()
        }

        // The context menu lambda receives the menu, the view and its info from the framework, and
        // adds the holder's current adapter position.
        onCreateContextMenuListener?.let { listener -> viewHolder.cardView.setOnCreateContextMenuListener { menu, v, menuInfo -> listener(menu, v, menuInfo, viewHolder.adapterPosition) } }
        onItemClickListener?.let { listener -> viewHolder.cardView.setOnClickListener { listener(it, viewHolder.adapterPosition) } }
        onItemContactButtonClickListener?.let { listener -> viewHolder.contactPhotoCircle.setOnClickListener { listener(it, viewHolder.adapterPosition) } }
        onItemCallButtonClickListener?.let { listener -> viewHolder.callButton.setOnClickListener { listener(it, viewHolder.adapterPosition) } }
    }

    /**
     * If the item is null, CrashInDebug reports it and binding stops, so the views keep whatever
     * they showed before. The casts depend on getItemViewType having chosen the type from this
     * same item. An unmatched type binds nothing.
     */
    override fun onUpdateNeeded(viewHolder: AbstractViewHolder, position: Int) {
        val dataItem = getItemAt(position)
        if (dataItem == null) {
            CrashInDebug.with(TAG, "Item at position $position is null, something went wrong")
            return
        }
        when (viewHolder.itemViewType) {
            TYPE_ITEM_GROUP -> updateGroupViewHolder(viewHolder as GroupViewHolder, dataItem as CallLogGroupItem)
            TYPE_ITEM_CONTENT -> updateContentViewHolder(viewHolder as ContentViewHolder, dataItem as CallLogContentItem)
            TYPE_ITEM_CONTENT_RECORD -> updateContentRecordViewHolder(viewHolder as ContentRecordViewHolder, dataItem as CallLogContentItem)
        }
    }

    /**
     * Only the three type constants are accepted. Any other value throws, so a new row type needs
     * a case here, in getItemViewType and in onUpdateNeeded.
     */
    override fun provideNewViewHolder(inflatedView: View, viewType: Int): AbstractViewHolder = when (viewType) {
        TYPE_ITEM_GROUP -> GroupViewHolder(inflatedView)
        TYPE_ITEM_CONTENT -> ContentViewHolder(inflatedView)
        TYPE_ITEM_CONTENT_RECORD -> ContentRecordViewHolder(inflatedView)
        else -> throw RuntimeException("Unexpected viewType [$viewType]")
    }

    /**
     * Looks up the group card's views once, when the holder is created. The base-class click,
     * long-click and divider hooks return false, and the card's own listeners are set in
     * updateGroupViewHolder.
     */
    class GroupViewHolder internal constructor(itemView: View) : AbstractViewHolder(itemView) {
        val cardView: CardView = itemView.findViewById(R.id.calllog_list_item_group_card)
        val contactPhotoCircle: CircleImageView = itemView.findViewById(R.id.calllog_list_item_group_contact_photo_circle)
        val contactPhotoSquare: ImageView = itemView.findViewById(R.id.calllog_list_item_group_contact_photo_square)
        val contactPresence: ImageView = itemView.findViewById(R.id.calllog_list_item_group_contact_presence)
        val recordIndicator: ImageView = itemView.findViewById(R.id.calllog_list_item_group_record_indicator)
        val displayName: TextView = itemView.findViewById(R.id.calllog_list_item_group_display_name)
        val callTypeIcons: CallTypeView = itemView.findViewById(R.id.calllog_list_item_group_call_type_icons)
        val callInfo: TextView = itemView.findViewById(R.id.calllog_list_item_group_call_info)
        val callButton: ImageView = itemView.findViewById(R.id.calllog_list_item_group_call_button)
        val callAccount: TextView = itemView.findViewById(R.id.calllog_list_item_content_call_account)

        override fun isLongClickable(): Boolean = false

        override fun isClickable(): Boolean = false

        override fun hasDivider(): Boolean = false

    }

    /**
     * Holds the views of a plain call row. It returns false from the same base-class hooks as the
     * group holder.
     */
    class ContentViewHolder internal constructor(itemView: View) : AbstractViewHolder(itemView) {
        val callTypeIcon: ImageView = itemView.findViewById(R.id.calllog_list_item_content_call_type_icon)
        val callInfo: TextView = itemView.findViewById(R.id.calllog_list_item_content_call_info)
        val callDuration: TextView = itemView.findViewById(R.id.calllog_list_item_content_call_duration)
        val callDate: TextView = itemView.findViewById(R.id.calllog_list_item_content_call_date)
        val callForwardedInfo: TextView = itemView.findViewById(R.id.calllog_list_item_content_call_forwarded_info)

        override fun isLongClickable(): Boolean = false

        override fun isClickable(): Boolean = false

        override fun hasDivider(): Boolean = false

    }

    /**
     * Holds the views of a call row with recording, including the delete, save, share and play
     * buttons that updateContentRecordViewHolder wires.
     */
    class ContentRecordViewHolder internal constructor(itemView: View) : AbstractViewHolder(itemView) {
        val callTypeIcon: ImageView = itemView.findViewById(R.id.calllog_list_item_content_record_call_type_icon)
        val callInfo: TextView = itemView.findViewById(R.id.calllog_list_item_content_record_call_info)
        val callDuration: TextView = itemView.findViewById(R.id.calllog_list_item_content_record_call_duration)
        val callDate: TextView = itemView.findViewById(R.id.calllog_list_item_content_record_call_date)
        val recordInfo: TextView = itemView.findViewById(R.id.calllog_list_item_content_record_file_info)
        val deleteButton: ImageView = itemView.findViewById(R.id.calllog_list_item_content_record_delete_button)
        val saveButton: ImageView = itemView.findViewById(R.id.calllog_list_item_content_record_save_button)
        val shareButton: ImageView = itemView.findViewById(R.id.calllog_list_item_content_record_share_button)
        val playButton: ImageView = itemView.findViewById(R.id.calllog_list_item_content_record_play_button)

        override fun isLongClickable(): Boolean = false

        override fun isClickable(): Boolean = false

        override fun hasDivider(): Boolean = false

    }

    companion object {
        private const val TAG = "CallLogListAdapter"

        /**
         * These view type ids are shared by getItemViewType, provideNewViewHolder and
         * onUpdateNeeded.
         */
        private const val TYPE_ITEM_GROUP = 0
        private const val TYPE_ITEM_CONTENT = 1
        private const val TYPE_ITEM_CONTENT_RECORD = 2
    }
}
