package com.lanvino.common.controller;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.IObservable;

/**
 * Life cycle of a controller: started, given the SIP stack manager, made ready, then destroyed.
 *
 * @param <T> its observers
 * @param <K> its actions, as returned by getEvents()
 */
public interface IRealCtrlBase<T extends IRealCtrlObserver, K> {

    void setContext(@NonNull Context context);

    IObservable<T> getObservable();

    /** The controller's actions. */
    K getEvents();

    void onStartCtrl();

    void onStackManagerInitialized(@NonNull SipStackManager stackManager);

    void onReadyCtrl();

    void onDetach();

    void onDestroyCtrl();
}
