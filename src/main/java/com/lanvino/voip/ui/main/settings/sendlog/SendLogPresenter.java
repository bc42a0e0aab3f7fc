package com.lanvino.voip.ui.main.settings.sendlog;

import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.ISendLogObserver;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SendLog;
import com.lanvino.voip.R;

/**
 * Sends the application log to the log server through {@link SendLog}. The state goes from Idle
 * to Sending, then to Success or Failure; the screen reads the getters after each REFRESH. The
 * archive is named after the primary account (or "default"/"domain" without one).
 */
public class SendLogPresenter extends AbstractPresenter implements ISendLogObserver {
    private static final String TAG = "SendLogPresenter";

    public enum Events implements IPresenterEventTypeEnum {
        REFRESH
    }

    public enum ESendLogState {
        Idle,
        Sending,
        Success,
        Failure
    }

    private ESendLogState mState = ESendLogState.Idle;
    @Nullable
    private String mResultMessage;
    @Nullable
    private SendLog mSendLog;

    public ESendLogState getState() {
        return mState;
    }

    /** What the last send ended with: the name the server stored the logs under, or the error. */
    @Nullable
    public String getResultMessage() {
        return mResultMessage;
    }

    /**
     * Closes the log files so the archive holds everything written, then starts the upload. Does
     * nothing while a send is running.
     */
    @MainThread
    public void sendLog() {
        if (mState == ESendLogState.Sending) {
            return;
        }
        if (!Log.isLoggingEnabled()) {
            setState(ESendLogState.Failure, getString(R.string.msgSendingLogFailure));
            return;
        }
        Log.closeFile();
        Log.closeSimplifiedFile();

        Account primaryAccount = getAccounts().getPrimaryAccount();
        String userName = primaryAccount == null ? "default" : primaryAccount.getStr(EAccountSetting.UserName);
        String domain = primaryAccount == null ? "domain" : primaryAccount.getStr(EAccountSetting.Domain);
        String userAgent = BriaGraph.INSTANCE.getSettings().getStr(ESetting.HttpUserAgent);

        mSendLog = new SendLog(getContext(), userName, domain, userAgent, false, true, false);
        mSendLog.setObserver(this);
        setState(ESendLogState.Sending, null);
        mSendLog.sendLog();
    }

    /** Stops a running send; the screen closes afterwards. */
    @MainThread
    public void cancel() {
        if (mSendLog != null && mState == ESendLogState.Sending) {
            mSendLog.cancel();
        }
        reset();
    }

    /** Back to Idle, so the next showing starts over. */
    public void reset() {
        if (mSendLog != null) {
            mSendLog.setObserver(null);
            mSendLog = null;
        }
        mState = ESendLogState.Idle;
        mResultMessage = null;
    }

    @Override
    @MainThread
    public void onDestroy() {
        if (mSendLog != null && mState == ESendLogState.Sending) {
            mSendLog.cancel();
        }
        reset();
        super.onDestroy();
    }

    private void setState(ESendLogState state, @Nullable String message) {
        mState = state;
        mResultMessage = message;
        firePresenterEvent(Events.REFRESH);
    }

    // ISendLogObserver

    @Override
    public void onSendLogSuccess(String fileName) {
        mSendLog = null;
        setState(ESendLogState.Success, getString(R.string.tSendLogSuccess, fileName == null ? "" : fileName));
    }

    @Override
    public void onSendLogFailed() {
        mSendLog = null;
        setState(ESendLogState.Failure, getString(R.string.msgSendingLogFailure));
    }

    @Override
    public void onSendLogFailed(String description) {
        mSendLog = null;
        setState(ESendLogState.Failure, TextUtils.isEmpty(description)
                ? getString(R.string.msgSendingLogFailure)
                : getString(R.string.msgSendingLogFailure) + "\n" + description);
    }

    @Override
    public void onSendLogArchiveCreated() {
        Log.d(TAG, "log archive created");
    }

    @Override
    public void onSendLogArchiveCreationFailed() {
        mSendLog = null;
        setState(ESendLogState.Failure, getString(R.string.tSendLogNoLogs));
    }

    @Override
    public void onSendLogCanceled() {
        Log.d(TAG, "sending the log canceled");
    }

    private IAccounts getAccounts() {
        return BriaGraph.INSTANCE.getAccounts();
    }
}
