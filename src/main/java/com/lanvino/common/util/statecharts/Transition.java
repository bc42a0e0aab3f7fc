package com.lanvino.common.util.statecharts;

/**
 * A transition from one state to another of the same chart. It fires when the dispatched event
 * matches its event (a transition without event fires as soon as its source is entered, a
 * {@link TimeoutEvent} when the source has been active that long) and its guard, if any, holds.
 */
public class Transition {

    private final State mSource;
    private final State mTarget;
    private final Event mEvent;
    private final Guard mGuard;
    private final Action mAction;

    public Transition(State source, State target, Event event, Guard guard, Action action)
            throws StatechartException {
        if (source == null || target == null) {
            throw new StatechartException("Transition needs a source and a target");
        }
        if (source.getStatechart() != target.getStatechart()) {
            throw new StatechartException("Transition " + source + " -> " + target + " crosses statecharts");
        }
        if (source instanceof FinalState) {
            throw new StatechartException("No transition may leave final state " + source);
        }
        mSource = source;
        mTarget = target;
        mEvent = event;
        mGuard = guard;
        mAction = action;
        source.addTransition(this);
    }

    public Transition(State source, State target, Event event) throws StatechartException {
        this(source, target, event, null, null);
    }

    public Transition(State source, State target, Event event, Action action) throws StatechartException {
        this(source, target, event, null, action);
    }

    public Transition(State source, State target) throws StatechartException {
        this(source, target, null, null, null);
    }

    public State getSource() {
        return mSource;
    }

    public State getTarget() {
        return mTarget;
    }

    public Event getEvent() {
        return mEvent;
    }

    public Guard getGuard() {
        return mGuard;
    }

    public Action getAction() {
        return mAction;
    }

    boolean matches(Event event, StateChartContext context, Parameter param) {
        if (mEvent == null) {
            if (event != null) return false;
        } else if (event == null || !mEvent.equals(event, context, param)) {
            return false;
        }
        return mGuard == null || mGuard.check(context, param);
    }

    @Override
    public String toString() {
        return mSource + " --" + (mEvent != null ? mEvent : "") + "--> " + mTarget;
    }
}
