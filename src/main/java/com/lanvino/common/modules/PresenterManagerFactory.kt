/*
 * Creates a fresh PresenterManager with no arguments, and returns it after registering
 * PresenterManagerShutdown for shutdown.
 */
package com.lanvino.common.modules

import com.lanvino.common.uiframework.presenters.PresenterManager

/**
 * PresenterManager provider
 */
internal object PresenterManagerFactory : ()->PresenterManager {
    override fun invoke(): PresenterManager =
            with(BriaGraph) { PresenterManager().registerForShutdown(PresenterManagerShutdown) }
}
