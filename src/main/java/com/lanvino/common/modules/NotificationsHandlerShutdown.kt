/*
 * Shutdown callback that NotificationsHandlerProvider registers; it calls destroy on the
 * NotificationsHandler.
 */
package com.lanvino.common.modules

import com.lanvino.common.notification.NotificationsHandler

internal object NotificationsHandlerShutdown : (NotificationsHandler) -> Unit {
    override fun invoke(notificationsHandler: NotificationsHandler) {
        notificationsHandler.destroy()
    }
}
