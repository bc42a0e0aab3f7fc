package com.lanvino.common.controller.remotedebug;

import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.ISendLogObserver;

/**
 * What the remote-debug commands and screens ask of the remote debugging (HDA) controller. It
 * also hears how a requested log upload went.
 */
public interface IRemoteDebugCtrlActions extends ISendLogObserver {

    /** Told when the console sends the "appexit" command. */
    interface HdaAppExitCommandListener {
        void onHdaAppExitCommand();
    }

    void setHdaAppExitCommandListener(HdaAppExitCommandListener hdaAppExitCommandListener);

    IObservable<IRemoteDebugCtrlObserver> getObservable();

    void start();

    void disconnect();

    void appExit();

    boolean isConnected();

    boolean remoteDebugEnabled();

    EHdaConnectionStatus getCurrentConnectionStatus();

    /** Reports a status message to the observers and moves to the given state. */
    void statusChanged(RemoteDebugStatusMessage message, EHdaConnectionStatus status);

    /** Gives up connecting when not connected within sec seconds. */
    void startConnectionTimer(int sec);

    String getLastReferenceId();

    void setLastReferenceId(String referenceId);

    MicrophoneAndSpeakerLevel getMicrophoneAndSpeakerLevel();

    void logSettingsToLog();

    void sendPing() throws RemoteDebugException;

    void sendError(String message) throws RemoteDebugException;

    void sendResponse(String content) throws RemoteDebugException;

    void sendResponseNewThread(String content) throws RemoteDebugException;
}
