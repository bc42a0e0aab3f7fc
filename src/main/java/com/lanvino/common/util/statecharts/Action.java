package com.lanvino.common.util.statecharts;

/**
 * Work done on entering or leaving a state, or when a transition fires.
 */
public interface Action {
    void execute(StateChartContext context, Parameter param);
}
