/*
 * Shutdown callback that ImExecutorServiceProvider registers; it calls shutdownNow on the
 * ImExecutor.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.im.ImExecutor

internal object ImExecutorShutdown : (ImExecutor) -> Unit {
    override fun invoke(imExecutor: ImExecutor) {
        imExecutor.shutdownNow()
    }
}
