/*
 * Process-wide singleton for debug switches. It holds a dev-build flag fixed once by init, a
 * runtime dev-mode flag that callers can toggle and observe, the strict-mode setup and an
 * SSL-ignore flag. isDebugMode combines the two dev flags and gates the setters' logging. GUI
 * visibility lookups read through to the settings held by BriaGraph.
 */
package com.lanvino.common.controller;

import android.app.Activity;
import android.content.Context;
import android.os.StrictMode;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;

/**
 * Wrap dev/debug settings and methods for enabling/disabling them
 */
public final class ClientConfig {

    private static final String TAG = ClientConfig.class.getSimpleName();

    /**
     * Holder idiom: the instance is created on the first get() call, and class initialization
     * makes that creation thread-safe.
     */
    private static class LazyHolder {
        static final ClientConfig mInstance = new ClientConfig();
    }

    private boolean mDevelopInRuntime;
    private boolean mForceSslIgnore;
    private boolean mInitialized;
    private boolean mIsDevBuild;
    private boolean mIsStrictMode;
    /**
     * A PublishSubject pushes each allowDevMode value only to observers subscribed at that moment;
     * earlier values are not replayed.
     */
    private Subject<Boolean> mDevModeSubject = PublishSubject.create();

    private ClientConfig() {}

    public static ClientConfig get() {
        return LazyHolder.mInstance;
    }

    /**
     * Logging is gated on isDebugMode both before and after the update. Without a dev build,
     * switching on logs only the second line and switching off logs only the first.
     */
    public void allowDevMode(boolean isAllowed) {
        if(isDebugMode())
        Log.d(TAG, "Dev-mode in runtime is " + (!isAllowed ? "not " : "") + "allowed");
        mDevelopInRuntime = isAllowed;
        if(isDebugMode())
        Log.d(TAG, "Updated: dev-mode in runtime is now " + (!isAllowed ? "not " : "") + "allowed");
        mDevModeSubject.onNext(isAllowed);
    }

    public void disableStrictMode() {
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        mIsStrictMode = false;
    }

    public void enableStrictMode(Class<? extends Activity>[] monitoredActivities) {

        StrictMode.ThreadPolicy.Builder threadPolicyBuilder = new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog();
        StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder().detectAll().penaltyLog();

        // Thread policy violations flash the screen in addition to being logged.
        threadPolicyBuilder.penaltyFlashScreen();

        if (monitoredActivities != null && monitoredActivities.length > 0) {
            for (Class<? extends Activity> activity : monitoredActivities) {
                // A limit of one instance per monitored activity class lets the VM policy report
                // when a second instance of that activity stays alive.
                vmPolicyBuilder.setClassInstanceLimit(activity, 1);
            }
        }

        StrictMode.setThreadPolicy(threadPolicyBuilder.build());
        StrictMode.setVmPolicy(vmPolicyBuilder.build());

        mIsStrictMode = true;
    }

    public Observable<Boolean> getDevModeObservable() {
        return mDevModeSubject;
    }

    public Map<EGuiElement, EGuiVisibility> getGuiVisibilities()
    {
        return BriaGraph.INSTANCE.getSettings().getMap(ESetting.GuiVisibilities, EGuiElement.class, EGuiVisibility.class);
    }

    public EGuiVisibility getGuiVisibility(EGuiElement aGuiElement)
    {
        final Map<EGuiElement, EGuiVisibility> map = BriaGraph.INSTANCE.getSettings().getMap(ESetting.GuiVisibilities, EGuiElement.class, EGuiVisibility.class);
        // Returns null when the element has no entry in the stored map.
        return map.get(aGuiElement);
    }

    public void init(@NonNull Context context) {
        // Later calls are ignored, so the dev-build flag is fixed by the first context passed in.
        if (!mInitialized) {
            // A dev build requires all three build checks to hold.
            this.mIsDevBuild = Utils.Build.isDebug(context) && Utils.Build.isEclipse(context) && Utils.Build.isEclipseBuild(context);
            mInitialized = true;
        }
    }

    public boolean isDebugMode() {
        return mIsDevBuild || mDevelopInRuntime;
    }

    public boolean isStrictMode() {
        return mIsStrictMode;
    }

    public void setForceIgnoreSsl(boolean forceSslIgnore) {
        if(isDebugMode())
        Log.d(TAG, "Ignore-SSL was" + mForceSslIgnore);
        this.mForceSslIgnore = forceSslIgnore;
        if(isDebugMode())
        Log.d(TAG, "Ignore-SSL is now " + forceSslIgnore);
    }

    public boolean shouldForceSslIgnore() {
        return mForceSslIgnore;
    }
}
