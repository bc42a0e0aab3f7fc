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
class RejectClickListener8 internal constructor(private val holder: InstantMessageViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.clickIfNotInSelectionMode {
            // The position is read at click time, so a moved or recycled row rejects the message
            // it shows now; with no position or no handler nothing happens.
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
