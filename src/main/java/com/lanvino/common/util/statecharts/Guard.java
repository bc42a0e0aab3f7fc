package com.lanvino.common.util.statecharts;

/**
 * Condition a transition needs, besides its event, to fire.
 */
public interface Guard {
    boolean check(StateChartContext context, Parameter param);
}
