package com.lanvino.common.controller.remotesync

/**
 * State of a remote-sync connection; the SDK reports Disconnected, Connecting, Connected and
 * Failed (codes 0 to 3), None is the state before the first report.
 */
enum class ERemoteSyncState {
    None,
    Disconnected,
    Connecting,
    Connected,
    Failed
}
