/*
 * Chooses the crash reporter: the real implementation bound to the application, or a stub when the
 * Crashlytics feature setting is off or the client is in debug mode.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.ClientConfig
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.crashlytics.CrashlyticsImpl
import com.lanvino.common.crashlytics.CrashlyticsStub
import com.lanvino.common.crashlytics.ICrashlytics

internal object BriaGraphCrashlytics : () -> ICrashlytics {
    override fun invoke(): ICrashlytics {
        // Both conditions must hold to get the real reporter. With the feature enabled in debug
        // mode, the result is still the stub.
        return if (BriaGraph.settings.getBool(ESetting.FeatureCrashlytics) && !ClientConfig.get().isDebugMode) {
            CrashlyticsImpl(BriaGraph.application)
        } else {
            CrashlyticsStub()
        }
    }
}
