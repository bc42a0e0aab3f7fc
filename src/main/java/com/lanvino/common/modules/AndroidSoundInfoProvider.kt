package com.lanvino.common.modules

import com.lanvino.common.modules.android.AndroidSoundInfo

/**
 * Default type provider. Creates AndroidSoundInfo instance.
 */
internal object AndroidSoundInfoProvider: () -> AndroidSoundInfo {
    /**
     * Needs only the application Context; a new instance is built per call.
     */
    override operator fun invoke(): AndroidSoundInfo = AndroidSoundInfo(BriaGraph.application)
}
