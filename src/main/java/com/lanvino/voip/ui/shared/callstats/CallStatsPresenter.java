/*
 * Builds the rows of call statistics for a screen and keeps them current, either once on request
 * or repeatedly while a call is connected. start, refresh and autoRefresh each cancel any pending
 * update and post a new one to the Handler. updateStats then picks a call, fetches its statistics
 * text from the phone controller, splits it into title/value rows in mCallStatsItems and fires
 * CALL_STATS_REFRESH so subscribers can read getItems. While auto refresh is on and a confirmed
 * call exists, each update schedules the next one a second later, until stop removes it.
 */
package com.lanvino.voip.ui.shared.callstats;

import android.os.Handler;
import android.text.TextUtils;

import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CallStatsPresenter extends AbstractPresenter {

    private static final String TAG = "CallStatsPresenter";

    /**
     * One display row: title is the text before the first tab of a statistics line, value the text
     * after it, or null when the line has no tab or nothing follows the tab.
     */
    public static class CallStatsItem {
        public String title;
        public String value;
    }

    public enum Events implements IPresenterEventTypeEnum {
        CALL_STATS_REFRESH,
        AUTO_REFRESH_CHANGED
    }

    private boolean mAutoRefresh;
    /**
     * Delay in milliseconds between automatic updates.
     */
    private int mAutoRefreshInterval = 1000;
    /**
     * Id of the call whose statistics are shown, or -1 when updateCallInfo found no call.
     */
    private int mCallId;
    private boolean mCallInProgress;
    /**
     * Last non-empty statistics text, so a call that now returns empty text still shows its
     * previous figures.
     */
    private String mCallStatsStr;
    /**
     * Returned as-is by getItems; cleared and rebuilt on every update.
     */
    private List<CallStatsItem> mCallStatsItems = new ArrayList<CallStatsItem>();
    private Handler mHandler = new Handler();

    private final Runnable mUpdateStatsRunnable = new Runnable() {
        public void run() {
            updateStats();
        }
    };

    public boolean getAutoRefresh() {
        return mAutoRefresh;
    }

    private PhoneController getPhoneCtrl() {
        return BriaGraph.INSTANCE.getPhoneCtrl();
    }

    public List<CallStatsItem> getItems() {
        return mCallStatsItems;
    }

    /**
     * Appends to the list, so the caller must clear it first. For example,
     * "Codec\tG711\n\nJitter\t3 ms" gives two items and skips the empty line. Null or empty input
     * logs an error and adds nothing.
     */
    private void parseCallStatsItems(final String statsString) {
        if (TextUtils.isEmpty(statsString)) {
            Log.e(TAG, "updateCallStatsDataList - statsString is empty");
            return;
        }

        final String[] strings = statsString.split("\\n");

        for (final String row : strings) {
            if (!row.isEmpty()) {
                final CallStatsItem item = new CallStatsItem();
                final String[] rows = row.split("\\t");
                item.title = rows[0];

                if (rows.length > 1) {
                    item.value = rows[1];
                }

                mCallStatsItems.add(item);
            }
        }
    }

    /**
     * True only when an active call exists and its id differs from the one last shown, so start
     * turns on auto refresh for a call not yet viewed.
     */
    private boolean setAutoRefreshForNewCall() {
        final CallData data = getPhoneCtrl().getActiveCall();
        return data != null && data.getCallId() != mCallId;
    }

    /**
     * Choice order: the first confirmed call in the list wins and ends the scan; otherwise the
     * last disconnected call seen, else the last on-hold call, else the controller's last call.
     * Only a confirmed call sets mCallInProgress.
     */
    private void updateCallInfo() {
        mCallId = -1;
        mCallInProgress = false;
        CallData selectedCall = null;
        CallData confirmedCall = null;
        CallData onHoldCall = null;

        for (final CallData call : getPhoneCtrl().getCallListCopy()) {
            if (call.getCallState() == ICallStateObserver.ECallStates.STATE_CONFIRMED) {
                confirmedCall = call;
                break;
            }

            if (call.getCallState() == ICallStateObserver.ECallStates.STATE_DISCONNECTED) {
                selectedCall = call;
            } else if (call.getCallState() == ICallStateObserver.ECallStates.STATE_ON_HOLD) {
                onHoldCall = call;
            }
        }

        if (confirmedCall != null) {
            mCallInProgress = true;
            selectedCall = confirmedCall;
        } else if (selectedCall == null) {
            if (onHoldCall == null) {
                selectedCall = getPhoneCtrl().getLastCall();
            } else {
                selectedCall = onHoldCall;
            }
        }

        if (selectedCall != null) {
            mCallId = selectedCall.getCallId();
        }
    }

    private void updateStats() {
        updateCallInfo();
        mCallStatsItems.clear();

        // With no chosen call nothing is fetched and the list stays empty, which the screen shows
        // as its message.
        if (mCallInProgress || mCallId >= 0) {
            final String newString = getPhoneCtrl().getCallStatisticsText(mCallId);
            // Falls back to the previous text when the controller returns an empty string; if both
            // are empty, parsing logs and leaves the list empty.
            mCallStatsStr = newString.isEmpty() ? mCallStatsStr : newString;
            parseCallStatsItems(mCallStatsStr);
        }

        firePresenterEvent(Events.CALL_STATS_REFRESH);

        // Rescheduling stops once no call is confirmed, while mAutoRefresh stays true, so a later
        // start resumes auto refresh.
        if (mAutoRefresh && mCallInProgress) {
            mHandler.postDelayed(mUpdateStatsRunnable, mAutoRefreshInterval);
        }
    }

    /**
     * Removing before posting leaves at most one pending update, so repeated calls don't start
     * parallel refresh loops.
     */
    public void autoRefresh() {
        mAutoRefresh = true;
        firePresenterEvent(Events.AUTO_REFRESH_CHANGED);
        mHandler.removeCallbacks(mUpdateStatsRunnable);
        mHandler.post(mUpdateStatsRunnable);
    }

    public boolean isCallInProgress() {
        return mCallInProgress;
    }

    /**
     * Runs one update; clearing the flag first means updateStats won't schedule another.
     */
    public void refresh() {
        mAutoRefresh = false;
        firePresenterEvent(Events.AUTO_REFRESH_CHANGED);
        mHandler.removeCallbacks(mUpdateStatsRunnable);
        mHandler.post(mUpdateStatsRunnable);
    }

    /**
     * An earlier auto refresh choice is kept across stop and start.
     */
    public void start() {
        if (setAutoRefreshForNewCall()) {
            autoRefresh();
        } else if (getAutoRefresh()) {
            autoRefresh();
        } else {
            refresh();
        }
    }

    /**
     * Cancels the pending update but keeps mAutoRefresh, so the next start picks up the same mode.
     */
    public void stop() {
        mHandler.removeCallbacks(mUpdateStatsRunnable);
    }

}
