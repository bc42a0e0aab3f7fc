package com.lanvino.common.controller.remotedebug;

/**
 * Told of every status message of remote debugging, with the connection state it goes with.
 */
public interface IRemoteDebugCtrlObserver {
    void onStatusChanged(RemoteDebugStatusMessage message, EHdaConnectionStatus status);
}
