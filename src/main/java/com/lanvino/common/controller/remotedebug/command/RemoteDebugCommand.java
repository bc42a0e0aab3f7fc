package com.lanvino.common.controller.remotedebug.command;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlActions;
import com.lanvino.common.controller.remotedebug.RemoteDebugException;
import com.lanvino.common.controller.remotedebug.RemoteDebugMessage;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.util.Log;

import java.lang.ref.WeakReference;

/**
 * Base for console commands, used as a two-step Runnable. check() matches a message against the
 * subclass's regex and, on success, keeps the message and its whitespace-split tokens. run() then
 * calls execute(), and any exception from it is logged and its message is sent back to the
 * console. The pattern is set by providePattern() from this constructor, before subclass
 * constructors assign their own fields.
 */
public abstract class RemoteDebugCommand implements Runnable {
    /**
     * Built from the runtime class, so each subclass logs under its own tag, for example
     * "HDA-PingCommand".
     */
    protected final String LOG_TAG = "HDA-" + getClass().getSimpleName();

    protected final ISettings<ESetting> mSettings;
    /**
     * Held weakly, so callers of get() must allow for null once the context is gone.
     */
    protected WeakReference<Context> mContextRef;
    protected IRemoteDebugCtrlActions mRemoteDebugController;
    protected RemoteDebugMessage mHdaMessage;
    protected String mPattern;
    protected String[] mCommandToExecute;

    public RemoteDebugCommand(@NonNull ISettings<ESetting> settings, @NonNull Context context, @NonNull IRemoteDebugCtrlActions remoteDebugController) {
        mSettings = settings;
        mContextRef = new WeakReference<>(context);
        mRemoteDebugController = remoteDebugController;
        // This runs before any subclass constructor body, so an override may only assign mPattern
        // and must not touch subclass fields, which are still null here.
        providePattern();
    }

    public boolean check(@NonNull RemoteDebugMessage message) {
        if (mPattern != null) {
            // The whole content must match, so "config current x" fails for the config pattern.
            // Token 0 is always the command word.
            if (message.getContent().matches(mPattern)) {
                mHdaMessage = message;
                mCommandToExecute = mHdaMessage.getContent().split("\\s+");
                return true;
            }
        }
        return false;
    }

    @Override
    public void run() {
        try {
            execute();
        } catch (Exception ex) {
            Log.e(LOG_TAG, "Error while running command: " + this.getClass(), ex);
            try {
                // getMessage() may be null for some exceptions, and that value is passed on as is.
                mRemoteDebugController.sendResponse(ex.getMessage());
            } catch (RemoteDebugException e) {
                Log.e(LOG_TAG, "Error while sending message to the console", e);
            }
        }
    }

    protected abstract void execute() throws RemoteDebugException;

    protected abstract void providePattern();
}
