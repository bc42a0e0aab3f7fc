/*
 * Exercises the statechart engine: states, pseudo-states and transitions attach to a parent
 * through their constructors, start enters the initial state, and dispatch runs events against a
 * context holding the active state. The tests check entry, exit and action order across a nested
 * state, guard choice between transitions on one event, and a timeout transition.
 */
package com.lanvino.common.util.statecharts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatechartTest {

    /**
     * Context that records each action's label in order, so the full sequence can be compared at
     * the end.
     */
    static class Ctx extends StateChartContext {
        final List<String> trace = new ArrayList<>();
    }

    /**
     * The cast requires the context passed to start and dispatch to be a Ctx.
     */
    static Action log(String what) {
        return (context, param) -> ((Ctx) context).trace.add(what);
    }

    @Test
    public void startEntersInitialStateAndEventsRunTransitionsInOrder() throws Exception {
        Statechart chart = new Statechart(null, "reg", false);
        PseudoState start = new PseudoState("start", chart, PseudoState.PSEUDOSTATE_START);
        State idle = new State("idle", chart, log("enter idle"), null, log("exit idle"));
        HierarchicalState online = new HierarchicalState("online", chart, log("enter online"), null, log("exit online"));
        PseudoState onlineStart = new PseudoState("onlineStart", online, PseudoState.PSEUDOSTATE_START);
        State registering = new State("registering", online, log("enter registering"), null, log("exit registering"));
        State registered = new State("registered", online, log("enter registered"), null, null);
        // An eventless transition from a start pseudo-state names the state entered first, for the
        // chart and for online alike.
        new Transition(start, idle);
        new Transition(onlineStart, registering);
        Event login = new Event("login");
        Event ok = new Event("ok");
        Event logout = new Event("logout");
        new Transition(idle, online, login, log("action login"));
        new Transition(registering, registered, ok);
        new Transition(online, idle, logout); // from the parent: applies to every sub-state

        Ctx ctx = new Ctx();
        assertTrue(chart.start(ctx));
        assertSame(idle, ctx.getActiveState());

        assertFalse(chart.dispatch(ctx, ok, null)); // not handled in idle
        // A distinct Event instance named login still fires the transition, so events are not
        // matched by identity.
        assertTrue(chart.dispatch(ctx, new Event("login"), null));
        assertSame(registering, ctx.getActiveState());
        // Entering online also enters its initial sub-state, and online counts as active as the
        // leaf's parent.
        assertTrue(ctx.isActive(online));

        assertTrue(chart.dispatch(ctx, ok, null));
        assertSame(registered, ctx.getActiveState());

        assertTrue(chart.dispatch(ctx, logout, null));
        assertSame(idle, ctx.getActiveState());

        // The source's exit runs before the transition action, then entry goes from outer state
        // inward; registered has no exit action, so logout traces only online's exit before idle's
        // entry.
        List<String> expected = new ArrayList<>();
        expected.add("enter idle");
        expected.add("exit idle");
        expected.add("action login");
        expected.add("enter online");
        expected.add("enter registering");
        expected.add("exit registering");
        expected.add("enter registered");
        expected.add("exit online");
        expected.add("enter idle");
        assertEquals(expected, ctx.trace);
    }

    @Test
    public void guardDecidesBetweenTransitions() throws Exception {
        Statechart chart = new Statechart("guarded");
        PseudoState start = new PseudoState("start", chart, PseudoState.PSEUDOSTATE_START);
        State a = new State("a", chart);
        State b = new State("b", chart);
        State c = new State("c", chart);
        new Transition(start, a);
        Event go = new Event("go");
        // Both transitions answer go; the guard rejects Flag(false), so the unguarded transition
        // to c fires.
        new Transition(a, b, go, (context, param) -> param instanceof Flag && ((Flag) param).value, null);
        new Transition(a, c, go, null, null);

        StateChartContext ctx = new StateChartContext();
        chart.start(ctx);
        chart.dispatch(ctx, go, new Flag(false));
        assertSame(c, ctx.getActiveState());
    }

    @Test
    public void timeoutTransitionFiresWhenStateStaysActive() throws Exception {
        Statechart chart = new Statechart(null, "timer", true);
        PseudoState start = new PseudoState("start", chart, PseudoState.PSEUDOSTATE_START);
        State waiting = new State("waiting", chart);
        State expired = new State("expired", chart);
        new Transition(start, waiting);
        // The 50 ms timeout fires asynchronously, so the loop polls real time for up to 5 s;
        // shutdown then stops the chart.
        new Transition(waiting, expired, new TimeoutEvent(50));
        StateChartContext ctx = new StateChartContext();
        chart.start(ctx);
        long deadline = System.currentTimeMillis() + 5000;
        while (ctx.getActiveState() != expired && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertSame(expired, ctx.getActiveState());
        chart.shutdown();
    }

    static class Flag extends Parameter {
        final boolean value;

        Flag(boolean value) {
            this.value = value;
        }
    }
}
