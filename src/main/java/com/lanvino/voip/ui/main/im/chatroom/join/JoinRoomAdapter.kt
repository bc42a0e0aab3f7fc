/*
 * Shows chat rooms from JoinRoomsDataProvider as rows in a multi-select list for joining rooms.
 * onUpdateNeeded fetches the item at a position and passes it to ViewHolder.bindToModel, which
 * fills the row. Each row shows the name with the current search query highlighted, a creation
 * date, an initials avatar (or a check mark when selected) and an expandable description and topic
 * area. Expansion is kept in the caller-owned State set rather than in views, so a recycled row
 * shows the expansion of whatever room it is bound to. Rooms without loaded info are passed to
 * JoinRoomAdapterCallback to fetch it.
 */
package com.lanvino.voip.ui.main.im.chatroom.join

import android.content.Context
import android.graphics.Bitmap
import android.support.v7.content.res.AppCompatResources
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanvino.common.controller.im.chatroom.ChatRoomColorBuilder
import com.lanvino.common.controller.im.roomdb.LocalRoomInfo
import com.lanvino.common.controller.im.util.getInitials
import com.lanvino.common.controller.im.v2.Jid
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.ui.util.ExpandableAreaController
import com.lanvino.common.ui.util.SearchQueryColorizer
import com.lanvino.common.uiframework.coloring.Coloring
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter
import com.lanvino.common.util.AndroidUtils
import com.lanvino.voip.R
import com.lanvino.voip.ui.shared.helpers.isVisible
import com.lanvino.voip.ui.shared.helpers.setVisible
import java.text.SimpleDateFormat

/**
 * State is passed in, not created here, so its expanded set is held by the caller and can outlive
 * this adapter.
 */
