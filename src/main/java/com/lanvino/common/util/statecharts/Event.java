package com.lanvino.common.util.statecharts;

/**
 * Trigger of transitions. A transition fires for a dispatched event when its own event
 * {@link #equals(Event, StateChartContext, Parameter) matches} it; by default events match when
 * they have the same name (the class's simple name unless given).
 */
public class Event {

    private final String mName;

    public Event() {
        mName = null;
    }

    public Event(String name) {
        mName = name;
    }

    public String getName() {
        return mName != null ? mName : getClass().getSimpleName();
    }

    /**
     * Whether this (a transition's trigger) matches the dispatched event.
     */
    public boolean equals(Event aEvent, StateChartContext aContext, Parameter aParam) {
        return aEvent != null && getName().equals(aEvent.getName());
    }

    @Override
    public String toString() {
        return getName();
    }
}
