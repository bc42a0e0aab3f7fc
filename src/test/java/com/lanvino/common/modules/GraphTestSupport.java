package com.lanvino.common.modules;

import android.os.Looper;

import com.lanvino.common.ControllerAndSipStackInitializer;
import com.lanvino.common.modules.framework.ComponentLifecycle;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Waiting and clean-up helpers shared by the graph tests. */
final class GraphTestSupport {

    private GraphTestSupport() {
    }

    /** Polls the condition for up to 20 s, running the main looper in between. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("Interrupted while waiting for " + what);
            }
        }
    }

    /**
     * Takes down what the application's start-up brought up, the way BriaApplication's own
     * tear-down does, so the next test starts from an empty graph.
     */
    static void tearDownGraph() {
        NoncriticalComponentsInitializer.INSTANCE.shutdown();
        if (BriaGraph.INSTANCE.isInitialized()) {
            BriaGraph.INSTANCE.getAppLifetimeReceivers().unregister();
        }
        ControllerAndSipStackInitializer.INSTANCE.destroy();
        BriaGraph.INSTANCE.shutdown();
        ComponentLifecycle.INSTANCE.clearAll();
    }
}
