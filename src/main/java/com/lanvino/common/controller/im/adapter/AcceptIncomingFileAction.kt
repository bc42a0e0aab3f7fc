package com.lanvino.common.controller.im.adapter

import com.lanvino.common.analytics.BIAnalytics
import com.lanvino.common.controller.im.adapter.InstantMessageListAdapter.InstantMessageViewHolder
import com.lanvino.common.uireusable.adapters.getSafeAdapterPosition
import com.lanvino.common.uireusable.datatypes.MessageListItemData

/**
 * Reports the click and hands the incoming file of the holder's message to the screen callback.
 */
class AcceptIncomingFileAction internal constructor(private val holder: InstantMessageViewHolder) : () -> Unit {
    override operator fun invoke() {
        // Reported before the position check, so the click is counted even when no item is
        // resolved.
        BIAnalytics.get().reportUIClick("file-transfer-receive")

        holder.getSafeAdapterPosition()?.let {
            holder.adapter.list[it].let {
                // Throws ClassCastException if the item at that position is not a
                // MessageListItemData.
                holder.adapter.screenCallback.acceptIncomingFileClicked(it as MessageListItemData)
            }
        }
    }
}
