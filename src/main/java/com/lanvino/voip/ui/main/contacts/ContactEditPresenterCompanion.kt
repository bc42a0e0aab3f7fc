package com.lanvino.voip.ui.main.contacts

import com.lanvino.common.controller.contacts.buddy.SipBuddy
import com.lanvino.common.controller.im.SipChatParticipantKey

/**
 * Checks of ContactEditPresenter that need no presenter state.
 */
object ContactEditPresenterCompanion {

    /**
     * True when one of the buddies already has the SIP address given as a contact's extension
     * ("user@domain"). An empty extension or one without a domain matches no buddy.
     */
    @JvmStatic
    fun sipBuddyExistsFor(buddies: Collection<SipBuddy>, extension: String?): Boolean {
        val key = SipChatParticipantKey.tryCreateFromString(extension) ?: return false
        return buddies.any { it.key == key }
    }
}
