/*
 * RxJava Consumer that configures logging when settings arrive: it adds destination 4 for
 * simplified client logging, sets whether logging is enabled, then logs general device
 * information.
 */
package com.lanvino.common.util

import android.app.Application
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.Settings
import io.reactivex.functions.Consumer

internal class LogConfigurationConsumer(private val context : Application) : Consumer<Settings>   {
    override fun accept(settings: Settings) {
        Log.d(LogConfigurator.TAG, "initialize logging with settings [start]")
        if (settings.getBool(ESetting.FeatureSimplifiedClientLog)) {
            Log.addDestination(4)
        }
        // Logging stays on unless logs can be disabled in this build and verbose logging is off.
        Log.setEnabled(!Utils.canDisableLogs(LogConfigurator.mContext) || settings.getBool(ESetting.VerboseLogging))
        LogUtils.logGeneralInfo(context)
        Log.d(LogConfigurator.TAG, "initialize logging with settings [end]")
    }
}
