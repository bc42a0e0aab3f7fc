/*
 * Passes a long press on a message row, with the row's current adapter position, to the adapter's
 * events listener if one is set.
 */
package com.lanvino.common.controller.im.adapter

import android.view.View
import com.lanvino.common.controller.im.adapter.InstantMessageListAdapter.InstantMessageViewHolder
import com.lanvino.common.uireusable.adapters.getSafeAdapterPosition

class ItemLongClickListener internal constructor(private val holder: InstantMessageViewHolder): View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        holder.getSafeAdapterPosition()?.let { pos ->
            holder.adapter.eventsListener?.onItemLongClick(holder.itemView, pos)
        }
        // True even when there is no position or listener, so the long press is always consumed.
        return true
    }
}
