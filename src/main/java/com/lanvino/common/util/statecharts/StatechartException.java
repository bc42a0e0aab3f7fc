package com.lanvino.common.util.statecharts;

/**
 * A statechart was built or used wrongly (e.g. a transition between states of different charts, a
 * hierarchical state without a start state).
 */
public class StatechartException extends Exception {
    public StatechartException(String message) {
        super(message);
    }

    public StatechartException(String message, Throwable cause) {
        super(message, cause);
    }
}
