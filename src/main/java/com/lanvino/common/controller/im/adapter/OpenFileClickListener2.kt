package com.lanvino.common.controller.im.adapter

import android.view.View
import com.lanvino.common.controller.im.adapter.InstantMessageListAdapter.InstantMessageViewHolder

/**
 * Opens the message's file unless the list is in selection mode.
 */
class OpenFileClickListener2 internal constructor(private val holder: InstantMessageViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        // The view argument is ignored; only the bound holder reference decides which file opens.
        holder.clickIfNotInSelectionMode(holder::openFileOnClick)
    }
}
