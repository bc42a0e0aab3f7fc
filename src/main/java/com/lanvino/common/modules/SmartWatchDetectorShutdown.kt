/*
 * Shutdown action for the smart watch detector that calls the detector's own shutdown method.
 */
package com.lanvino.common.modules

import com.lanvino.common.modules.android.SmartWatchDetector

internal object SmartWatchDetectorShutdown : (SmartWatchDetector) -> Unit {
    override fun invoke(detector: SmartWatchDetector) {
        detector.shutdown()
    }
}
