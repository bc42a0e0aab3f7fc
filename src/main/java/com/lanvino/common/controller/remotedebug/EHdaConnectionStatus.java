package com.lanvino.common.controller.remotedebug;

/**
 * Connection state of remote debugging (HDA) with its console. UNDEFINED reports a message
 * without changing the state.
 */
public enum EHdaConnectionStatus {
    UNDEFINED,
    DISCONNECTED,
    DISCONNECTED_REMOTELY,
    CONNECTING,
    READY_TO_CONNECT_TO_CONSOLE,
    CONNECTED_TO_CONSOLE,
    UNAUTHORIZED,
    ERROR
}
