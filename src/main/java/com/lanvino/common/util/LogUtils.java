/*
 * Builds one-shot diagnostic entries and writes them through Log, keeping no state between calls,
 * so the methods can be called in any order. The methods that use a context treat a null one in
 * their own way: logGeneralInfo and logNetworkInfo log a warning and return, while logMemoryInfo
 * still logs the process figures. logSettingsToLog walks every ESetting and masks secret-looking
 * names. It passes each other serialized value through prettifyJsonValue and writes the whole list
 * as one multi-line entry, then writes one entry per account.
 */
package com.lanvino.common.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Debug;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.utils.AccountsLog;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Writes diagnostic summaries (build and device, memory, network, settings) to the {@link Log}.
 * Used before sending logs and when a problem is detected.
 */
public final class LogUtils {

    private static final String TAG = "LogUtils";

    /** Names of settings whose values are never written to the log. */
    private static final Pattern SECRET_NAME = Pattern.compile("(?i).*(password|passwd|pwd|secret|token|key|pin).*");

    private LogUtils() {
    }

    /**
     * Debug line tagged with the caller: a String tag is used as is, any other object gives its
     * class's simple name.
     */
    public static void debug(@Nullable Object tagOrOwner, String message) {
        Log.d(tagOf(tagOrOwner), message);
    }

    /**
     * Resolves a tag for debug. Null falls back to this class's own tag. An instance of an
     * anonymous class has an empty simple name, so its full binary name, such as Outer$1, is used
     * instead.
     */
    static String tagOf(@Nullable Object tagOrOwner) {
        if (tagOrOwner == null) return TAG;
        // Checked before Class, so a String or StringBuilder tag is used as text rather than as
        // the name of its type.
        if (tagOrOwner instanceof CharSequence) return tagOrOwner.toString();
        if (tagOrOwner instanceof Class) return ((Class<?>) tagOrOwner).getSimpleName();
        String name = tagOrOwner.getClass().getSimpleName();
        return name.isEmpty() ? tagOrOwner.getClass().getName() : name;
    }

    /** Application, build and device summary. */
    public static void logGeneralInfo(@Nullable Context context) {
        if (context == null) {
            Log.w(TAG, "logGeneralInfo: no context");
            return;
        }
        // All Utils.Build calls and Build fields are read inside one try. A RuntimeException from
        // any of them loses only this line and becomes a warning carrying the exception's message.
        try {
            Log.i(TAG, "General info: " + Utils.Build.getApplicationName(context)
                    + " v" + Utils.Build.getFullVersion(context)
                    + (Utils.Build.isDebug(context) ? " debug" : " release")
                    + ", device " + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL
                    + ", Android " + android.os.Build.VERSION.RELEASE + " (API " + android.os.Build.VERSION.SDK_INT + ")"
                    + ", locale " + Locale.getDefault()
                    + ", pid " + android.os.Process.myPid());
        } catch (RuntimeException e) {
            Log.w(TAG, "logGeneralInfo failed: " + e.getMessage());
        }
    }

