/*
 * Abstract base for controllers typed by their observer. It holds only weak references to the
 * Android context and the SIP stack manager, so the controller does not keep them alive. Observer
 * handling is delegated to a SyncObservableDelegate. The lifecycle callbacks, which overriding
 * subclasses must call through super, record the stack manager and mark the controller ready and
 * started, and onDestroyCtrl clears the stack manager reference. Work is scheduled through
 * ThreadExecutors and coordinated events are sent through BriaGraph.
 */
package com.lanvino.common.controller;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.coordinatedevents.CoordinatedEventType;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.modules.PushMessageDispatcher;
import com.lanvino.common.modules.android.BackgroundOrForegroundObservable;
import com.lanvino.common.modules.android.BackgroundOrForegroundState;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.ThreadExecutors;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public abstract class RCtrlBase<T extends IRealCtrlObserver, K> implements IRealCtrlBase<T, K>,
        IObservable<T> {

    private WeakReference<Context>          mContextRef;

    private WeakReference<SipStackManager>  mStackManagerRef;

    protected SyncObservableDelegate<T> mObservableDelegate = new SyncObservableDelegate<>();

    /**
     * Set by onReadyCtrl and onStartCtrl; nothing in this class resets them.
     */
    private boolean mIsControllerReady;

    private boolean mIsControllerStarted;

    public RCtrlBase(@NonNull Context context) {
        setContext(context);
    }

    @Override
    public void attachWeakObserver(final T observer)
    {
        mObservableDelegate.attachWeakObserver(observer);
    }

    @Override
    public void detachObserver(final T observer)
    {
        mObservableDelegate.detachObserver(observer);
    }

    /**
     * Synchronized on this controller. Null or already disposed disposables are skipped, so a
     * repeated call does nothing.
     */
    protected final synchronized void dispose(@Nullable final Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @NonNull
    protected final Context getContext() {
        // Throws when the reference was never set or the context has been collected, rather than
        // returning null.
        if (mContextRef == null || mContextRef.get() == null) {
            throw new IllegalStateException("Context not found! Are you using context from a delayed callback after shut down?");
        }
        return mContextRef.get();
    }

    /**
     * The controller is its own observable, so observers attach through the delegate.
     */
    @Override
    public IObservable<T> getObservable() {
        return this;
    }

    @NonNull
    protected final PushMessageDispatcher getPushMessageDispatcher() {
        return PushMessageDispatcher.INSTANCE;
    }

    /**
     * Logs an error and returns null only when onStackManagerInitialized never ran. After
     * onDestroyCtrl has cleared the reference, it returns null without logging.
     */
    @Nullable
    protected final SipStackManager getStackManager() {

        if(mStackManagerRef != null) {
            return mStackManagerRef.get();
        }
        String msg = "getStackManager: method invocation after the app is destroyed, check your callbacks on ";
        msg += Thread.currentThread().getName();
        Log.e(getClass().getSimpleName(), msg);

        return null;
    }

    protected final boolean isAppInBackground() {
        return BackgroundOrForegroundObservable.INSTANCE.getCurrentState() == BackgroundOrForegroundState.Background;
    }

    public boolean isControllerReady() {
        return mIsControllerReady;
    }

    public boolean isControllerStarted() {
        return mIsControllerStarted;
    }

    protected void notifyObserver(final INotificationAction<T> notificationAction)
    {
        mObservableDelegate.notifyObservers(notificationAction);
    }

    /**
     * Returns whether ThreadExecutors accepted the work, and callers are expected to check the
     * result.
     */
    @CheckResult
    protected boolean offloadHeavyWork(@NonNull final Runnable runnable) {
        return ThreadExecutors.scheduleHeavyWork(runnable);
    }

    @CheckResult
    protected boolean offloadLightWork(@NonNull final Runnable runnable) {
        return ThreadExecutors.scheduleLightWork(runnable);
    }

    @CallSuper
    @Override
    public void onDestroyCtrl() {
        if (mStackManagerRef != null) {
            // The reference object is kept but emptied, so getStackManager yields null and a later
            // onStackManagerInitialized installs a new manager.
            mStackManagerRef.clear();
        }
    }

    @CallSuper
    @Override
    public void onDetach() {
    }

    @CallSuper
    @Override
    public void onReadyCtrl() {
        mIsControllerReady = true;
    }

    @CallSuper
    @Override
    public void onStackManagerInitialized(@NonNull final SipStackManager stackManager) {
        // A live manager is kept. A new one replaces it only when none was set or the old one has
        // been collected.
        if (mStackManagerRef == null || mStackManagerRef.get() == null) {
            mStackManagerRef = new WeakReference<>(stackManager);
        }
    }

    @CallSuper
    @Override
    public void onStartCtrl() {
        mIsControllerStarted = true;
    }

    protected boolean post(@NonNull final Runnable runnable){
        return ThreadExecutors.scheduleForegroundWork(runnable);
    }

    protected boolean post(@NonNull final Runnable runnable, int delayInMs) {
        return ThreadExecutors.scheduleForegroundWork(runnable, delayInMs);
    }

    protected final void sendCoordinatedEvent(CoordinatedEventType type, Bundle bundle) {
        BriaGraph.INSTANCE.getCoordinatedEventAggregatorPublishSide().sendCoordinatedEvent(type, bundle);
    }

    /**
     * Replaces any earlier context reference; the constructor also calls this.
     */
    @Override
    public final void setContext(@NonNull final Context context) {
        mContextRef = new WeakReference<>(context);
    }
}
