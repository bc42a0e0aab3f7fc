package com.lanvino.common.controller.im.adapter

import android.view.View
import com.lanvino.common.controller.im.adapter.InstantMessageListAdapter.InstantMessageViewHolder

/**
 * Opens the message's file unless the list is in selection mode.
 */
class OpenFileClickListener1 internal constructor(private val holder: InstantMessageViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        // The clicked view is not used; the holder alone supplies what happens on a click.
        holder.clickIfNotInSelectionMode(holder::openFileOnClick)
    }
}
