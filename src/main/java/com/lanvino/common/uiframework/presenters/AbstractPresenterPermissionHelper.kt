/*
 * Runs an action only when a set of permissions is granted; otherwise it asks for them and defers
 * the action until a result arrives. The helper keeps at most one pending continuation, keyed by
 * request code, so a new request that has to ask replaces any earlier pending one. The outcome
 * must be passed to handlePermissionResult for the deferred action or its denial callback to run.
 */
package com.lanvino.common.uiframework.presenters

import com.lanvino.common.permission.PermissionChecker

class AbstractPresenterPermissionHelper(
    private val permissionChecker: PermissionChecker,
    private val requestPermissions: (Set<String>, Int, String) -> Unit
) {
    /**
     * Set only when permissions had to be requested, and cleared once a result with a matching
     * request code is handled.
     */
    private var mContinuation: Holder? = null
    private val TAG = "AbstractPresenterPermissionHelper"

    fun executeDependingOnMultiplePermissions(
        neededPermissions: Set<String>,
        whenAllGranted: () -> Unit,
        whenSomeDenied: (() -> Unit)?,
        requestCode: Int,
        explanation: String
    ) {
        // Every permission is checked, even after one is found denied
        var allPermissionGranted = true
        for (permission in neededPermissions) {
            if (!permissionChecker.isPermissionGranted(permission)) {
                allPermissionGranted = false
            }
        }

        if (allPermissionGranted) {
            whenAllGranted()
        } else {
            mContinuation = Holder(requestCode, whenAllGranted, whenSomeDenied)
            requestPermissions(neededPermissions, requestCode, explanation)
        }
    }

    fun executeDependingOnPermission(
        neededPermission: String,
        whenGranted: () -> Unit,
        whenDenied: (() -> Unit)?,
        requestCode: Int,
        explanation: String
    ) {
        executeDependingOnMultiplePermissions(
            setOf(neededPermission),
            whenGranted,
            whenDenied,
            requestCode,
            explanation
        )
    }

    fun handlePermissionResult(requestCode: Int, allGranted: Boolean) {
        if (mContinuation == null) {
            return
        }

        // Results for other request codes are ignored, and the continuation is cleared before it
        // runs.
        if (mContinuation!!.requestCode == requestCode) {
            // Clearing before the callback runs means a callback that starts another request keeps
            // its newly stored continuation instead of having it wiped.
            val continuation = mContinuation!!
            mContinuation = null
            if (allGranted) {
                continuation.whenAllGranted()
            } else {
                // When permissions were denied and no denial callback was given, the pending
                // action is simply dropped.
                continuation.whenSomeDenied?.invoke()
            }
        }
    }

    private data class Holder(
        val requestCode: Int,
        val whenAllGranted: () -> Unit,
        val whenSomeDenied: (() -> Unit)?
    )
}
