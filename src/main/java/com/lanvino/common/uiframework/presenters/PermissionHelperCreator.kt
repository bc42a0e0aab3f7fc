/*
 * Turns the presenter's multiple-permission request into a factory for the permission helper,
 * paired with the graph's permission checker.
 */
package com.lanvino.common.uiframework.presenters

import com.lanvino.common.modules.BriaGraph

internal class PermissionHelperCreator(private val lazies: AbstractPresenterLazies) :
    () -> AbstractPresenterPermissionHelper {

    override fun invoke(): AbstractPresenterPermissionHelper =
        AbstractPresenterPermissionHelper(BriaGraph.getPermissionChecker()) {
            // The presenter is read from lazies on each request, not when the helper is built.
            neededPermissions: Set<String>,
            requestCode: Int,
            explanation: String ->
            lazies.abstractPresenter.requestMultiplePermissions(neededPermissions, requestCode, explanation)
        }
}
