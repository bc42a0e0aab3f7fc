package com.lanvino.common.util.statecharts;

/**
 * Trigger of a transition that fires by itself when its source state has been active for the
 * given time.
 */
public class TimeoutEvent extends Event {

    private final long mTimeoutMillis;

    public TimeoutEvent(long timeoutMillis) {
        super("Timeout(" + timeoutMillis + ")");
        mTimeoutMillis = timeoutMillis;
    }

    public long getTimeout() {
        return mTimeoutMillis;
    }

    /** A timeout only matches itself: each timeout transition has its own timer. */
    @Override
    public boolean equals(Event aEvent, StateChartContext aContext, Parameter aParam) {
        return aEvent == this;
    }
}
