package com.lanvino.common.modules

import com.lanvino.common.controller.contacts.buddy.XmppBuddyNameFormatter

/**
 * Creates the XMPP buddy name formatter for [BriaGraph].
 */
internal object BriaGraphXmppBuddyNameFormatter : () -> XmppBuddyNameFormatter {
    override fun invoke(): XmppBuddyNameFormatter {
        // Returned without shutdown registration, unlike the video controller and buddies.
        return XmppBuddyNameFormatter(BriaGraph.settings)
    }
}
