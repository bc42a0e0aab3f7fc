package com.lanvino.common.util

import android.app.Application
import com.lanvino.common.controller.settings.core.Settings

/**
 * Sets up [Log] when the application starts: gives it the application context, picks the
 * destinations of the build (debug builds also write to stdout), then applies the logging
 * settings through [LogConfigurationConsumer].
 */
object LogConfigurator {

    const val TAG = "LogConfigurator"

    lateinit var mContext: Application
        private set

    fun applyBuildConfigurationAndSettings(application: Application) {
        mContext = application
        if (!Log.isInitialized()) {
            Log.initialize(application)
        }
        if (Utils.Build.isDebug(application)) {
            Log.addDestination(Log.STDOUT)
        }
        Log.d(TAG, "log destinations: " + Log.getDestinationStr())
        LogConfigurationConsumer(application).accept(Settings.get(application))
    }
}
