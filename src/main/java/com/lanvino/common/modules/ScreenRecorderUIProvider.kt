/*
 * Builds ScreenRecorderUI from the graph's application, permission checker and system services,
 * with no shutdown action registered.
 */
package com.lanvino.common.modules

import com.lanvino.common.util.ScreenRecorderUI

internal object ScreenRecorderUIProvider : () -> ScreenRecorderUI {
    override fun invoke() = ScreenRecorderUI(
            BriaGraph.application,
            BriaGraph.permissionChecker,
            BriaGraph.systemServices
    )
}
