/*
 * Wraps the application's notification service in NotificationManagerCompat, which
 * NotificationsHandlerProvider reads from the graph as notificationManager.
 */
package com.lanvino.common.modules

import android.support.v4.app.NotificationManagerCompat

internal object NotificationManagerProvider : () -> NotificationManagerCompat {
    override fun invoke(): NotificationManagerCompat {
        return NotificationManagerCompat.from(BriaGraph.application)
    }
}
