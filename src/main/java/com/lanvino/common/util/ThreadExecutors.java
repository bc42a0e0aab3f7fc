/*
 * Gives static entry points for running work on the main thread, on two background thread pools,
 * or after a delay on a dedicated handler thread, all built once in the static initializer. Both
 * pools share one thread factory that lowers each worker to background priority and names it from
 * a running counter. Methods marked @CheckResult report whether the task was accepted.
 * scheduleWork and scheduleWorkWithDelay instead pass a rejection to CrashInDebug and return
 * nothing.
 */
package com.lanvino.common.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Service providing Threading features.
 * */
public final class ThreadExecutors {
	private static final String TAG = "ThreadExecutors";

	private static final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();

	private static final int MAJOR_MULTIPLIER = 4;
	private static final int MINOR_MULTIPLIER = 2;
	private static final int AUTO_KILL_SECONDS = 15;
	
	private static final HandlerThread handlerThread = new HandlerThread("ThreadExecutorsHandler");
	private static final Handler handler;
	private static final Handler foregroundTasks;
	private static final Executor lightBackgroundTasks;
	private static final Executor heavyBackgroundTasks;
	
	private ThreadExecutors() {}

	/**
	 * Schedule a task in the foreground.
	 */
	@CheckResult
	public static boolean scheduleForegroundWork(@NonNull Runnable runnable) {
		// Handler.post returns false when the main looper cannot take the message, typically
		// because it is quitting.
		return foregroundTasks.post(runnable);
	}

	/**
	 * Schedule a task in the foreground after a delay in milliseconds.
	 */
	@CheckResult
	public static boolean scheduleForegroundWork(@NonNull Runnable runnable, int delay) {
		return foregroundTasks.postDelayed(runnable, delay);
	}

	/**
	 * Schedule a task on the heavy-weight background pool.
	 */
	@CheckResult
	public static boolean scheduleHeavyWork(@NonNull Runnable runnable) {
	    // A rejected task is logged and reported as false rather than thrown to the caller.
	    try {
            heavyBackgroundTasks.execute(runnable);
            return true;
	    } catch (RejectedExecutionException e) {
	        Log.w(TAG, "Failed to execute task on heavy-weight background scheduler", e);
	        return false;
	    }
	}

	/**
	 * Schedule a task on the light-weight background pool.
	 */
	@CheckResult
	public static boolean scheduleLightWork(@NonNull Runnable runnable) {
        try {
            lightBackgroundTasks.execute(runnable);
            return true;
        } catch (RejectedExecutionException e) {
            Log.w(TAG, "Failed to execute task on light-weight background scheduler", e);
            return false;
        }
	}

    public static void scheduleWork(@NonNull Runnable runnable) {
        try {
            lightBackgroundTasks.execute(runnable);
        } catch (RejectedExecutionException e) {
            CrashInDebug.with(TAG, e);
        }
    }

    /**
     * All delayed tasks run on the single handler thread, so they execute one at a time in
     * due-time order.
     */
    public static void scheduleWorkWithDelay(int delayMs, @NonNull Runnable runnable) {
        boolean isScheduled = handler.postDelayed(runnable, delayMs);
        if (!isScheduled) {
            CrashInDebug.with(TAG, "Could not place task on queue.");
        }
    }

	private static final class PriorityThreadFactory implements ThreadFactory {
	    private static final String TAG = "PriorityThreadFactory";

	    private static int threadCounter = 1;

	    private final int mThreadPriority;

	    private PriorityThreadFactory(int threadPriority) {
	        mThreadPriority =  threadPriority;
	    }

	    @Override
		public Thread newThread(@NonNull Runnable runnable) {
            // Process.setThreadPriority(int) affects the calling thread, so it must run inside the
            // new thread before the task. If it fails, the failure is logged and the task still
            // runs.
            Runnable wrapperRunnable = () -> {
                try {
                    android.os.Process.setThreadPriority(mThreadPriority);
                } catch (Throwable t) {
                    Log.w(TAG, "Failed to set thread priority [" + mThreadPriority + "] to "
                        + Thread.currentThread().getName(), t);
                }
                runnable.run();
            };
			final int threadNumber;
			// The counter is static and shared by both pools, so the class lock keeps thread
			// numbers unique when workers are created concurrently.
			synchronized (PriorityThreadFactory.class) {
				threadNumber = threadCounter++;
			}
			Thread wrapperThread = new Thread(wrapperRunnable, "ExecutorPriorityThread_" + threadNumber);
			// Daemon threads do not keep the process's VM alive on their own.
			wrapperThread.setDaemon(true);
	        return wrapperThread;
		}
	}

	static {
	    final PriorityThreadFactory priorityThreadFactory = new PriorityThreadFactory(
	    	android.os.Process.THREAD_PRIORITY_BACKGROUND
	    );

        foregroundTasks = new Handler(Looper.getMainLooper());
	    // On a 4-core device the light pool has 4 core threads and a 30-second keep-alive (15 ×
	    // 2). Tasks that find every core thread busy wait in the unbounded queue.
	    lightBackgroundTasks = new ThreadPoolExecutor(
	    	NUMBER_OF_CORES, (NUMBER_OF_CORES * MAJOR_MULTIPLIER), (AUTO_KILL_SECONDS * 2),
	    	TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), priorityThreadFactory
	    );
	    
        // On 4 cores the heavy pool likewise has 4 core threads, with a 60-second keep-alive (15 ×
        // 4).
        heavyBackgroundTasks = new ThreadPoolExecutor(
	    	NUMBER_OF_CORES, (NUMBER_OF_CORES * MINOR_MULTIPLIER), (AUTO_KILL_SECONDS * 4),
	    	TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), priorityThreadFactory
	    );

        // The thread must be started before getLooper(), which returns null for a thread that is
        // not alive.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
	}
}
