package com.lanvino.common.controller.im.adapter

import com.lanvino.common.controller.contacts.buddy.XmppBuddy
import com.lanvino.common.controller.im.adapter.InstantMessageListAdapter.IInstantMessageListAdapterCallback

/**
 * Forwards a click on a mention of the own user to the callback.
 */
class UpdateSearchedMessageSelfClicked internal constructor(private val callback: IInstantMessageListAdapterCallback) : (XmppBuddy) -> Unit {
    /**
     * The buddy goes to the callback unchanged; no checks are made here.
     */
    override fun invoke(buddy: XmppBuddy) {
        callback.handleSelfClicked(buddy)
    }
}
