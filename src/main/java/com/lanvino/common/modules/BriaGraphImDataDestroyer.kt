/*
 * Shutdown callback that ignores its argument and calls ImData's class-level destroyInstance.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.im.ImData

internal object BriaGraphImDataDestroyer : (ImData) -> Unit {
    override fun invoke(instance: ImData) {
        ImData.destroyInstance()
    }
}
