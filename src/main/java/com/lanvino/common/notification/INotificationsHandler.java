package com.lanvino.common.notification;

import android.content.Intent;

/**
 * Shows the application's notifications: posts them when the service is up, hands notification
 * button intents to the kind that owns them, and cancels everything when destroyed.
 */
public interface INotificationsHandler {

    /** Cancels all notifications and detaches every observer. */
    void destroy();

    /** Passes an intent sent from a notification (button, dismissal) to every notification kind. */
    void handleActions(Intent intent);

    /** Called once the background service is running; posts what should be shown. */
    void notifyServiceAvailable();

    /** (Re)posts the notifications of every kind, if notifications are enabled. */
    void setupNotifications();
}
