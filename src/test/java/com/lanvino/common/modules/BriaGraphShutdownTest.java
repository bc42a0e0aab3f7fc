/*
 * Robolectric tests of BriaGraph.INSTANCE, a shared graph that makes a member on its first get,
 * hands out the same instance afterwards and closes registered components at shutdown, last
 * registered first. Because the graph outlives each test, tearDown shuts it down every time so the
 * next test starts with no members made. The tests cover close order for a dependent pair,
 * once-only closing of registered callbacks, and rebuilding members after shutdown.
 */
package com.lanvino.common.modules;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A component registered for shutdown is closed when the graph shuts down, in reverse order of
 * registration, so a component is closed while the components it was made from are still alive.
 */
@RunWith(RobolectricTestRunner.class)
public class BriaGraphShutdownTest {

    @After
    public void tearDown() {
        // This also runs when a test failed before its own shutdown call; a shutdown after one
        // already done closes nothing again, as the once-only test shows.
        BriaGraph.INSTANCE.shutdown();
    }

    @Test
    public void componentMadeFromAnotherIsClosedFirst() {
        // B is requested before A, yet b.getA() is the very instance getA() returns next, so the A
        // made for B is the graph's A.
        BriaGraph.BDependsOnA b = BriaGraph.INSTANCE.getBDependsOnA();
        BriaGraph.A a = BriaGraph.INSTANCE.getA();
        assertSame(a, b.getA());
        assertSame(b, BriaGraph.INSTANCE.getBDependsOnA());
        assertFalse(a.isShutDown());
        assertFalse(b.isShutDown());

        BriaGraph.INSTANCE.shutdown();

        assertTrue(a.isShutDown());
        assertTrue(b.isShutDown());
        // Only the relative order is checked: a lower number for B means B was closed earlier.
        assertTrue("B must be closed before A", b.getShutdownOrder() < a.getShutdownOrder());
        // B records whether its A was still open at the moment B was closed.
        assertTrue(b.getAWasAliveAtShutdown());
    }

    @Test
    public void registeredComponentsAreClosedLastFirstAndOnlyOnce() {
        List<String> closed = new ArrayList<>();
        for (String name : new String[]{"first", "second", "third"}) {
            // The lambda returns Unit.INSTANCE because the callback is a Kotlin function type;
            // registerForShutdown returns the object it was given, which assertSame checks.
            String registered = BriaGraph.INSTANCE.registerForShutdown(name, it -> {
                closed.add(it);
                return Unit.INSTANCE;
            });
            assertSame(name, registered);
        }

        BriaGraph.INSTANCE.shutdown();
        // Registered first, second, third; closed third, second, first.
        assertEquals(Arrays.asList("third", "second", "first"), closed);

        // A second shutdown adds nothing, so the list stays at 3 and each registration is closed
        // only once.
        BriaGraph.INSTANCE.shutdown();
        assertEquals(3, closed.size());
    }

    @Test
    public void membersAreMadeAgainAfterShutdown() {
        BriaGraph.A before = BriaGraph.INSTANCE.getA();
        assertTrue(BriaGraph.INSTANCE.isCreated("a"));

        BriaGraph.INSTANCE.shutdown();

        assertFalse(BriaGraph.INSTANCE.isCreated("a"));
        BriaGraph.A after = BriaGraph.INSTANCE.getA();
        // After shutdown the graph has forgotten its old A, so the next get makes a new instance
        // that is not shut down.
        assertNotSame(before, after);
        assertFalse(after.isShutDown());
    }
}
