package com.lanvino.common.controller.im.adapter

import com.lanvino.common.controller.contacts.buddy.XmppBuddy
import com.lanvino.common.controller.im.adapter.InstantMessageListAdapter.IInstantMessageListAdapterCallback

/**
 * Forwards a click on a mentioned buddy to the callback.
 */
class ProcessMentionsBuddyClicked internal constructor(private val callback:IInstantMessageListAdapterCallback) : (XmppBuddy) -> Unit {
    /**
     * Wraps the callback so it can be passed where an (XmppBuddy) -> Unit is expected.
     */
    override fun invoke(buddy: XmppBuddy) {
        callback.handleBuddyClicked(buddy)
    }
}
