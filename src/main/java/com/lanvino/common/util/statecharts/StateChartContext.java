package com.lanvino.common.util.statecharts;

import java.util.HashMap;
import java.util.Map;

/**
 * The run-time data of one run of a statechart: which leaf state is active, plus whatever the
 * subclass keeps for its actions and guards. One chart definition can run several contexts.
 */
public class StateChartContext {

    private State mActiveState;
    private final Map<State, Long> mEnteredAt = new HashMap<>();
    private long mGeneration;

    protected StateChartContext() {
    }

    /** The active leaf state, null before start or after the chart finished. */
    public synchronized State getActiveState() {
        return mActiveState;
    }

    /** Whether the state or one of its sub-states is active. */
    public synchronized boolean isActive(State state) {
        for (State s = mActiveState; s != null; s = s.getParent()) {
            if (s == state) return true;
        }
        return false;
    }

    /** Whether the run reached a final state of the chart itself. */
    public synchronized boolean isFinished() {
        return mActiveState instanceof FinalState && mActiveState.getParent() instanceof Statechart;
    }

    synchronized void setActiveState(State state) {
        mActiveState = state;
    }

    synchronized void entered(State state) {
        mEnteredAt.put(state, ++mGeneration);
    }

    synchronized void exited(State state) {
        mEnteredAt.remove(state);
    }

    /** Identifies one stay in a state, so that a timer of an earlier stay can tell it is stale. */
    synchronized Long entryToken(State state) {
        return mEnteredAt.get(state);
    }
}
