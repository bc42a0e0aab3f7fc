package com.rendator.sdk.handler;

import com.rendator.sdk.CpBIEventsApi;
import com.rendator.sdk.pb.Bievents.onErrorEvent;
import com.rendator.sdk.pb.Bievents.onPostFailureEvent;
import com.rendator.sdk.pb.Bievents.onPostSuccessEvent;
import com.rendator.sdk.pb.Bievents.onServerInfoEvent;

/**
 * Receives the BI events module's outcomes: posted events accepted or refused, server info, errors.
 */
public interface CpBIEventsHandler {

   void onError(CpBIEventsApi api, onErrorEvent event);

   void onEventFailure(CpBIEventsApi api, onPostFailureEvent event);

   void onEventSuccess(CpBIEventsApi api, onPostSuccessEvent event);

   void onServerInfo(CpBIEventsApi api, onServerInfoEvent event);
}
