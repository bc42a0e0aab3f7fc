/*
 * Answers a message that is exactly "ping", since String.matches must cover the whole content, by
 * asking the controller to send a ping. It has no arguments and keeps no state.
 */
package com.lanvino.common.controller.remotedebug.command;

import android.content.Context;

import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlActions;
import com.lanvino.common.controller.remotedebug.RemoteDebugException;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;

public class PingCommand extends RemoteDebugCommand {

    public PingCommand(ISettings<ESetting> settings, Context context, IRemoteDebugCtrlActions remoteDebugController) {
        super(settings, context, remoteDebugController);
    }

    @Override
    public void execute() throws RemoteDebugException {
        mRemoteDebugController.sendPing();
    }

    @Override
    protected void providePattern() {
        mPattern = "ping";
    }
}
