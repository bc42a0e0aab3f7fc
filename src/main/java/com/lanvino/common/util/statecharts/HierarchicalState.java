package com.lanvino.common.util.statecharts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A state made of sub-states. Entering it enters its start state (a {@link PseudoState} of type
 * START), whose transition leads to the sub-state to rest in.
 */
public class HierarchicalState extends State {

    private PseudoState mStartState;
    private final List<State> mSubstates = new ArrayList<>();

    public HierarchicalState(String name, HierarchicalState parent, Action entryAction, Action doAction,
                             Action exitAction) throws StatechartException {
        super(name, parent, entryAction, doAction, exitAction);
    }

    public HierarchicalState(String name, HierarchicalState parent) throws StatechartException {
        super(name, parent);
    }

    public PseudoState getStartState() {
        return mStartState;
    }

    public List<State> getSubstates() {
        return Collections.unmodifiableList(mSubstates);
    }

    void setStartState(PseudoState start) throws StatechartException {
        if (mStartState != null) {
            throw new StatechartException(getName() + " already has a start state");
        }
        mStartState = start;
    }

    void addSubstate(State state) {
        mSubstates.add(state);
    }
}
