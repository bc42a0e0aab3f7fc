/*
 * Serves the console's "log" commands: sending the simplified log file, the call history and
 * recorded calls, turning advanced logging on or off, streaming every log file, or uploading the
 * logs. execute() first refuses everything except calllog when Utils.Build.isGoodDynamicsBuild is
 * true and logging is off, then switches on tokens 1 and 2. The upload writes extra info to the
 * log and closes the log files inside a Completable. It then builds and runs SendLog on the main
 * thread, keeping the subscription in a field.
 */
package com.lanvino.common.controller.remotedebug.command;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlActions;
import com.lanvino.common.controller.remotedebug.RemoteDebugException;
import com.lanvino.common.controller.remotedebug.RemoteDebugUtils;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.LogUtils;
import com.lanvino.common.util.SendLog;
import com.lanvino.common.util.Utils;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class LogCommand extends RemoteDebugCommand {
    private static final String SIMPLIFIED_COMMAND = "simplified";
    private static final String CALLLOG_COMMAND = "calllog";
    private static final String ADVANCED_COMMAND = "advanced";
    private static final String ENABLE_COMMAND = "enable";
    private static final String DISABLE_COMMAND = "disable";
    private static final String VIEW_COMMAND = "view";
    private static final String SEND_COMMAND = "send";
    private final IAccounts mAccounts;

    /**
     * Holds the pending upload chain so that a new "advanced send" disposes the previous one
     * before starting another.
     */
    private Disposable mLogAdvancedSendDisposable;

    public LogCommand(@NonNull ISettings<ESetting> settings, @NonNull IAccounts accounts, @NonNull Context context, @NonNull IRemoteDebugCtrlActions remoteDebugController) {
        super(settings, context, remoteDebugController);
        mAccounts = accounts;
    }

    @Override
    protected void providePattern() {
        mPattern = "log\\s+(simplified|calllog|advanced\\s+(enable|disable|view|send))"; //log | simplified/calllog/advanced
    }

    @Override
    public void execute() throws RemoteDebugException {
        // calllog is exempt because it reads call history and recordings rather than log files.
        if (Utils.Build.isGoodDynamicsBuild(mContextRef.get()) && !Log.isLoggingEnabled() && !mCommandToExecute[1].equals(CALLLOG_COMMAND)) {
            mRemoteDebugController.sendResponse("Logging disabled\n");
            return;
        }

        switch (mCommandToExecute[1]) {
            case SIMPLIFIED_COMMAND:
                handleLogSimplified();
                break;

            case CALLLOG_COMMAND:
                handleLogCallLog();
                break;

            case ADVANCED_COMMAND:
                // The pattern requires one of these four words after "advanced", so the inner
                // switch never falls through without a match.
                switch (mCommandToExecute[2]) {
                    case ENABLE_COMMAND:
                        handleLogAdvancedEnable(true);
                        break;
                    case DISABLE_COMMAND:
                        handleLogAdvancedEnable(false);
                        break;
                    case VIEW_COMMAND:
                        handleLogAdvancedView(mContextRef.get());
                        break;
                    case SEND_COMMAND:
                        handleLogAdvancedSend();
                        break;
                }
                break;
        }
    }

    private void handleLogSimplified() throws RemoteDebugException {
        RemoteDebugUtils.readFile(mRemoteDebugController, Log.getSimplifiedFilePath(mContextRef.get()));
    }

    private void handleLogCallLog() throws RemoteDebugException {
        StringBuilder logString = new StringBuilder();
        logString.append(RemoteDebugUtils.callHistoryString());
        logString.append(RemoteDebugUtils.listOfRecordedCallsString(mContextRef.get()));

        mRemoteDebugController.sendResponse(logString.toString());
    }

    private void handleLogAdvancedView(@NonNull Context context) throws RemoteDebugException {
        StringBuilder logFile = new StringBuilder();
        String logFileLoc;
        // Each file gets its own header response followed by its contents from readFile(). The
        // builder is reset after each file, so headers never pile up.
        for (String file : Log.getFileList(mContextRef.get())) {
            // In builds where isGoodDynamicsBuild is false, the list holds bare names joined onto
            // Log.getDirectory(); otherwise entries are used as given.
            if (!Utils.Build.isGoodDynamicsBuild(mContextRef.get())) {
                logFileLoc = Log.getDirectory(context) + File.separatorChar + file;
            } else {
                logFileLoc = file;
            }
            logFile.append("------------------- Content of ").append(logFileLoc).append(" ---------------------------\n");
            mRemoteDebugController.sendResponse(logFile.toString());
            RemoteDebugUtils.readFile(mRemoteDebugController, logFileLoc);
            logFile = new StringBuilder();
        }
        // After the loop the builder is always empty, so this sends an empty response.
        mRemoteDebugController.sendResponse(logFile.toString());
    }

    private void handleLogAdvancedEnable(boolean enable) throws RemoteDebugException {
        // Stored in the MaxLogging setting, which persists the choice beyond this command.
        mSettings.set(ESetting.MaxLogging, enable);
        mRemoteDebugController.sendResponse(String.format("Advanced log %s\n", enable ? "enabled" : "disabled"));
    }

    private void handleLogAdvancedSend() {
        if (mLogAdvancedSendDisposable != null) {
            mLogAdvancedSendDisposable.dispose();
        }
        // No subscribeOn is given, so the action runs on the thread that calls subscribe, the
        // thread executing this command. The files are closed inside it, before the completion
        // handler on the main thread creates SendLog.
        mLogAdvancedSendDisposable = Completable.fromAction(() -> {
            LogUtils.logGeneralInfo(mContextRef.get());
            LogUtils.logNetworkInfo(mContextRef.get());

            mRemoteDebugController.logSettingsToLog();
            Log.closeFile();
            Log.closeSimplifiedFile();

        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    final Account primaryAccount = mAccounts.getPrimaryAccount();
                    // Without a primary account, the literal placeholders "default" and "domain"
                    // are passed as user name and domain.
                    String uName = primaryAccount == null ? "default" : primaryAccount.getStr(EAccountSetting.UserName);
                    String domain = primaryAccount == null ? "domain" : primaryAccount.getStr(EAccountSetting.Domain);
                    String userAgent = mSettings.getStr(ESetting.HttpUserAgent);
                    SendLog sendLog = new SendLog(mContextRef.get(), uName, domain, userAgent, false, false, false);
                    sendLog.setObserver(mRemoteDebugController);
                    sendLog.sendLog();
                    // Reported right after sendLog() returns; progress of the upload itself goes
                    // to the controller through setObserver.
                    mRemoteDebugController.sendResponseNewThread("Logs have been sent\n");
                }, error -> Log.w(LOG_TAG, "Error ", error));

    }
}
