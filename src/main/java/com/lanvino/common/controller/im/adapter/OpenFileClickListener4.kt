package com.lanvino.common.controller.im.adapter

import android.view.View
import com.lanvino.common.controller.im.adapter.InstantMessageListAdapter.InstantMessageViewHolder

/**
 * Opens the message's file unless the list is in selection mode.
 */
class OpenFileClickListener4 internal constructor(private val holder: InstantMessageViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        // The view argument is not passed on; the holder's own method handles the click.
        holder.clickIfNotInSelectionMode(holder::openFileOnClick)
    }
}
