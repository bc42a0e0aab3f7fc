/*
 * Builds SingleTouchToCallHelper from the graph's settings, accounts and video controller, with no
 * shutdown action registered.
 */
package com.lanvino.common.modules

import com.lanvino.common.util.phone.SingleTouchToCallHelper

internal object SingleTouchToCallHelperProvider : () -> SingleTouchToCallHelper {
    override fun invoke() = SingleTouchToCallHelper(
        BriaGraph.settings,
        BriaGraph.accounts,
        BriaGraph.videoController
    )
}
