/*
 * Static stopwatch for nested timings. start pushes a label and System.nanoTime() onto two
 * parallel lists, and tick pops the newest pair and logs the elapsed milliseconds. counter holds
 * the stack depth and indexes both lists, so each tick ends the most recent unmatched start. start
 * and tick are synchronized on the class so the counter and lists change together. setVerbose adds
 * extra debug lines, and tag swaps the log tag, with null falling back to "PerfTimer".
 */
package com.lanvino.common.util.timer;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.util.Log;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class PerfTimer
{
    private final static String TAG = "PerfTimer";

    private PerfTimer(){}

    private static final List<Long> times = Collections.synchronizedList(new LinkedList<Long>());
    private static final List<String> events = Collections.synchronizedList(new LinkedList<String>());
    private static final AtomicInteger counter = new AtomicInteger(0);
    private static final AtomicBoolean verbose = new AtomicBoolean(false);
    private static final AtomicReference<String> tag = new AtomicReference<>(TAG);

    public static void setVerbose(boolean mode)
    {
        boolean previous = verbose.getAndSet(mode);
        if (previous != mode)
            Log.d(tag.get(), "Verbose mode turned " + (mode ? "on" : "off"));
    }

    public static synchronized void start(@Nullable final String event)
    {
        // Incremented before the adds, so once they finish the list size equals counter.
        int cnt = counter.incrementAndGet();
        if (verbose.get())
            Log.d(tag.get(), "Tracking started for '" + event + "'. Now tracking " + cnt + " points");
        events.add(event);
        times.add(System.nanoTime());
    }

    public static void stop()
    {
        // Always throws; callers must end timings with tick().
        throw new IllegalStateException("Can't use #stop() yet, use #tick()");
    }

    public static void tag(@Nullable String newTag)
    {
        String oldTag = tag.getAndSet(newTag == null ? TAG : newTag);
        if (verbose.get() && !TextUtils.equals(oldTag, newTag))
            Log.d(tag.get(), "Tag changed to " + tag.get());
    }

    public static synchronized void tick()
    {
        // A tick with nothing started returns without logging, unless verbose is on.
        if (counter.get() == 0)
        {
            if (verbose.get())
                Log.d(tag.get(), "No events to stop tracing");
            return;
        }

        // The decremented value is the index of the newest entry: after two starts counter is 2,
        // so this tick reads index 1.
        int position = counter.decrementAndGet();

        String event = events.get(position);
        events.remove(position);

        long since = System.nanoTime() - times.get(position);
        times.remove(position);
        // Nanoseconds divided by 1E06 and floored, e.g. 2,500,000 ns gives "2ms".
        String duration = (int)Math.floor(since / 1E06) + "ms";

        if (verbose.get())
            Log.d(tag.get(), "Stopped tracking '" + event + "'. Time took: " + duration + ". Event counter is now at " + position);

        Log.d(tag.get(), "'" + event  + "': " + duration);
    }
}
