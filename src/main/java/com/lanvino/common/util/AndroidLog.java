/*
 * Each level method forwards to println with the matching android.util.Log priority, with or
 * without a throwable. println swaps a null tag or message for the text "null", appends the
 * throwable's stack trace after a newline, and returns what the platform's println returns.
 */
package com.lanvino.common.util;

/**
 * Writes straight to the platform log (logcat) only, never to the log files. Used by {@link Log}
 * itself and by code that runs before Log is initialized or while it writes.
 */
public final class AndroidLog {

    private AndroidLog() {
    }

    public static int println(int priority, String tag, String msg, Throwable tr) {
        // Null tag and message become "null" so the platform call always gets real strings.
        String text = msg == null ? "null" : msg;
        if (tr != null) {
            // The stack trace follows the message on its own line, so one log entry carries both.
            text = text + '\n' + android.util.Log.getStackTraceString(tr);
        }
        return android.util.Log.println(priority, tag == null ? "null" : tag, text);
    }

    public static int v(String tag, String msg) {
        return println(android.util.Log.VERBOSE, tag, msg, null);
    }

    public static int d(String tag, String msg) {
        return println(android.util.Log.DEBUG, tag, msg, null);
    }

    public static int d(String tag, String msg, Throwable tr) {
        return println(android.util.Log.DEBUG, tag, msg, tr);
    }

    public static int i(String tag, String msg) {
        return println(android.util.Log.INFO, tag, msg, null);
    }

    public static int i(String tag, String msg, Throwable tr) {
        return println(android.util.Log.INFO, tag, msg, tr);
    }

    public static int w(String tag, String msg) {
        return println(android.util.Log.WARN, tag, msg, null);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return println(android.util.Log.WARN, tag, msg, tr);
    }

    public static int e(String tag, String msg) {
        return println(android.util.Log.ERROR, tag, msg, null);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return println(android.util.Log.ERROR, tag, msg, tr);
    }
}
