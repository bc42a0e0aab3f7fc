package com.lanvino.common.notification;

import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.lanvino.common.controller.notifications.NotificationParams;

/**
 * One kind of notification: creates its channel, builds and posts its notifications from
 * {@link NotificationParams}, reacts to the actions of its buttons and lets go of its observers
 * in {@link #destroy()}. {@link NotificationsHandler} owns one of each kind and calls these
 * in turn.
 */
public abstract class AbstractNotification {

    /** Creates the notification channel(s) of this kind; a no-op below Android O. */
    abstract void createNotificationChannel();

    /** Posts whatever this kind should currently show (called on start and on locale change). */
    abstract void setupNotification();

    /** Handles an intent sent by one of this kind's notification buttons, ignoring others. */
    abstract void handleAction(Intent intent);

    /** Builds the notification from the builder, adds the params' flags and posts it. */
    abstract void createNotification(NotificationCompat.Builder builder, NotificationParams params);

    /** Makes the builder for the params, with this kind's intents, colours and sound. */
    abstract NotificationCompat.Builder createNotificationBuilder(NotificationParams params);

    /** Adds this kind's action buttons (answer, reply, mark read...) to the builder. */
    abstract void addActionButtons(NotificationCompat.Builder builder, NotificationParams params);

    /** Detaches every observer and listener this kind attached. */
    abstract void destroy();
}
