/*
 * Models a state as a node in a tree of states. The constructor links each state to its parent,
 * and only a Statechart may be the root. getStatechart and depth both walk up the parent links.
 * enter and exit run the state's actions and report the entry and exit to the context, which keeps
 * one token per stay in a state.
 */
package com.lanvino.common.util.statecharts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A simple state: entry action on entering, do action right after, exit action on leaving; the
 * transitions that leave it are added by {@link Transition}'s constructor.
 */
public class State {

    private final String mName;
    private final HierarchicalState mParent;
    private final Action mEntryAction;
    private final Action mDoAction;
    private final Action mExitAction;
    private final List<Transition> mTransitions = new ArrayList<>();

    public State(String name, HierarchicalState parent, Action entryAction, Action doAction, Action exitAction)
            throws StatechartException {
        // Only the chart itself may have no parent. Any other state is rejected before it is
        // stored or registered, so no half-built state joins a tree.
        if (parent == null && !(this instanceof Statechart)) {
            throw new StatechartException("State " + name + " needs a parent");
        }
        mName = name;
        mParent = parent;
        mEntryAction = entryAction;
        mDoAction = doAction;
        mExitAction = exitAction;
        // The state is listed in its parent before any subclass constructor body runs; for
        // example, PseudoState sets its type after this point.
        if (parent != null) {
            parent.addSubstate(this);
        }
    }

    public State(String name, HierarchicalState parent) throws StatechartException {
        this(name, parent, null, null, null);
    }

    public String getName() {
        return mName;
    }

    public HierarchicalState getParent() {
        return mParent;
    }

    /** The chart this state belongs to. */
    public Statechart getStatechart() {
        // The cast holds because the constructor lets only a Statechart be parentless, so the top
        // of any chain is a Statechart.
        State s = this;
        while (s.getParent() != null) s = s.getParent();
        return (Statechart) s;
    }

    public List<Transition> getTransitions() {
        return Collections.unmodifiableList(mTransitions);
    }

    void addTransition(Transition transition) {
        mTransitions.add(transition);
    }

    /** Depth below the chart (the chart is 0). */
    int depth() {
        // For a state whose parent is the chart, the loop counts once and gives 1.
        int d = 0;
        for (State s = mParent; s != null; s = s.getParent()) d++;
        return d;
    }

    void enter(StateChartContext context, Parameter param) {
        // The context records the entry before the entry action runs, so the action can already
        // read this stay's entry token.
        context.entered(this);
        if (mEntryAction != null) mEntryAction.execute(context, param);
        if (mDoAction != null) mDoAction.execute(context, param);
    }

    void exit(StateChartContext context, Parameter param) {
        if (mExitAction != null) mExitAction.execute(context, param);
        // The token is removed only after the exit action, so the exit action still sees it.
        context.exited(this);
    }

    @Override
    public String toString() {
        return mName;
    }
}