class JoinRoomAdapter(
        private val settings: Settings,
        private val callback: JoinRoomAdapterCallback,
        private val joinRoomsDataProvider: JoinRoomsDataProvider,
        private val state: JoinRoomAdapter.State
) : AbstractMultiSelectRecyclerAdapter<LocalRoomInfo, JoinRoomAdapter.ViewHolder>(
        joinRoomsDataProvider,
        R.layout.join_room_item
) {

    /**
     * Called from bindToModel for every bind of a room whose hasInfo is false, so the same room
     * can be requested again on each rebind until its info arrives.
     */
    interface JoinRoomAdapterCallback {
        fun getRoomInfoFor(accID: String, chatKey: Jid)
    }

    /**
     * View lookups happen once per inflated row; localRoomInfo records which room the recycled row
     * currently shows, so expansion toggles update the right entry.
     */
    inner class ViewHolder(itemView: View) : AbstractRecyclerAdapter.AbstractViewHolder(itemView) {

        /**
         * Stays null until the first bind, and onExpandChanged ignores toggles while it is null.
         */
        private var localRoomInfo: LocalRoomInfo? = null

        private val name: TextView = itemView.findViewById(R.id.join_room_item_name)
        private val created: TextView = itemView.findViewById(R.id.join_room_item_created)
        private val initials: TextView = itemView.findViewById(R.id.join_room_item_initials)
        private val selected: ImageView = itemView.findViewById(R.id.join_room_item_squared_avatar)

        private val moreArrow = itemView.findViewById<View>(R.id.join_room_item_more)
        private val moreContainer = itemView.findViewById<View>(R.id.join_room_item_more_container)
        /**
         * The controller reports user toggles through onExpandChanged, which mirrors them into the
         * shared State.
         */
        private val expandableAreaController = ExpandableAreaController(moreArrow, moreContainer, this::onExpandChanged)

        private val descriptionLabel: TextView = itemView.findViewById(R.id.join_room_item_description_label)
        private val descriptionValue: TextView = itemView.findViewById(R.id.join_room_item_description_value)

        private val topicLabel: TextView = itemView.findViewById(R.id.join_room_item_topic_label)
        private val topicValue: TextView = itemView.findViewById(R.id.join_room_item_topic_value)

        /**
         * The span is measured against the current time with a minimum resolution of one day, so
         * differences under a day are not shown in hours or minutes. The result is placed into the
         * tChatRoomCreatedOnTime string.
         */
        private fun getTimeString(time: Long, context: Context): String {
            val sdf = SimpleDateFormat("HH:mm")

            val stringDate = DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS, DateUtils.FORMAT_SHOW_DATE) as String
            return context.getString(R.string.tChatRoomCreatedOnTime, stringDate)
        }

        /**
         * localRoomInfo is a mutable property, so Kotlin cannot smart-cast it after the null
         * check, hence the !! below. Set membership depends on LocalRoomInfo equality.
         */
        private fun onExpandChanged(isExpanded: Boolean) {
            if (localRoomInfo == null) return

            if (isExpanded){
                state.expandedItems.add(localRoomInfo!!)
            }else {
                state.expandedItems.remove(localRoomInfo!!)
            }
        }

        fun bindToModel(roomInfo: LocalRoomInfo) {
            localRoomInfo = roomInfo

            name.text = roomInfo.name
            searchQueryColorizer.colorize(name, joinRoomsDataProvider.searchQuery)

            // A creation time of zero or less is treated as unknown. The text is cleared
            // explicitly because a recycled row may still hold a date from another room.
            if (roomInfo.creationTime > 0){
                created.text = getTimeString(roomInfo.creationTime, created.context)
            }else{
                created.text = ""
            }

            // Selection comes from the multi-select base class for this holder's position; a
            // selected row swaps the initials for the check mark bitmap.
            if (isSelected(position)) {
                selected.setImageBitmap(mCheckMark)
                selected.visibility = View.VISIBLE
                initials.visibility = View.GONE
            } else {
                selected.visibility = View.GONE
                initials.visibility = View.VISIBLE
            }

            initials.text = getInitials(roomInfo.name)
            // The initials and the colour are both derived from the name, so rooms with equal
            // names get the same colour.
            initials.setBackgroundColor(ChatRoomColorBuilder.getColorFromString(roomInfo.name))

            if (!roomInfo.hasInfo) {
                callback.getRoomInfoFor(roomInfo.accId, roomInfo.jid)
            }

            // This must be set on every bind, since the recycled row may have been expanded for a
            // different room.
            expandableAreaController.isExpanded = state.expandedItems.contains(roomInfo)

            descriptionValue.text = roomInfo.description
            // Each label follows its value's visibility, and the arrow appears only if at least
            // one of them has text. For example, description "x" with a blank topic shows the
            // description pair, hides the topic pair and shows the arrow.
            descriptionValue.setVisible(descriptionValue.text.isNotBlank())
            descriptionLabel.setVisible(descriptionValue.isVisible)

            topicValue.text = roomInfo.topic
            topicValue.setVisible(topicValue.text.isNotBlank())
            topicLabel.setVisible(topicValue.isVisible)

            moreArrow.setVisible(descriptionValue.isVisible || topicValue.isVisible)
        }
    }

    /**
     * Holds LocalRoomInfo objects, so whether a reloaded room still counts as expanded depends on
     * LocalRoomInfo equality.
     */
    class State{
        val expandedItems = mutableSetOf<LocalRoomInfo>()
    }

    /**
     * Rendered once per adapter at half the list item size, tinted with the brand colour; the size
     * falls back to 0 when resources are null.
     */
    private val mCheckMark: Bitmap = createSquaredCheckMark(BriaGraph.getApplication().resources?.getDimensionPixelSize(R.dimen.list_item_size_half) ?: 0)
    /**
     * Uses the same brand tint as the check mark to highlight matches in room names.
     */
    private var searchQueryColorizer = SearchQueryColorizer(Coloring.decodeColor(settings.getStr(ESetting.ColorBrandTint)))

    private fun createSquaredCheckMark(sizePx: Int): Bitmap {
        val primaryColor = Coloring.decodeColor(settings.getStr(ESetting.ColorBrandTint))
        val drawable = AppCompatResources.getDrawable(BriaGraph.getApplication(), R.drawable.ic_chatroom_select)
        return AndroidUtils.drawableToBitmap( BriaGraph.getColoring().colorDrawable(drawable, primaryColor), sizePx, sizePx )
    }

    override fun onNewViewHolderReady(viewHolder: ViewHolder?, viewType: Int) {
    }

    /**
     * The view holder reads its own position for the selection check, and the model comes from the
     * provider.
     */
    override fun onUpdateNeeded(viewHolder: ViewHolder, position: Int) {
        viewHolder.bindToModel(joinRoomsDataProvider.getItemAt(position))
    }

    override fun provideNewViewHolder(inflatedView: View, viewType: Int): ViewHolder {
        return ViewHolder(inflatedView)
    }
}
