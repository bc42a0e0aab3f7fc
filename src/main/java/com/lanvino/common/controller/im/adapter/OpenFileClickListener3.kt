package com.lanvino.common.controller.im.adapter

import android.view.View
import com.lanvino.common.controller.im.adapter.InstantMessageListAdapter.InstantMessageViewHolder

/**
 * Opens the message's file unless the list is in selection mode.
 */
class OpenFileClickListener3 internal constructor(private val holder: InstantMessageViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        // Bound to this holder, so the click acts on the message that the holder shows.
        holder.clickIfNotInSelectionMode(holder::openFileOnClick)
    }
}
