package com.lanvino.common.controller.im.adapter

import android.view.View
import com.lanvino.common.controller.im.adapter.InstantMessageListAdapter.InstantMessageViewHolder

/**
 * Accepts the incoming file unless the list is in selection mode.
 */
class AcceptIncomingFileClickListener7 internal constructor(
    private val holder: InstantMessageViewHolder,
    private val acceptIncomingFile: AcceptIncomingFileAction
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The action is handed over uncalled, so in selection mode no click is reported.
        holder.clickIfNotInSelectionMode(acceptIncomingFile)
    }
}
