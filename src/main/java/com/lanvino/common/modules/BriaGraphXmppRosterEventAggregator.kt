package com.lanvino.common.modules

import com.lanvino.common.xmpp.XmppRosterEventAggregator

/**
 * Creates the XMPP roster event aggregator for [BriaGraph].
 */
internal object BriaGraphXmppRosterEventAggregator : () -> XmppRosterEventAggregator {
    override fun invoke(): XmppRosterEventAggregator {
        // Each call builds a new aggregator; XmppBuddies gets it via BriaGraph.
        return XmppRosterEventAggregator()
    }
}
