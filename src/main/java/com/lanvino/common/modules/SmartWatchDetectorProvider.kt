/*
 * Creates a SmartWatchDetector for the application and registers SmartWatchDetectorShutdown for it
 * with the graph's shutdown.
 */
package com.lanvino.common.modules

import com.lanvino.common.modules.android.SmartWatchDetector

internal object SmartWatchDetectorProvider : () -> SmartWatchDetector {
    override fun invoke() = BriaGraph.registerForShutdown(
        SmartWatchDetector(BriaGraph.application),
        SmartWatchDetectorShutdown
    )
}
