package com.lanvino.common.modules

import com.lanvino.common.controller.contacts.buddy.XmppBuddies

/**
 * Creates the XMPP buddies for [BriaGraph] and registers them to be shut down on shutdown.
 */
internal object BriaGraphXmppBuddies : () -> XmppBuddies {
    override fun invoke(): XmppBuddies {
        // Roster and vCard aggregators come from BriaGraph here; XmppBuddies::shutdown runs when
        // the graph shuts down.
        return BriaGraph.registerForShutdown(XmppBuddies(BriaGraph.application, BriaGraph.settings, BriaGraph.accounts,
                BriaGraph.buddyRequests, BriaGraph.xmppRosterEventAggregator, BriaGraph.xmppVCardEventAggregator), XmppBuddies::shutdown)
    }
}
