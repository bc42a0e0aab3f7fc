package com.lanvino.common.modules

import com.lanvino.common.xmpp.XmppVCardEventAggregator

/**
 * Creates the XMPP vCard event aggregator for [BriaGraph].
 */
internal object BriaGraphXmppVCardEventAggregator : () -> XmppVCardEventAggregator {
    override fun invoke(): XmppVCardEventAggregator {
        // Each call builds a new aggregator; XmppBuddies gets it via BriaGraph.
        return XmppVCardEventAggregator()
    }
}
