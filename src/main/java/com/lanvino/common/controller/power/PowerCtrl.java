package com.lanvino.common.controller.power;

import android.os.Handler;
import android.os.Looper;

import com.lanvino.common.controller.provisioning.core.IProvisioning;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;

/**
 * Logs the user out after the device has been charging for a configured time, if that setting is
 * on.
 */
public class PowerCtrl {

    private final static String TAG = "PowerCtrl";
    private final ISettingsReader<ESetting> mSettings;
    private final IProvisioning mProvisioning;
    private Handler mHandler;
    private boolean mLogoutScheduled;
    private SyncObservableDelegate<IObserver> mObservers = new SyncObservableDelegate<>();

    public PowerCtrl(ISettingsReader<ESetting> settings, IProvisioning provisioning) {
        mSettings = settings;
        mProvisioning = provisioning;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Runs on the main looper. After logging out it reports "charging" to observers again.
     */
    private Runnable mLogoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Scheduled logout
            mProvisioning.logOut();
            mLogoutScheduled = false;

            notifyObserver(observer -> observer.onPowerConnectionStateChanged(true));
        }
    };

    private void notifyObserver(INotificationAction<IObserver> action) {
        mObservers.notifyObservers(action);
    }

    /**
     * Cancels logout
     */
    public void cancelLogout() {
        // Removes every pending post of the logout runnable, not only the latest one.
        mHandler.removeCallbacks(mLogoutRunnable);
        mLogoutScheduled = false;
    }

    /**
     * Cancels any pending logout
     */
    public void destroy() {
        cancelLogout();
    }

    public IObservable<IObserver> getObservable() {
        return mObservers;
    }

    /**
     * Determines whether logout is scheduled
     *
     * @return logout schedule state
     */
    public boolean isLogoutScheduled() {
        return mLogoutScheduled;
    }

    /**
     * Called when charging is connected or disconnected.
     *
     * @param connected device is plugged to power(true) or unplugged(false)
     */
    public void setPowerConnectionState(boolean connected) {
        // handling logout where device is connected
        if (mSettings.getBool(ESetting.LogoutWhenCharging)) {
            // if logout is necessary schedule it or if reconnecting device cancel it
            if (connected) {
                // get interval when should logout take part
                int timeInterval = mSettings.getInt(ESetting.LogoutWhenChargingTimeInterval);

                // post logout runnable delayed, replacing any earlier post
                mHandler.removeCallbacks(mLogoutRunnable);
                mHandler.postDelayed(mLogoutRunnable, timeInterval * 1000);
                mLogoutScheduled = true;
                Log.d(TAG, "The device is charging");
            } else {
                // The device is not charging, cancel logout runnable
                cancelLogout();
                Log.d(TAG, "The device is not charging");
            }
        }

        // Observers are told of every change, even when logout-on-charging is off.
        notifyObserver(observer -> observer.onPowerConnectionStateChanged(connected));
    }

    public interface IObserver {
        void onPowerConnectionStateChanged(boolean isCharging);
    }
}
