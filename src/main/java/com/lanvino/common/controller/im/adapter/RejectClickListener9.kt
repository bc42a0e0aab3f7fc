/*
 * Sends a reject call for the row's message to the adapter's file transfer handler, and only
 * through the holder's selection-mode guard.
 */
package com.lanvino.common.controller.im.adapter

import android.view.View
import com.lanvino.common.controller.im.adapter.InstantMessageListAdapter.InstantMessageViewHolder
import com.lanvino.common.uireusable.adapters.getSafeAdapterPosition
import com.lanvino.common.uireusable.datatypes.MessageListItemData

/**
 * Rejects the file transfer of the holder's message unless the list is in selection mode.
 */
class RejectClickListener9 internal constructor(private val holder: InstantMessageViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.clickIfNotInSelectionMode {
            // Looking up the position when clicked keeps a recycled row tied to its current
            // message; a missing position or handler makes the click do nothing.
            holder.getSafeAdapterPosition()?.let { pos ->
                holder.adapter.fileTransferActionsHandler?.let { clbk ->
                    holder.adapter.list[pos].let {
                        // The list entry at that position must be a MessageListItemData, or the
                        // cast fails.
                        clbk.reject(it as MessageListItemData)
                    }
                }
            }
        }
    }
}
