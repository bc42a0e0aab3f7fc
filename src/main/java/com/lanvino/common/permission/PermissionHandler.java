/*
 * Static helpers for runtime permissions: checking grants, keeping the contacts never-ask setting
 * in step with request results, and telling registered observers that a permission request is
 * wanted. Contacts read and write are treated as one group backed by the single
 * ContactPermissionNeverAsk setting. Any other permission has no setting, so the setting-based
 * methods do nothing or return false for it. Observers live in one static delegate shared across
 * the process.
 */
package com.lanvino.common.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.observers.IPermissionObserver;
import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.util.SyncObservableDelegate;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashSet;
import java.util.Set;

public class PermissionHandler {

    private static final String TAG = "PermissionHandler";

    /**
     * Static, so registrations last for the life of the process and are shared by every caller of
     * notify.
     */
    private static SyncObservableDelegate<IPermissionObserver> observers = new SyncObservableDelegate<>();

    /**
     * Checks if permission is granted for the application
     */
    @CheckResult
    public static boolean checkPermission(@NonNull Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sets a setting according this: if checkSelfPermission returns true, then corresponding preference is set to false.
     */
    public static void setPermissionSetting(@NonNull Context context, @NonNull String permission, @NonNull Settings settings) {
        // Only the two contact permissions map to a setting, so for any other permission this
        // method does nothing.
        ESetting setting = matchPermissionWithSetting(permission);
        if (setting != null) {

            if (checkPermission(context, permission)) {
                settings.set(setting, false);
            }
        }
    }

    public static void savePermissionSetting(Activity activity, String permission, boolean grantResult, @NonNull Settings settings) {

        boolean shouldShowPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        // True only when no rationale is to be shown and grantResult is true; for example,
        // rationale false with grantResult true stores true, and any other pair stores false.
        boolean userDeniesThePermanently = !shouldShowPermissionRationale && grantResult;

        ESetting setting = matchPermissionWithSetting(permission);
        if (setting != null) {
            settings.set(setting, userDeniesThePermanently);
        }
    }

    /**
     * Check all permissions
     *
     * @return A set of permissions that should be requested
     */
    @TargetApi(Build.VERSION_CODES.M)
    @CheckResult
    public static Set<String> checkMultiplePermissions(@NonNull Context context, Set<String> permissions) {
        // A new set holds the entries of permissions not yet granted; an empty input or all grants
        // gives an empty set, and a null input throws NullPointerException in the loop.
        Set<String> permissionsToRequest = new HashSet<>();

        for (String permission : permissions) {
            if (!checkPermission(context, permission)) {
                permissionsToRequest.add(permission);
            }
        }

        return permissionsToRequest;
    }


    public static void attachObserver(IPermissionObserver observer) {
        observers.attachWeakObserver(observer);
    }

    public static void detachObserver(IPermissionObserver observer) {
        observers.detachObserver(observer);
    }

    @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError"})
    public static void notify(String permission, int requestCode, String reason) {

        // The observer call is scheduled onto the main thread, so notify may be called from any
        // thread and returns before observers run; the subscription is not kept.
        Completable.fromAction(
                () -> observers.notifyObserverUniqueClass(observer ->
                        observer.onPermissionRequest(permission, requestCode, reason))
        ).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    @Nullable
    private static ESetting matchPermissionWithSetting(String permission) {
        ESetting setting;
        // A switch on a String throws NullPointerException for a null permission; both contact
        // permissions share one setting, and null comes back for anything else.
        switch (permission) {
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
                setting = ESetting.ContactPermissionNeverAsk;
                break;
            default:
                setting = null;
        }
        return setting;
    }

    public static boolean isPermissionNeverAskChecked(AbstractActivity activity, String permission) {
        // Contacts group is treated as one setting
        if (permission.equals(Manifest.permission.WRITE_CONTACTS)
                || permission.equals(Manifest.permission.READ_CONTACTS)) {
            // True if the single check passes for either contact permission, so a never-ask state
            // on one covers the whole group.
            return isPermissionNeverAskCheckedSingle(activity, Manifest.permission.WRITE_CONTACTS)
                || isPermissionNeverAskCheckedSingle(activity, Manifest.permission.READ_CONTACTS);
        } else {
            return isPermissionNeverAskCheckedSingle(activity, permission);
        }
    }

    private static boolean isPermissionNeverAskCheckedSingle(AbstractActivity activity, String permission) {
        ESetting setting = matchPermissionWithSetting(permission);
        // All three must hold: the permission maps to a setting, that setting is true, and the
        // system no longer offers a rationale for this permission.
        return setting != null
                && Settings.get(activity.getApplicationContext()).getBool(setting)
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static boolean checkPermissionForGroup(AbstractActivity activity, String permission) {
        // Any granted contact permission counts for the group, while a permission outside the
        // contacts group returns false even when it is granted.
        if (permission.equals(Manifest.permission.WRITE_CONTACTS)
                || permission.equals(Manifest.permission.READ_CONTACTS)) {
            return checkPermission(activity, Manifest.permission.WRITE_CONTACTS)
                    || checkPermission(activity, Manifest.permission.READ_CONTACTS);
        }
        return false;
    }
}
