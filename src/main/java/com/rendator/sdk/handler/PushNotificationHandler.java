/*
 * Callback contract for push registration outcomes, each paired with the API object that reported
 * the event.
 */
package com.rendator.sdk.handler;

import com.rendator.sdk.XmppPushNotificationApi;
import com.rendator.sdk.pb.PushNotification.PushNotificationEvents.PushRegistrationFailureEvent;
import com.rendator.sdk.pb.PushNotification.PushNotificationEvents.PushRegistrationSuccessEvent;

/**
 * Receives the outcome of registering a device for push notifications.
 */
public interface PushNotificationHandler {

   void onPushRegistrationSuccess(XmppPushNotificationApi api, PushRegistrationSuccessEvent event);

   /**
    * No adapter with empty defaults is given here, so every implementer must define both
    * callbacks.
    */
   void onPushRegistrationFailure(XmppPushNotificationApi api, PushRegistrationFailureEvent event);
}
