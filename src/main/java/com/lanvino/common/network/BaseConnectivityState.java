/*
 * Base state for the network module's state machine. Every connectivity event handler and
 * onTimeout is empty, so subclasses override only the events they react to. onEnter in any form
 * marks the state alive. CreateTimer starts one-shot timers whose TimeoutTask is bound to this
 * state, and onExit cancels them all and clears the alive flag, so onExit must run whenever the
 * machine leaves the state.
 */
package com.lanvino.common.network;

import com.lanvino.common.util.Log;
import com.lanvino.common.util.timer.ITimerTask;
import com.lanvino.common.util.timer.TimeoutTask;

import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseConnectivityState implements IConnectivityEvents, ITimerTask {

    private static final String LOG_TAG = "BaseConnectivityState";

    public NetworkModule.EStates type = null;

    /**
     * Copy-on-write lets onExit iterate while timers are added from another thread, without a
     * ConcurrentModificationException.
     */
    CopyOnWriteArrayList<Timer> _timers = new CopyOnWriteArrayList<Timer>();

    boolean _alive = false;

    Timer CreateTimer(final String name, long milliseconds)
    {
        // Each java.util.Timer runs its own named background thread, which stays until it is
        // cancelled in onExit.
        Timer t = new Timer(name);
        t.schedule(new TimeoutTask(this), milliseconds);
        _timers.add(t);
        return t;
    }

    public boolean onEnter(final String enterObj)
    {
        _alive = true;
        return true;
    }

    public boolean onEnter()
    {
        _alive = true;
        return true;
    }

    public boolean onEnter(boolean bool)
    {
        _alive = true;
        return true;
    }

    @Override
    public void onTimeout()
    {
    }

    @Override
    public void onConnectedWifi()
    {
    }

    @Override
    public void onConnectedCell(INetworkObserver.EMobileType emt)
    {
    }

    @Override
    public void onDisconnected()
    {
    }

    @Override
    public void onCell(INetworkObserver.EMobileType emt)
    {
    }

    @Override
    public void onCellDisconnected()
    {
    }

    @Override
    public void onSuspended() {
    }

    @Override
    public void onPowerOff() {
    }

    /**
     * Skipping this leaves timer threads running that can still fire into a state that is no
     * longer current.
     */
    void onExit()
    {
        if(!_timers.isEmpty())
        {
            for(Timer tmr : _timers)
            {
                tmr.cancel();
            }
            // Cleared after cancelling, so a state object that is entered again starts with no
            // stale timers.
            _timers.clear();
            Log.i(LOG_TAG, "Clear all timers: " + this.getClass().getSimpleName());
        }
        _alive = false;
    }
}
