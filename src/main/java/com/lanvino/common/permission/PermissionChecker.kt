package com.lanvino.common.permission

import android.content.Context
import android.os.Build
import android.provider.Settings

/**
 * A class for checking runtime and special permissions
 */
class PermissionChecker(private val context: Context) {
    /**
     * Checks whether a runtime permission is granted.
     * @param permission - the permission that needs checking
     * @return if the permission is granted
     */
    fun isPermissionGranted(permission: String) = PermissionHandler.checkPermission(context, permission)

    val specialPermissions = SpecialPermissions()

    /**
     * Inner so it can read the enclosing checker's context. Below API M there is no overlay grant
     * to check, so drawing is reported as allowed.
     */
    inner class SpecialPermissions {
        /**
         * Checks whether the app can draw overlay views
         * @return if the ACTION_MANAGE_OVERLAY_PERMISSION App-Op is allowed or the API is below M
         */
        fun canDrawOverlays(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Settings.canDrawOverlays(context) else true
    }
}
