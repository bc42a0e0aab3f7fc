package com.lanvino.common.controller.im.adapter

import android.view.View
import com.lanvino.common.controller.im.adapter.InstantMessageListAdapter.InstantMessageViewHolder

/**
 * Handles a click on the file status unless the list is in selection mode.
 */
class FileStatusClickListener11 internal constructor(private val holder: InstantMessageViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        // The clicked view is ignored; the holder's method runs with no arguments.
        holder.clickIfNotInSelectionMode(holder::fileStatusClicked)
    }
}
