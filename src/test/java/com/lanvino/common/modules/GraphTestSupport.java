package com.lanvino.common.modules;

import com.lanvino.voip.VoipTestSupport;

import java.util.function.BooleanSupplier;

/** Waiting and clean-up helpers shared by the graph tests (those of the start path). */
final class GraphTestSupport {

    private GraphTestSupport() {
    }

    /** Polls the condition for up to 20 s, running the main looper in between. */
    static void waitFor(String what, BooleanSupplier condition) {
        VoipTestSupport.waitFor(what, condition);
    }

    /**
     * Takes down what the application's start-up brought up, the way BriaApplication's own
     * tear-down does, so the next test starts from an empty graph.
     */
    static void tearDownGraph() {
        VoipTestSupport.tearDownGraph();
    }
}
