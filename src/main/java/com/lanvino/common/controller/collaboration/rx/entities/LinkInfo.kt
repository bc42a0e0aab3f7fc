/*
 * Keeps a link string beside the group, server, WebSocket URL, code and port taken from an
 * optional SDK URL parse result.
 */
package com.lanvino.common.controller.collaboration.rx.entities

import com.rendator.sdk.SipVccsAccountApi

data class LinkInfo(var original: String = "",
                    private val parseResult: SipVccsAccountApi.CrackVCCSURLResult? = null) {
    var groupName = ""
    var serverName = ""
    var webSocketUrl = ""
    var conferenceCode = ""
    var portNumber = 0

    init {
        // Without a parse result, every part keeps its default: an empty string, or zero for the
        // port.
        parseResult?.let {
            // A null output from the parse result becomes an empty string, so these fields are
            // never null.
            groupName = parseResult.outGroupName ?: ""
            serverName = parseResult.outServerName ?: ""
            webSocketUrl = parseResult.outWebSocketURL ?: ""
            conferenceCode = parseResult.outSubscriptionCode ?: ""
            portNumber = parseResult.outPortNumber
        }
    }
}
