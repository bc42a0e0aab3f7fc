package com.lanvino.common.controller.remotesync

/** What a remote-sync connection carries: SIP call history, or XMPP/SMS messages. */
enum class ERemoteSyncType {
    CALL_LOG,
    MESSAGE
}
