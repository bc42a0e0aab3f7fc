package com.lanvino.common.controller.im.adapter

import com.lanvino.common.controller.contacts.buddy.XmppBuddy
import com.lanvino.common.controller.im.adapter.InstantMessageListAdapter.IInstantMessageListAdapterCallback

/**
 * Forwards a click on a mention of the own user to the callback.
 */
class ProcessMentionsSelfClicked internal constructor(private val callback: IInstantMessageListAdapterCallback) : (XmppBuddy) -> Unit {
    /**
     * Wraps the callback so it fits where an (XmppBuddy) -> Unit is expected.
     */
    override fun invoke(buddy: XmppBuddy) {
        callback.handleSelfClicked(buddy)
    }
}
