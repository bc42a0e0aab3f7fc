/*
 * Moves a java.util.Timer callback onto the main thread. run posts mTick to a main-Looper Handler,
 * and mTick calls the wrapped ITimerTask's onTimeout and logs any Throwable it throws.
 */
package com.lanvino.common.util.timer;

import android.os.Handler;
import android.os.Looper;

import com.lanvino.common.util.Log;

import java.util.TimerTask;

public class TimeoutTask extends TimerTask {

    private static final String TAG = "TimeoutTask";

    private ITimerTask mTimerTask = null;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTick = () -> {
        try {
            mTimerTask.onTimeout();
        } catch (Throwable e) {
            Log.e(TAG, "Timer exception: " + e.getMessage());
        }
    };

    public TimeoutTask(ITimerTask timerTask) {
        mTimerTask = timerTask;
    }

    @Override
    public boolean cancel() {
        // Also drops a tick that is posted but has not run yet, which super.cancel alone would not
        // stop.
        mHandler.removeCallbacks(mTick);
        return super.cancel();
    }

    @Override
    public void run() {
        mHandler.post(mTick);
    }

}
