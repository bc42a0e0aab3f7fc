/*
 * Handles the "init" handshake messages of a remote debug session. "init start" stores the
 * message's reference id on the controller and reports READY_TO_CONNECT_TO_CONSOLE with a
 * localized reference text. "init joined N" starts the controller's connection timer with N and
 * reports CONNECTED_TO_CONSOLE. If the weak context has been cleared, both branches fall back to
 * an empty status text.
 */
package com.lanvino.common.controller.remotedebug.command;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.R;
import com.lanvino.common.controller.remotedebug.EHdaConnectionStatus;
import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlActions;
import com.lanvino.common.controller.remotedebug.RemoteDebugStatusMessage;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;

public class InitCommand extends RemoteDebugCommand {
    private static final String COMMAND_START = "start";
    private static final String COMMAND_JOINED = "joined";

    public InitCommand(ISettings<ESetting> settings, @NonNull Context context, @NonNull IRemoteDebugCtrlActions remoteDebugController) {
        super(settings, context, remoteDebugController);
    }

    @Override
    public void execute() {
        // The pattern admits only "start" or "joined" followed by digits, so one of the two
        // branches always runs.
        if (mCommandToExecute[1].equals(COMMAND_START)) {
            String hdaRef = mHdaMessage.getRefId();
            mRemoteDebugController.setLastReferenceId(hdaRef);

            String message = "";
            if (mContextRef.get() != null) {
                message = String.format(mContextRef.get().getString(R.string.tRemoteDebugReferenceNumber), hdaRef);
            }
            mRemoteDebugController.statusChanged(new RemoteDebugStatusMessage(mContextRef.get(), message, false), EHdaConnectionStatus.READY_TO_CONNECT_TO_CONSOLE);
        } else if (mCommandToExecute[1].equals(COMMAND_JOINED)) {

            // The pattern ensures token 2 is all digits. A value too large for an int throws
            // NumberFormatException, which run() logs and sends back to the console.
            int lifeTime = Integer.valueOf(mCommandToExecute[2]);
            mRemoteDebugController.startConnectionTimer(lifeTime);

            String message = "";
            if (mContextRef.get() != null) {
                message = mContextRef.get().getString(R.string.tRemoteDebugIsConnected);
            }
            // The context may be null here if the weak reference was cleared, in which case
            // message stays empty.
            RemoteDebugStatusMessage messageToShow = new RemoteDebugStatusMessage(mContextRef.get(), message, true);
            mRemoteDebugController.statusChanged(messageToShow, EHdaConnectionStatus.CONNECTED_TO_CONSOLE);
        }
    }

    @Override
    protected void providePattern() {
        mPattern = "init\\s+(start|joined\\s+\\d+)";
    }
}
