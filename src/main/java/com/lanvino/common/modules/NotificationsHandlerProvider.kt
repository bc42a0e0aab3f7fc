/*
 * Builds the NotificationsHandler from the application, accounts, controller events, the compat
 * notification manager, buddy requests, own presence, chatApi, imData, provisioning and
 * locale-change events, then registers NotificationsHandlerShutdown for it.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.ControllerObservable
import com.lanvino.common.notification.NotificationsHandler
import com.lanvino.common.ui.LocaleChangeNotifier

internal object NotificationsHandlerProvider : () -> NotificationsHandler {
    override fun invoke(): NotificationsHandler {
        // Apart from the graph entries, two inputs come from static observables:
        // ControllerObservable and LocaleChangeNotifier.rxObservable.
        return BriaGraph.registerForShutdown(NotificationsHandler(
                BriaGraph.application,
                BriaGraph.accounts,
                ControllerObservable.getObservable(),
                BriaGraph.notificationManager,
                BriaGraph.buddyRequests,
                BriaGraph.ownPresenceManager,
                BriaGraph.chatApi,
                BriaGraph.imData,
                BriaGraph.provisioning,
                LocaleChangeNotifier.rxObservable),
                NotificationsHandlerShutdown)
    }
}
