package com.rendator.sdk.pb;

import com.rendator.sdk.pb.nano.Cloudconnector;

import java.util.ArrayList;
import java.util.List;

public interface CloudConnector {

	// ServiceConnectionStatus - Status of the cloud service / notification channel connection
	public enum ServiceConnectionStatus {

		ServiceConnectionStatus_Disconnecting,

		ServiceConnectionStatus_Disconnected,

		ServiceConnectionStatus_Connecting,

		ServiceConnectionStatus_Authenticating,

		ServiceConnectionStatus_Connected,

		ServiceConnectionStatus_ConnFailure,

		ServiceConnectionStatus_AuthFailure,

		;};

	/**
	 * Wraps the AddUserResponse message itself, not the event message. OnAddUserResponse supplies
	 * it from its addUserResponse field.
	 */
	public static class AddUserResponseEvent {
		private Cloudconnector.AddUserResponse nano;

		public AddUserResponseEvent() {
			nano = new Cloudconnector.AddUserResponse();
		}

		public AddUserResponseEvent(Cloudconnector.AddUserResponse nano) {
			this.nano = nano;
		}

		/**
		 * Getter for Error details, empty on success
		 * @return String Error details, empty on success
		 */
		public String getErrorDetails() {
			return nano.errorDetails;
		}

		/**
		 * Getter for Whether the operation was successful
		 * @return Boolean Whether the operation was successful
		 */
		public boolean isSuccess() {
			return nano.success;
		}
	}

	/**
	 * Class holding description of a service corresponding to availability of a certain feature set
	 */
	public static class ServiceDescription {
		private Cloudconnector.ServiceDescription nano;

		public ServiceDescription() {
			nano = new Cloudconnector.ServiceDescription();
		}

		public ServiceDescription(Cloudconnector.ServiceDescription nano) {
			this.nano = nano;
		}

		/**
		 * Getter for Loopback URL for Voice service
		 * @return String Loopback URL for Voice service
		 */
		public String getLoopbackUrl() {
			return nano.loopbackUrl;
		}

		/**
		 * Getter for Pubnub Region Name
		 * @return String Pubnub Region Name
		 */
		public String getRegion() {
			return nano.region;
		}

		/**
		 * Getter for Technology
		 * @return String Service identifier, same as in allowedServices upon login (\"red\" = messagging)
		 */
		public String getService() {
			return nano.service;
		}
	}

	/**
	 * Data associated with OnAddUserResponse event
	 */
	public static class OnAddUserResponse {
		private Cloudconnector.CloudConnectorEvents.OnAddUserResponse nano;

		public OnAddUserResponse() {
			nano = new Cloudconnector.CloudConnectorEvents.OnAddUserResponse();
		}

		public OnAddUserResponse(Cloudconnector.CloudConnectorEvents.OnAddUserResponse nano) {
			this.nano = nano;
		}

		/**
		 * Getter for nva_add_user response
		 * @return AddUserResponseEvent nva_add_user response
		 */
		public AddUserResponseEvent getAddUserResponseEvent() {
			// Returns null when the event carries no add-user response; otherwise a new wrapper on
			// each call.
			return nano.addUserResponse == null ? null : new AddUserResponseEvent(nano.addUserResponse);
		}
	}

	/**
	 * Data associated with OnServiceConnectionStatusChanged event
	 */
	public static class OnServiceConnectionStatusChanged {
		private Cloudconnector.CloudConnectorEvents.OnServiceConnectionStatusChanged nano;

		public OnServiceConnectionStatusChanged() {
			nano = new Cloudconnector.CloudConnectorEvents.OnServiceConnectionStatusChanged();
		}

		public OnServiceConnectionStatusChanged(Cloudconnector.CloudConnectorEvents.OnServiceConnectionStatusChanged nano) {
			this.nano = nano;
		}

		/**
		 * Getter for Service Connection Status
		 * @return ServiceConnectionStatusEvent Service Connection Status
		 */
		public ServiceConnectionStatusEvent getServiceConnectionStatusEvent() {
			return nano.serviceConnectionStatusEvent == null ? null : new ServiceConnectionStatusEvent(nano.serviceConnectionStatusEvent);
		}
	}

	/**
	 * Notification indicating Cloud push notification connection status change
	 */
	public static class ServiceConnectionStatusEvent {
		private Cloudconnector.ServiceConnectionStatusEvent nano;

		public ServiceConnectionStatusEvent() {
			nano = new Cloudconnector.ServiceConnectionStatusEvent();
		}

		public ServiceConnectionStatusEvent(Cloudconnector.ServiceConnectionStatusEvent nano) {
			this.nano = nano;
		}

		/**
		 * Getter for Authentication token
		 * @return AuthToken Authentication token
		 */
		public PushNotification.AuthToken getAuthToken() {
			// Wraps the nested token in a new AuthToken on each call.
			return new PushNotification.AuthToken(nano.authToken);
		}

		/**
		 * Getter for Current status of the connection to push notification service
		 * @return ServiceConnectionStatus Current status of the connection to push notification service
		 */
		public ServiceConnectionStatus getConnectionStatus() {

			// Disconnecting is both the value for 0 and the fallback. Any number outside 0 to 6,
			// such as 7 or -1, reads as Disconnecting.
			ServiceConnectionStatus enumVal = ServiceConnectionStatus.ServiceConnectionStatus_Disconnecting;
			switch (nano.connectionStatus) {
				case 0:
					enumVal = ServiceConnectionStatus.ServiceConnectionStatus_Disconnecting;
					break;
				case 1:
					enumVal = ServiceConnectionStatus.ServiceConnectionStatus_Disconnected;
					break;
				case 2:
					enumVal = ServiceConnectionStatus.ServiceConnectionStatus_Connecting;
					break;
				case 3:
					enumVal = ServiceConnectionStatus.ServiceConnectionStatus_Authenticating;
					break;
				case 4:
					enumVal = ServiceConnectionStatus.ServiceConnectionStatus_Connected;
					break;
				case 5:
					enumVal = ServiceConnectionStatus.ServiceConnectionStatus_ConnFailure;
					break;
				case 6:
					enumVal = ServiceConnectionStatus.ServiceConnectionStatus_AuthFailure;
					break;
			}
			return enumVal;
		}

		/**
		 * Getter for The Server Uri
		 * @return String The Server Uri
		 */
		public String getServerUri() {
			return nano.serverUri;
		}

		/**
		 * Getter for The list of available services
		 * @return List(ServiceDescription) The list of available services
		 */
		public List<ServiceDescription> getServiceDescriptions() {
			List<ServiceDescription> data = new ArrayList<ServiceDescription>();
			// Returns a new list in the message's order. A null entry stays null at its position
			// instead of being skipped, so callers must check each element.
			for (Cloudconnector.ServiceDescription val : nano.services) {
				data.add(val == null ? null : new ServiceDescription(val));
			}
			return data;
		}
	}

}
