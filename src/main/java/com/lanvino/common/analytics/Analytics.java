/*
 * Static analytics facade. Its send overloads pack an optional value into a Bundle and pass it
 * through sendEvent, and it also offers screen, user-property and collection-enable calls. init
 * must run first to supply the Application; until then the permission check fails and sendEvent
 * returns early. The event, screen and user-property calls do nothing further while ClientConfig
 * reports debug mode, and log what they ignored instead.
 */
package com.lanvino.common.analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.util.Log;

public final class Analytics
{

    private static final String TAG = "Analytics";

    /**
     * Bundle key used by the single-value send overloads. The overloads that take a parameter name
     * use the caller's name instead.
     */
    private static final String KEY_SINGLE_DATA = "DATA";
    public static final String KEY_USER_ID = "USER_ID";

    /**
     * Set by init. While it is null, sendEvent returns early and hasFirebasePermissions reports
     * false.
     */
    private static Application mApplication;

    @Nullable
    private static String encryptId(@Nullable String userId) {
        if (userId == null || userId.trim().isEmpty())
            return null;
        userId = userId.trim();
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < userId.length(); i++) {
            sb.append(userId.charAt(i) + 1);
        }
        return sb.toString();
    }

    /**
     * True only when init has run and the application holds both the WAKE_LOCK and
     * ACCESS_NETWORK_STATE permissions.
     */
    private static boolean hasFirebasePermissions() {
        return mApplication != null &&
                ((ContextCompat.checkSelfPermission(mApplication, "android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(mApplication, "android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED));
    }

    public static void init(Application application) {
        mApplication = application;
    }

    public static void send(@NonNull String eventName) {
        sendEvent(eventName, null);
    }

    /**
     * Example: send("Login", 3) builds a one-entry Bundle with DATA=3 before calling sendEvent.
     */
    public static void send(@NonNull final String eventName, final int value) {
        final Bundle bundle = new Bundle(1);
        bundle.putInt(KEY_SINGLE_DATA, value);
        sendEvent(eventName, bundle);
    }

    public static void send(@NonNull final String eventName, @NonNull final Bundle bundle) {
        sendEvent(eventName, bundle);
    }

    public static void send(
            @NonNull final String eventName,
            @NonNull final String value) {
        final Bundle bundle = new Bundle(1);
        bundle.putString(KEY_SINGLE_DATA, value);
        sendEvent(eventName, bundle);
    }

    public static void send(
            @NonNull final String eventName,
            @NonNull final String paramName,
            final int value) {
        final Bundle bundle = new Bundle(1);
        bundle.putInt(paramName, value);
        sendEvent(eventName, bundle);
    }

    public static void send(
            @NonNull final String eventName,
            @NonNull final String paramName,
            @NonNull final String value) {
        final Bundle bundle = new Bundle(1);
        bundle.putString(paramName, value);
        sendEvent(eventName, bundle);
    }

    /**
     * Checks run in order: debug mode, then a missing Application, and both return early. A
     * missing permission only logs a warning and processing goes on. A null Bundle is replaced
     * with a new one, but a Bundle supplied by the caller is itself modified by the SubEvent
     * entry.
     */
    @SuppressLint("MissingPermission")
    private static void sendEvent(@NonNull final String eventName, @Nullable final Bundle eventParams) {
        if (ClientConfig.get().isDebugMode()) {
            Log.d(TAG, "Ignoring event " + eventName + ":" + eventParams + "\nwhile running in debug mode");
            return;
        }
        if (mApplication == null) {
            Log.e(TAG, "Context not set yet.");
            return;
        }
        if (!hasFirebasePermissions()) {
            Log.w(TAG, "Need WAKE_LOCK and ACCESS_NETWORK_STATE permissions to log Firebase events");
        }
        final Bundle params = eventParams != null ? eventParams : new Bundle();
        params.putString("SubEvent", eventName);
    }

    @SuppressLint("MissingPermission")
    public static void setCollectionEnabled(final boolean enabled) {
        if (!hasFirebasePermissions()) {
            Log.w(TAG, "Need WAKE_LOCK and ACCESS_NETWORK_STATE permissions to enable/disable Firebase event collection");
        }
    }

    @SuppressLint("MissingPermission")
    public static void setCurrentScreen(
            @NonNull final Activity activity,
            @Nullable final String screenName,
            @Nullable final String screenClass) {
        if (ClientConfig.get().isDebugMode()) {
            Log.d(TAG, "Ignoring screen change event " + screenName + ":" + screenClass + "\nwhile running in debug mode");
            return;
        }
        if (!hasFirebasePermissions()) {
            Log.w(TAG, "Need WAKE_LOCK and ACCESS_NETWORK_STATE permissions to set current screen");
        }
        // Screen details go under the Activity, ScreenName and ScreenClass keys, and screenName
        // and screenClass may be null.
        final Bundle params = new Bundle();
        params.putString("Activity", activity.toString());
        params.putString("ScreenName", screenName);
        params.putString("ScreenClass", screenClass);
    }

    @SuppressLint("MissingPermission")
    public static void setUserProperty(@NonNull String propName, @Nullable String value) {
        if (ClientConfig.get().isDebugMode()) {
            Log.d(TAG, "Ignoring user property event " + propName + ":" + value + "\nwhile running in debug mode");
            return;
        }
        // Unlike sendEvent, this method stops when a permission is missing.
        if (!hasFirebasePermissions()) {
            Log.w(TAG, "Need WAKE_LOCK and ACCESS_NETWORK_STATE permissions to set user properties");
            return;
        }
        // For the user ID property, null is accepted, but a blank value such as "  " is rejected
        // with a warning.
        if (KEY_USER_ID.equals(propName)) {
            if (value != null && value.trim().isEmpty()) {
                Log.w(TAG, "User ID must be a non-empty string, or null");
                return;
            }
        }
    }
}