    /** System and process memory. */
    public static void logMemoryInfo(@Nullable Context context) {
        // Heap used is total minus free Java heap. Each byte count goes through kb, which
        // truncates, so 1,500 bytes prints as 1 KB.
        Runtime runtime = Runtime.getRuntime();
        StringBuilder sb = new StringBuilder("Memory info: heap used ")
                .append(kb(runtime.totalMemory() - runtime.freeMemory())).append(" of ")
                .append(kb(runtime.totalMemory())).append(", max ").append(kb(runtime.maxMemory()))
                .append(", native heap allocated ").append(kb(Debug.getNativeHeapAllocatedSize()));
        // Without a context, or without the ActivityManager service, only the process figures
        // above are written. Otherwise system availability, the low-memory flag and the per-app
        // memory class are appended.
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(mi);
                sb.append(", system available ").append(kb(mi.availMem))
                        .append(" of ").append(kb(mi.totalMem))
                        .append(", low memory ").append(mi.lowMemory)
                        .append(", memory class ").append(am.getMemoryClass()).append(" MB");
            }
        }
        Log.i(TAG, sb.toString());
    }

    /** Active network and its state. */
    @SuppressLint("MissingPermission")
    public static void logNetworkInfo(@Nullable Context context) {
        if (context == null) {
            Log.w(TAG, "logNetworkInfo: no context");
            return;
        }
        try {
            // A missing ConnectivityManager is treated like having no active network rather than
            // as an error.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            if (info == null) {
                Log.i(TAG, "Network info: no active network");
            } else {
                // The subtype is appended after a slash only when it is non-empty, giving for
                // example MOBILE/LTE, while WIFI with an empty subtype prints alone.
                Log.i(TAG, "Network info: " + info.getTypeName()
                        + (info.getSubtypeName() != null && !info.getSubtypeName().isEmpty() ? "/" + info.getSubtypeName() : "")
                        + ", connected " + info.isConnected() + ", roaming " + info.isRoaming()
                        + ", state " + info.getDetailedState());
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "logNetworkInfo failed: " + e.getMessage());
        }
    }

    /** Threads of the process, for hang and leak analysis. */
    public static void logDebugInfo() {
        // activeCount is an estimate for the current thread's group, while the loop below lists
        // every live thread from getAllStackTraces, so the two counts can differ.
        Log.i(TAG, "Debug info: threads " + Thread.activeCount()
                + ", global allocs " + Debug.getGlobalAllocCount()
                + ", debugger connected " + Debug.isDebuggerConnected());
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            Log.d(TAG, "  thread " + thread.getName() + " [" + thread.getState() + "]"
                    + (thread.isDaemon() ? " daemon" : ""));
        }
    }

    /** Count of classes the runtime has loaded. */
    public static void logLoadedClasses() {
        Log.i(TAG, "Loaded classes: " + Debug.getLoadedClassCount());
    }

    /**
     * Every setting with its value (secret ones masked), then each account's summary.
     */
    public static void logSettingsToLog(@NonNull Context context, @NonNull Settings settings, @Nullable List<Account> accounts) {
        StringBuilder sb = new StringBuilder("Settings:");
        // A failure reading or serializing one setting writes only its exception's simple name in
        // angle brackets, and the loop moves on to the next setting.
        for (ESetting setting : ESetting.values()) {
            sb.append("\n    ").append(setting.name()).append(": ");
            try {
                AbstractSettingValue value = settings.getSettingValue(setting);
                if (value == null) {
                    sb.append("null");
                } else if (SECRET_NAME.matcher(setting.name()).matches()) {
                    sb.append("*****");
                } else {
                    sb.append(prettifyJsonValue(value.serialize()));
                }
            } catch (RuntimeException e) {
                sb.append("<").append(e.getClass().getSimpleName()).append(">");
            }
        }
        Log.i(TAG, sb.toString());
        // A null account list skips the account entries; the settings entry above is written
        // either way.
        if (accounts != null) {
            for (Account account : accounts) {
                Log.i(TAG, AccountsLog.getAccountInfo(account, context));
            }
        }
    }

    /**
     * A serialized (JSON) setting value made readable: a JSON string loses its quotes, other JSON
     * is written compactly, text that is not JSON is returned as is.
     */
    public static String prettifyJsonValue(@Nullable String json) {
        // Examples: the serialized text "abc" with its quotes gives abc, 42 stays 42, and an
        // object with spaces comes back without them. A null argument gives the word null, and
        // text the parser rejects is returned unchanged.
        if (json == null) return "null";
        try {
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonPrimitive()) {
                JsonPrimitive primitive = element.getAsJsonPrimitive();
                return primitive.isString() ? primitive.getAsString() : primitive.toString();
            }
            return element.toString();
        } catch (RuntimeException e) {
            return json;
        }
    }

    /**
     * Integer division truncates, so anything under 1024 bytes prints as 0 KB.
     */
    private static String kb(long bytes) {
        return (bytes / 1024) + " KB";
    }
}
