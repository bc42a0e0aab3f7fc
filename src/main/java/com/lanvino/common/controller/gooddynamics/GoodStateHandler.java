/*
 * Tracks a coarse app state (authorized, locked or wiped) from Good Dynamics state callbacks and
 * forwards every callback unchanged to registered listeners. A lazily created single instance
 * registers itself with GoodLibraryWrapper when built. The state is set before forwarding, so a
 * listener calling getAppState inside a callback already sees the new state.
 */
package com.lanvino.common.controller.gooddynamics;

import com.lanvino.common.mdm.gd.GoodLibraryWrapper;
import com.lanvino.common.mdm.gd.wrapper_interfaces.IGoodStateListenerWrapper;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GoodStateHandler implements IGoodStateListenerWrapper {

    /**
     * Guards both creation of the single instance and every read and write of mCurrentAppState.
     */
    private static final Object mLock = new Object();
    /**
     * volatile lets the unsynchronized first null check in get see a fully built instance.
     */
    private static volatile GoodStateHandler mInstance = null;
    private List<IGoodStateListenerWrapper> mObservers;
    /**
     * Stays LOCKED until the first onAuthorized, so callers before any callback treat the app as
     * locked.
     */
    private EGoodAppState mCurrentAppState = EGoodAppState.LOCKED;

    public enum EGoodAppState {
        AUTHORIZED,
        WIPED,
        LOCKED
    }

    public static GoodStateHandler get () {
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new GoodStateHandler();
                }
            }
        }
        return mInstance;
    }

    private GoodStateHandler() {
        GoodLibraryWrapper.setGoodStateListener(this);
        mObservers = new LinkedList<>();
    }

    public void attachObserver(IGoodStateListenerWrapper observer) {
        mObservers.add(observer);
    }

    public void detachObserver(IGoodStateListenerWrapper observer) {
        mObservers.remove(observer);
    }

    public EGoodAppState getAppState() {
        synchronized (mLock) {
            return mCurrentAppState;
        }
    }

    @Override
    public void onAuthorized() {
        setAppState(EGoodAppState.AUTHORIZED);
        for (IGoodStateListenerWrapper obs : mObservers) {
            obs.onAuthorized();
        }
    }

    @Override
    public void onLocked() {
        setAppState(EGoodAppState.LOCKED);
        for (IGoodStateListenerWrapper obs : mObservers) {
            obs.onLocked();
        }
    }

    /**
     * Config, policy, entitlement and service updates leave the state untouched and are only
     * forwarded.
     */
    @Override
    public void onUpdateConfig(Map<String, Object> config) {
        for (IGoodStateListenerWrapper obs : mObservers) {
            obs.onUpdateConfig(config);
        }
    }

    @Override
    public void onUpdateEntitlements() {
        for (IGoodStateListenerWrapper obs : mObservers) {
            obs.onUpdateEntitlements();
        }
    }

    @Override
    public void onUpdatePolicy(Map<String, Object> policy) {
        for (IGoodStateListenerWrapper obs : mObservers) {
            obs.onUpdatePolicy(policy);
        }
    }

    @Override
    public void onUpdateServices() {
        for (IGoodStateListenerWrapper obs : mObservers) {
            obs.onUpdateServices();
        }
    }

    @Override
    public void onWiped() {
        setAppState(EGoodAppState.WIPED);
        for (IGoodStateListenerWrapper obs : mObservers) {
            obs.onWiped();
        }
    }

    /**
     * Public, so code can change the state without any library callback; listeners are not told.
     */
    public void setAppState(EGoodAppState state) {
        synchronized (mLock) {
            mCurrentAppState = state;
        }
    }
}
