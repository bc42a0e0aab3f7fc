package com.lanvino.common.controller.im.adapter

import com.lanvino.common.controller.contacts.buddy.XmppBuddy
import com.lanvino.common.controller.im.adapter.InstantMessageListAdapter.IInstantMessageListAdapterCallback

/**
 * Forwards a click on a mentioned buddy to the callback.
 */
class UpdateSearchedMessageBuddyClicked internal constructor(private val callback: IInstantMessageListAdapterCallback) : (XmppBuddy) -> Unit {
    /**
     * The buddy is passed on unchanged; this class adds no logic of its own.
     */
    override fun invoke(buddy: XmppBuddy) {
        callback.handleBuddyClicked(buddy)
    }
}
