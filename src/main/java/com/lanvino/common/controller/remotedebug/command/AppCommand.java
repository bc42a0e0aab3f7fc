/*
 * Runs the remote debug app commands: exit, update check and update execute. execute reads the
 * subcommand from mCommandToExecute[1] and, for update, the action from mCommandToExecute[2], then
 * calls one handler. Each handler replies to the remote side through mRemoteDebugController. The
 * pattern from providePattern accepts only these three forms, and any other word reaching execute
 * is logged as a wrong command with no reply.
 */
package com.lanvino.common.controller.remotedebug.command;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlActions;
import com.lanvino.common.controller.remotedebug.RemoteDebugException;
import com.lanvino.common.controller.remotedebug.RemoteDebugUtils;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;

/**
 * Class to handle application commands
 */
public class AppCommand extends RemoteDebugCommand {
    //Command to exit application
    private static final String EXIT_COMMAND = "exit";
    //Update command string
    private static final String UPDATE_COMMAND = "update";
    //Check update command string
    private static final String UPDATE_CHECK_COMMAND = "check";
    //Execute update command string
    private static final String UPDATE_EXECUTE_COMMAND = "execute";
    //Url to load up app market
    private static final String APP_MARKET_INTENT_URI = "market://details?id=%s";
    //Url to load up web market
    private static final String WEB_MARKET_INTENT_URI = "http://play.google.com/store/apps/details?id=%s";


    public AppCommand(ISettings<ESetting> settings, Context context, IRemoteDebugCtrlActions controller) {
        super(settings, context, controller);
    }

    /**
     * The exit request is attempted first and any failure is only logged, so the exit reply is
     * sent whether or not appExit threw.
     */
    private void handleExitCommand(@NonNull Context context) throws RemoteDebugException {
        try {
            mRemoteDebugController.appExit();
        } catch (Throwable t) {
            Log.w(LOG_TAG, "Unable to handle \"" + mHdaMessage.getContent() + "\" action: " + t.getMessage());
        }

        mRemoteDebugController.sendResponse("Exiting " + Utils.Build.getApplicationName(context) + "\n");
    }

    //Handle update check command
    private void handleUpdateCheckCommand() throws RemoteDebugException {
        // The update check result string from RemoteDebugUtils is forwarded as the reply
        // unchanged.
        String updateCheckResult = RemoteDebugUtils.checkBriaUpdate(mContextRef.get());
        mRemoteDebugController.sendResponse(updateCheckResult);
    }

    //Handle update execute command
    private void handleUpdateExecuteCommand(@NonNull Context context) throws RemoteDebugException {
        try {
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            // Android requires NEW_TASK when an activity is started from a context that is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                intent.setData(Uri.parse(String.format(APP_MARKET_INTENT_URI, mContextRef.get().getPackageName())));
                mContextRef.get().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                intent.setData(Uri.parse(String.format(WEB_MARKET_INTENT_URI, mContextRef.get().getPackageName())));
                mContextRef.get().startActivity(intent);
            }
        } catch (Exception e) {
            // Any other failure, including the web fallback also finding no activity, is sent back
            // as the reply and returns early, so "update initiated" is sent only after
            // startActivity succeeded.
            String err = "Unable to handle \"" + mHdaMessage.getContent() + "\" action: " + e.getMessage();
            Log.w(LOG_TAG, err);
            mRemoteDebugController.sendResponse(err + "\n");
            return;
        }

        mRemoteDebugController.sendResponse(Utils.Build.getApplicationName(context) + " update initiated" + "\n");
    }

    @Override
    public void execute() throws RemoteDebugException {
        switch (mCommandToExecute[1]) {
            case EXIT_COMMAND:
                handleExitCommand(mContextRef.get());
                break;

            case UPDATE_COMMAND:
                // Reached only for update, where index 2 holds check or execute.
                switch (mCommandToExecute[2]) {
                    case UPDATE_CHECK_COMMAND:
                        handleUpdateCheckCommand();
                        break;

                    case UPDATE_EXECUTE_COMMAND:
                        handleUpdateExecuteCommand(mContextRef.get());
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
    }

    @Override
    protected void providePattern() {
        // Accepts "app exit", "app update check" and "app update execute", with any whitespace
        // between the words.
        mPattern = "app\\s+(update\\s+(check|execute)|exit)";
    }

}
