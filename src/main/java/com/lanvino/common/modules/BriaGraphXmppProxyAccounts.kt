/*
 * Builds XmppProxyAccounts from the graph's accounts and cloud services manager, and each invoke
 * returns a new instance that is not registered for shutdown.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.accounts.core.registration.channels.xmpp_jsonproxy.XmppProxyAccounts

/**
 * Creates the XMPP proxy accounts for [BriaGraph].
 */
internal object BriaGraphXmppProxyAccounts : () -> XmppProxyAccounts {
    override fun invoke(): XmppProxyAccounts {
        return XmppProxyAccounts(BriaGraph.accounts, BriaGraph.cloudServicesManager)
    }
}
