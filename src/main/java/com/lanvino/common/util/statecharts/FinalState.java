package com.lanvino.common.util.statecharts;

/**
 * Reaching it completes its parent; reaching the chart's own final state ends the run.
 */
public class FinalState extends State {
    public FinalState(String name, HierarchicalState parent) throws StatechartException {
        super(name, parent);
    }
}
