/*
 * Turns events from the GoodEventHandler singleton into app behaviour. It registers itself with
 * that handler when built and passes every raw event on to its own IObserver list. It caches the
 * application policy on authorization and on policy updates, and hangs up active calls on most
 * lock events. It also switches social media sharing from the data leakage policy and wipes app
 * data on a wipe. Lock handling reads the cached policy and the handler's last stored event, so
 * both must be current when a lock arrives.
 */
package com.lanvino.common.controller.gooddynamics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.mdm.MdmUtils;
import com.lanvino.common.mdm.gd.GoodLibraryWrapper;
import com.lanvino.common.mdm.gd.GoodServiceListener;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class GoodController implements GoodEventHandler.IGoodEventListener {
    private static final String TAG = "GoodController";

    private static final String GdDynamicsFeatures      = "gdDynamicsFeatures";
    private static final String AllowBypassUnlock       = "GD_SDK_Security_AllowBypassUnlock";

    @NonNull
    private final Context mContext;
    private SyncObservableDelegate<IObserver> mObservers = new SyncObservableDelegate<>();
    /**
     * Starts empty, so bypass checks made before authorization fall back to false; later policy
     * deliveries replace the whole map rather than merging into it.
     */
    private Map <String,Object> mPolicyMap = new HashMap<String, Object>();

    public GoodController(@NonNull Context context) {
        mContext = context;
        // Must be paired with destroy; otherwise the handler singleton keeps this controller in
        // its listener list and keeps calling it.
        GoodEventHandler.get().attachObserver(this);
        GoodLibraryWrapper.setServiceClientListener(new GoodServiceListener());
    }

    public void destroy() {
        GoodEventHandler.get().detachObserver(this);
    }

    private void notifyObserver(INotificationAction<IObserver> action) {
        mObservers.notifyObservers(action);
    }

    private void hangupAllCalls() {
        if(BriaGraph.INSTANCE.getPhoneCtrl().getCallCount() > 0) {
            Log.d(TAG, "Hangup all calls!");
            BriaGraph.INSTANCE.getPhoneCtrl().hangupAll();
        }
    }

    /**
     * Comes from the separate GoodStateHandler singleton, not from the events this controller
     * receives.
     */
    public GoodStateHandler.EGoodAppState getCurrentAppState() {
        return GoodStateHandler.get().getAppState();
    }

    @Override
    public void onGoodEvent(@NonNull final GoodEvent evt) {
        Log.d(TAG, "New Good event: "+evt.getType()+", code: "+evt.getCode());
        notifyObserver(aObserver -> aObserver.onNewGoodEvent(evt));
    }

    @Override
    public void onGoodEvent_Authorized() {
        Log.addDestination(2);
        // Loads the policy directly, so the bypass flag is known even if no policy update event
        // has been delivered yet.
        mPolicyMap = GoodLibraryWrapper.getApplicationPolicy();
    }

    @Override
    public void onGoodEvent_Locked() {
        Log.d(TAG, "onGoodEvent_Locked: " + (isIdleLocked() ? "idleLock" : (isRemoteLocked() ? "remoteLock" : "otherLock")));
        Log.d(TAG, "onGoodEvent_Locked: isAllowBypassUnlock = " + isAllowBypassUnlock());
        // Calls survive only an idle lockout whose policy allows bypassing unlock; a remote
        // lockout, any other lock, or an idle lockout without the flag ends every call.
        if( !isIdleLocked() || !isAllowBypassUnlock()) {
            hangupAllCalls();
        }
    }

    @Override
    public void onGoodEvent_UpdateConfig(Map <String,Object> items) {
        boolean bLocked = MdmUtils.isDataLeakagePolicyEnforced();
        // Sharing is off while the data leakage policy is enforced and on otherwise.
        BriaGraph.INSTANCE.getSettings().set(ESetting.FeatureSocialMediaShare, bLocked ? false : true);
    }

    @Override
    public void onGoodEvent_UpdatePolicy(Map <String,Object> items) {
        mPolicyMap = items;
    }

    @Override
    public void onGoodEvent_UpdateEntitlements() {
    }

    @Override
    public void onGoodEvent_UpdateServices() {
    }

    @Override
    public void onGoodEvent_Wiped() {
        Log.d(TAG, "Wiping all data...");
        MdmUtils.wipeAllData(mContext);
        Log.d(TAG, "Wiping of data complete.");
    }

    public IObservable<IObserver> getObservable(){
        return mObservers;
    }

    public interface IObserver{
        void onNewGoodEvent(GoodEvent event);
    }

    public boolean isIdleLocked() {
        GoodEvent event = GoodEventHandler.get().getLastEvent();
        // The handler stores the event before dispatching it, so inside onGoodEvent_Locked this
        // checks the lock that triggered the call; before any event it is false.
        return event == null ? false : event.getCode() == GoodEvent.EGoodResultCode.ERROR_IDLE_LOCKOUT;
    }

    public boolean isRemoteLocked() {
        GoodEvent event = GoodEventHandler.get().getLastEvent();
        return event == null ? false : event.getCode() == GoodEvent.EGoodResultCode.ERROR_REMOTE_LOCKOUT;
    }

    private boolean isAllowBypassUnlock() {
        boolean flag = false;
        // The bypass flag sits in a nested map under gdDynamicsFeatures; a missing nested map or a
        // missing key yields false.
        @SuppressWarnings("unchecked")
        Map<String, Object> devFlagsMap = (Map<String, Object>)mPolicyMap.get(GdDynamicsFeatures);
        if (devFlagsMap != null && devFlagsMap.containsKey(AllowBypassUnlock)) {
            flag = (Boolean) devFlagsMap.get(AllowBypassUnlock);
        }
        return flag;
    }
}
