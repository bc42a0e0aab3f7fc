package com.lanvino.common.controller.im.adapter

import android.view.View
import com.lanvino.common.controller.im.adapter.InstantMessageListAdapter.InstantMessageViewHolder

/**
 * Accepts the incoming file unless the list is in selection mode.
 */
class AcceptIncomingFileClickListener6 internal constructor(
    private val holder: InstantMessageViewHolder,
    private val acceptIncomingFile: AcceptIncomingFileAction
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The action is passed, not called, so selection mode also suppresses its analytics
        // report.
        holder.clickIfNotInSelectionMode(acceptIncomingFile)
    }
}
