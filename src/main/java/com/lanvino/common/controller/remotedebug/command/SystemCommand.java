/*
 * Handles the remote debug "system" command. providePattern sets the regular expression that
 * accepts the five command forms. execute then dispatches on the tokens in mCommandToExecute to a
 * RemoteDebugUtils query and sends the resulting text back through the remote debug controller.
 * Nothing is sent when the sub-command is not recognised or the query returns an empty string.
 */
package com.lanvino.common.controller.remotedebug.command;

import android.content.Context;
import android.text.TextUtils;

import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlActions;
import com.lanvino.common.controller.remotedebug.RemoteDebugException;
import com.lanvino.common.controller.remotedebug.RemoteDebugUtils;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.util.Log;

public class SystemCommand extends RemoteDebugCommand {

    private static final String PS_COMMAND = "ps";
    private static final String MEMORY_COMMAND = "memory";
    private static final String CPU_COMMAND = "cpu";
    private static final String NETWORK_COMMAND = "network";
    private static final String ACTIVE_COMMAND = "active";
    private static final String USAGE_COMMAND = "usage";

    public SystemCommand(ISettings<ESetting> mSettings, Context mContextRef, IRemoteDebugCtrlActions mRemoteDebugController) {
        super(mSettings, mContextRef, mRemoteDebugController);
    }

    @Override
    protected void providePattern() {
        // Command s could be:
        //                    'system ps'
        //                    'system memory'
        //                    'system cpu'
        //                    'system network active'
        //                    'system network usage'
        mPattern = "system\\s+(ps|memory|cpu|network\\s+(active|usage))";
    }

    @Override
    public void execute() throws RemoteDebugException {
        String result = "";
        // Index 1 holds the word after "system" and, for the network forms, index 2 holds the word
        // after "network". For 'system network usage' that gives "network" and "usage". An
        // unmatched value only logs an error and leaves result empty.
        switch (mCommandToExecute[1]) {
            case PS_COMMAND:
                result = RemoteDebugUtils.listOfRunningProcessesString();
                break;

            case MEMORY_COMMAND:
                result = RemoteDebugUtils.getMemoryDetailsInfoString(mContextRef.get());
                break;

            case CPU_COMMAND:
                result = RemoteDebugUtils.getCpuLoadString();
                break;

            case NETWORK_COMMAND:
                switch (mCommandToExecute[2]) {
                    case ACTIVE_COMMAND:
                        result = RemoteDebugUtils.getNetworkInterfacesString();
                        break;

                    case USAGE_COMMAND:
                        result = RemoteDebugUtils.getNetworkUsageString();
                        break;

                    default:
                        Log.e(LOG_TAG, "Wrong command: " + mCommandToExecute[2]);
                        break;
                }
                break;

            default:
                Log.e(LOG_TAG, "Wrong command: " + mCommandToExecute[1]);
                break;
        }

        // An empty result, whether from an unknown sub-command or from a query that produced no
        // text, produces no response at all rather than an empty one.
        if (!TextUtils.isEmpty(result)) {
            mRemoteDebugController.sendResponse(result);
        }
    }

}
