/*
 * Receives Good Dynamics app events from GoodLibraryWrapper as a single process-wide instance and
 * passes them to registered listeners in two passes. First every listener gets the raw event, then
 * the event type selects one typed callback. Not-authorized events split into wipe or lock by
 * result code. Policy updates that arrive before authorization are held back and replayed right
 * after the authorized callbacks. The most recent event is kept for later queries.
 */
package com.lanvino.common.controller.gooddynamics;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.mdm.gd.GoodLibraryWrapper;
import com.lanvino.common.mdm.gd.wrapper_interfaces.IGoodAppEventListenerWrapper;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GoodEventHandler implements IGoodAppEventListenerWrapper {
    private List<IGoodEventListener> mObservers;
    /**
     * Set on the first AUTHORIZED event; nothing here clears it, so policy updates that arrive
     * after a later lock are delivered at once.
     */
    private boolean mAuthorized;
    /**
     * Records that a policy update arrived before authorization; however many were held, only one
     * replay happens.
     */
    private boolean mPendingUpdatePolicy;

    @Nullable
    private GoodEvent mLastEvent;

    /**
     * Holder idiom: the instance, and with it the listener registration in the constructor, is
     * created once, when get first loads this class.
     */
    private static class LazyHolder {
        static final GoodEventHandler mInstance = new GoodEventHandler();
    }

    public static GoodEventHandler get() {
        return LazyHolder.mInstance;
    }

    private GoodEventHandler() {
        GoodLibraryWrapper.setGDAppEventListener(this);
        mObservers = new LinkedList<>();
    }

    public void attachObserver(IGoodEventListener observer) {
        mObservers.add(observer);
    }

    public void detachObserver(IGoodEventListener observer) {
        mObservers.remove(observer);
    }

    @Override
    public void onGoodEvent(@NonNull GoodEvent event) {
        // Stored first, so onGoodEvent_Locked listeners can tell an idle lock from a remote one
        // by its result code (getLastEvent).
        mLastEvent = event;
        // The generic pass runs before the typed one, so a listener sees onGoodEvent before, for
        // example, onGoodEvent_Locked for the same event.
        for (IGoodEventListener obs : mObservers) {
            obs.onGoodEvent(event);
        }

        switch (event.getType()) {
            case AUTHORIZED:
                onAuthorized();
                break;
            case NOT_AUTHORIZED:
                // A wipe is reported only through onGoodEvent_Wiped and never also as a lock.
                if (event.getCode() == GoodEvent.EGoodResultCode.ERROR_WIPED) {
                    onWiped();
                } else {
                    onLocked();
                }
                break;
            case REMOTE_SETTINGS_UPDATE:
                onUpdateConfig();
                break;
            case SERVICES_UPDATE:
                onUpdateServices();
                break;
            case POLICY_UPDATE:
                onUpdatePolicy();
                break;
            case ENTITLEMENTS_UPDATE:
                onUpdateEntitlements();
                break;
            default:
                break;
        }
    }

    private void onAuthorized() {
        mAuthorized = true;
        for (IGoodEventListener obs : mObservers) {
            obs.onGoodEvent_Authorized();
        }

        // The replay comes after the authorized callbacks, so listeners that cache the policy on
        // authorization then receive the deferred update on top.
        if (mPendingUpdatePolicy) {
            onUpdatePolicy();
        }
    }

    private void onLocked() {
        for (IGoodEventListener obs : mObservers) {
            obs.onGoodEvent_Locked();
        }
    }

    private void onUpdateConfig() {
        // Fetched once per event; the same map instance goes to every listener.
        Map <String,Object> configMap = GoodLibraryWrapper.getApplicationConfig();
        for (IGoodEventListener obs : mObservers) {
            obs.onGoodEvent_UpdateConfig(configMap);
        }
    }

    private void onUpdateEntitlements() {
        for (IGoodEventListener obs : mObservers) {
            obs.onGoodEvent_UpdateEntitlements();
        }
    }

    private void onUpdatePolicy() {
        // Before authorization the policy is not fetched at all; the flag makes onAuthorized come
        // back here.
        if (!mAuthorized) {
            mPendingUpdatePolicy = true;
        } else {
            Map <String,Object> policyMap = GoodLibraryWrapper.getApplicationPolicy();
            for (IGoodEventListener obs : mObservers) {
                obs.onGoodEvent_UpdatePolicy(policyMap);
            }

            mPendingUpdatePolicy = false;
        }
    }

    private void onUpdateServices() {
        for (IGoodEventListener obs : mObservers) {
            obs.onGoodEvent_UpdateServices();
        }
    }

    private void onWiped() {
        for (IGoodEventListener obs : mObservers) {
            obs.onGoodEvent_Wiped();
        }
    }

    public interface IGoodEventListener {
        /** Notifies about the new event **/
        void onGoodEvent(@NonNull GoodEvent event);

        void onGoodEvent_Authorized();
        void onGoodEvent_Locked();
        void onGoodEvent_UpdateConfig(Map<String, Object> config);
        void onGoodEvent_UpdatePolicy(Map<String, Object> policy);
        void onGoodEvent_UpdateEntitlements();
        void onGoodEvent_UpdateServices();
        void onGoodEvent_Wiped();
    }

    @Nullable
    public GoodEvent getLastEvent() {
        return mLastEvent;
    }
}
