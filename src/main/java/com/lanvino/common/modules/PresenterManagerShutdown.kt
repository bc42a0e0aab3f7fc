/*
 * Shutdown callback that calls shutdown on the PresenterManager it receives, as paired by
 * PresenterManagerFactory.
 */
package com.lanvino.common.modules

import com.lanvino.common.uiframework.presenters.PresenterManager

/**
 * PresenterManager shutdown callback
 */
internal object PresenterManagerShutdown : (PresenterManager)->Unit {
    override fun invoke(manager: PresenterManager) {
        manager.shutdown()
    }
}
