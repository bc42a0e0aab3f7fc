package com.lanvino.common.util.statecharts;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lanvino.common.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * A hierarchical state machine (the top state of its states). Build it by creating its states
 * (with the chart or one of its hierarchical states as parent), a start {@link PseudoState} and
 * {@link Transition}s; then {@link #start(StateChartContext)} a context and {@link #dispatch} events
 * to it.
 * <p>
 * Transitions are external: the states from the active leaf up to (not including) the lowest
 * state enclosing both source and target are exited innermost first, the transition action runs,
 * then the states down to the target are entered outermost first. Entering a hierarchical state
 * continues through its start state. Transitions without event are taken as soon as their source
 * is entered; {@link TimeoutEvent} transitions when their source has stayed active that long.
 * Among the transitions of a state, the first added whose event and guard match wins; inner states
 * are asked before outer ones. Events dispatched from inside an action are queued and handled
 * after the current one, in order.
 */
public class Statechart extends HierarchicalState {

    private static final String TAG = "Statechart";
    private static final int MAX_COMPLETION_STEPS = 1000;

    private final WeakReference<Context> mContextRef;
    private final boolean mThreaded;
    private final Object mLock = new Object();
    private final ArrayDeque<Object[]> mQueue = new ArrayDeque<>();
    private boolean mProcessing;
    private ScheduledExecutorService mExecutor;
    private volatile boolean mShutdown;

    /**
     * @param threaded when true, {@link #dispatchAsync} and timeouts run on the chart's own worker
     *                 thread; when false dispatchAsync runs on the caller's thread
     */
    public Statechart(@Nullable Context context, String name, boolean threaded) throws StatechartException {
        super(name, null);
        mContextRef = new WeakReference<>(context);
        mThreaded = threaded;
    }

    public Statechart(String name) throws StatechartException {
        this(null, name, false);
    }

    @Nullable
    public Context getAndroidContext() {
        return mContextRef.get();
    }

    /**
     * Enters the chart: its start state and whatever the transitions without event lead to.
     *
     * @return false when the chart has no start state
     */
    public boolean start(StateChartContext context) {
        synchronized (mLock) {
            if (getStartState() == null) {
                Log.e(TAG, getName() + ": no start state");
                return false;
            }
            context.setActiveState(null);
            mProcessing = true;
            Transition next;
            try {
                next = enterPath(context, null, null, this, null);
            } finally {
                mProcessing = false;
            }
            if (next != null) {
                fire(context, next, null);
            }
            drainQueue();
            return true;
        }
    }

    /**
     * Handles the event now (or, from inside an action, right after the current one).
     *
     * @return whether a transition fired (true as well when the event was queued)
     */
    public boolean dispatch(StateChartContext context, Event event, Parameter param) {
        synchronized (mLock) {
            if (mProcessing) {
                mQueue.add(new Object[]{context, event, param});
                return true;
            }
            boolean fired = handle(context, event, param);
            drainQueue();
            return fired;
        }
    }

    public boolean dispatch(StateChartContext context, Event event) {
        return dispatch(context, event, null);
    }

    /** Dispatches on the chart's worker thread (threaded charts) or at once. */
    public void dispatchAsync(final StateChartContext context, final Event event, final Parameter param) {
        if (!mThreaded) {
            dispatch(context, event, param);
            return;
        }
        ScheduledExecutorService executor = executor();
        if (executor != null) {
            executor.execute(() -> dispatch(context, event, param));
        }
    }

    /** Stops the worker thread and every pending timeout. */
    public void shutdown() {
        synchronized (mLock) {
            mShutdown = true;
            if (mExecutor != null) {
                mExecutor.shutdownNow();
                mExecutor = null;
            }
            mQueue.clear();
        }
    }

    private void drainQueue() {
        Object[] next;
        while ((next = mQueue.poll()) != null) {
            handle((StateChartContext) next[0], (Event) next[1], (Parameter) next[2]);
        }
    }

    private boolean handle(StateChartContext context, Event event, Parameter param) {
        State active = context.getActiveState();
        if (active == null || event == null) {
            return false;
        }
        for (State s = active; s != null; s = s.getParent()) {
            for (Transition t : s.getTransitions()) {
                if (t.getEvent() != null && !(t.getEvent() instanceof TimeoutEvent) && t.matches(event, context, param)) {
                    fire(context, t, param);
                    return true;
                }
            }
        }
        return false;
    }

    private void fire(StateChartContext context, Transition transition, Parameter param) {
        boolean outer = !mProcessing;
        mProcessing = true;
        try {
            Transition t = transition;
            int steps = 0;
            while (t != null) {
                if (++steps > MAX_COMPLETION_STEPS) {
                    Log.e(TAG, getName() + ": transitions without event loop at " + t);
                    return;
                }
                t = take(context, t, param);
            }
        } finally {
            if (outer) mProcessing = false;
        }
    }

    /** Takes one transition; returns the transition without event that follows, if any. */
    private Transition take(StateChartContext context, Transition t, Parameter param) {
        HierarchicalState lca = lowestCommonAncestor(t.getSource(), t.getTarget());
        // exit from the active leaf up to the common ancestor
        State active = context.getActiveState();
        for (State s = active; s != null && s != lca; s = s.getParent()) {
            s.exit(context, param);
        }
        if (t.getAction() != null) {
            t.getAction().execute(context, param);
        }
        return enterPath(context, lca, t.getTarget(), t.getTarget(), param);
    }

    /**
     * Enters the states below `from` down to `target`, then settles in target (start states of
     * hierarchical states are followed). Returns a transition without event to take next.
     */
    private Transition enterPath(StateChartContext context, @Nullable HierarchicalState from, @Nullable State unused,
                                 State target, Parameter param) {
        List<State> path = new ArrayList<>();
        for (State s = target; s != null && s != from; s = s.getParent()) {
            path.add(0, s);
        }
        for (State s : path) {
            s.enter(context, param);
            scheduleTimeouts(context, s);
        }
        State current = target;
        while (current instanceof HierarchicalState) {
            PseudoState start = ((HierarchicalState) current).getStartState();
            if (start == null) {
                Log.e(TAG, getName() + ": hierarchical state " + current + " has no start state");
                context.setActiveState(current);
                return null;
            }
            start.enter(context, param);
            current = start;
        }
        context.setActiveState(current);
        if (current instanceof FinalState) {
            HierarchicalState parent = current.getParent();
            if (parent == this || parent == null) {
                return null;
            }
            return completionOf(context, parent, param);
        }
        Transition completion = completionOf(context, current, param);
        if (completion == null && current instanceof PseudoState) {
            Log.e(TAG, getName() + ": no transition leaves pseudo state " + current);
        }
        return completion;
    }

    @Nullable
    private Transition completionOf(StateChartContext context, State state, Parameter param) {
        for (Transition t : state.getTransitions()) {
            if (t.getEvent() == null && t.matches(null, context, param)) {
                return t;
            }
        }
        return null;
    }

    private void scheduleTimeouts(final StateChartContext context, final State state) {
        for (final Transition t : state.getTransitions()) {
            if (!(t.getEvent() instanceof TimeoutEvent)) continue;
            final Long token = context.entryToken(state);
            ScheduledExecutorService executor = executor();
            if (executor == null) return;
            executor.schedule(() -> {
                synchronized (mLock) {
                    if (mShutdown || token == null || !token.equals(context.entryToken(state)) || !context.isActive(state)) {
                        return;
                    }
                    if (t.matches(t.getEvent(), context, null)) {
                        fire(context, t, null);
                        drainQueue();
                    }
                }
            }, ((TimeoutEvent) t.getEvent()).getTimeout(), TimeUnit.MILLISECONDS);
        }
    }

    @Nullable
    private ScheduledExecutorService executor() {
        synchronized (mLock) {
            if (mShutdown) return null;
            if (mExecutor == null) {
                final String threadName = "Statechart-" + getName();
                ThreadFactory factory = r -> {
                    Thread thread = new Thread(r, threadName);
                    thread.setDaemon(true);
                    return thread;
                };
                mExecutor = Executors.newSingleThreadScheduledExecutor(factory);
            }
            return mExecutor;
        }
    }

    /** The deepest hierarchical state strictly enclosing both states (the chart at worst). */
    static HierarchicalState lowestCommonAncestor(State a, State b) {
        HierarchicalState pa = a.getParent();
        while (pa != null) {
            for (HierarchicalState pb = b.getParent(); pb != null; pb = pb.getParent()) {
                if (pa == pb) return pa;
            }
            pa = pa.getParent();
        }
        return a.getStatechart();
    }
}
