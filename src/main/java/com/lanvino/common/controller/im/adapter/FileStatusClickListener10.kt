package com.lanvino.common.controller.im.adapter

import android.view.View
import com.lanvino.common.controller.im.adapter.InstantMessageListAdapter.InstantMessageViewHolder

/**
 * Handles a click on the file status unless the list is in selection mode.
 */
class FileStatusClickListener10 internal constructor(private val holder: InstantMessageViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only the holder is used; the clicked view is not passed on.
        holder.clickIfNotInSelectionMode(holder::fileStatusClicked)
    }
}
