package com.lanvino.common.modules

import com.lanvino.common.controller.settings.core.utils.SettingsStringEncoder

/**
 * Touches the settings string encoder so it is initialized early.
 */
internal object InitializerForSlowComponentsNeededEarlyTask : () -> Unit {
    override fun invoke() {
        // Called only to force the encoder to initialize here rather than on first use.
        SettingsStringEncoder.touch()
    }
}
