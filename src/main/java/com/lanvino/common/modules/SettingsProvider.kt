package com.lanvino.common.modules

import com.lanvino.common.controller.settings.core.Settings

/**
 * Obtains Settings through Settings.get with the application instead of calling a constructor.
 */
internal object SettingsProvider : () -> Settings {
    override fun invoke() = Settings.get(BriaGraph.application)
}
