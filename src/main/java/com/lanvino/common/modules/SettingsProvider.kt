package com.lanvino.common.modules

import com.lanvino.common.controller.settings.core.Settings

/**
 * Obtains Settings through Settings.get with the application instead of calling a constructor.
 */
internal object SettingsProvider : () -> Settings {
    // The graph's shutdown flushes the settings still waiting in the write cache.
    override fun invoke(): Settings = BriaGraph.registerForShutdown(Settings.get(BriaGraph.application)) { it.destroy() }
}
