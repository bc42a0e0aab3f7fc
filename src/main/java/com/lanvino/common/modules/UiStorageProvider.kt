/*
 * Creates a UiStorage with no constructor arguments and registers UiStorageShutdown for it with
 * the graph's shutdown.
 */
package com.lanvino.common.modules

import com.lanvino.common.uiframework.helpers.UiStorage

internal object UiStorageProvider : () -> UiStorage {
    override fun invoke(): UiStorage = BriaGraph.registerForShutdown(
            UiStorage(),
            UiStorageShutdown
    )
}
