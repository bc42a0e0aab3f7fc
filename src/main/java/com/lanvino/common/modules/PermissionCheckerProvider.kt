/*
 * Creates a new PermissionChecker for the application each time; nothing is registered for
 * shutdown.
 */
package com.lanvino.common.modules

import com.lanvino.common.permission.PermissionChecker

internal object PermissionCheckerProvider : () -> PermissionChecker {
    override fun invoke(): PermissionChecker {
        return PermissionChecker(BriaGraph.application)
    }
}
