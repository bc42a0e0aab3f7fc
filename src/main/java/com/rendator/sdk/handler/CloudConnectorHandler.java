package com.rendator.sdk.handler;

import com.rendator.sdk.CpCloudConnectorApi;
import com.rendator.sdk.pb.CloudConnector;

/**
 * Receives the cloud connector's events: a service's connection status and the answer to AddUser.
 */
public interface CloudConnectorHandler {

   void onServiceConnectionStatusChanged(CpCloudConnectorApi api, CloudConnector.OnServiceConnectionStatusChanged event);

   void onAddUserResponse(CpCloudConnectorApi api, CloudConnector.OnAddUserResponse event);
}
