/*
 * Wraps message objects from the nano package in builder-style classes for a push notification
 * request, an auth token, custom data and registration events. Each wrapper holds one message:
 * getters read its fields, and setters write them and return the wrapper so calls can be chained.
 * No-arg constructors create a fresh message and fill it with defaults through the setters.
 * Wrapping constructors keep the message they are given. getNano exposes the message, which lets a
 * CustomData go into a PushRequest and CustomDataField entries go into a CustomData.
 */
package com.rendator.sdk.pb;

import com.rendator.sdk.pb.nano.Pushnotification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public interface PushNotification {
	/**
	 * Builds a request message; after the no-arg constructor the title key and body read as ""
	 * rather than null.
	 */
	class PushRequest {
		/**
		 * Message that every getter and setter works on; the wrapping constructor keeps the
		 * caller's object, so the caller sees later changes.
		 */
		private Pushnotification.PushNotificationRequest nano;

		public PushRequest() {
			this.nano = new Pushnotification.PushNotificationRequest();
			// nano must be assigned first, because each setter writes into it.
			setTitleLocKey("");
			setBody("");
			// Passing null takes the clearing branch, so titleLocArgs starts as an empty array.
			setTitleLocArgs(null);
			// Null installs an empty CustomData message rather than leaving the field unset.
			setCustomData(null);
		}

		public PushRequest(Pushnotification.PushNotificationRequest nano) {
			this.nano = nano;
		}

		public String getBody() {
			return this.nano.body;
		}

		public Pushnotification.PushNotificationRequest getNano() {
			return nano;
		}

		public String[] getTitleLocArgs() {
			return this.nano.titleLocArgs;
		}

		public String getTitleLocKey() {
			return this.nano.titleLocKey;
		}

		public PushRequest setBody(String body) {
			// Null becomes "", so after this setter body is never null.
			if (body == null)
				this.nano.body = new String("");
			else
				this.nano.body = body;

			return this;
		}

		public PushRequest setCustomData(CustomData customData) {
			// Stores the wrapper's own message rather than a copy, so later edits through that
			// CustomData wrapper also change this request.
			if (customData == null)
				this.nano.customData = new Pushnotification.CustomData();
			else
				this.nano.customData = customData.getNano();

			return this;
		}

		public PushRequest setTitleLocArgs(String[] titleLocArgs) {
			// Appends to the existing arguments; copied into a growable list
			List<String> titleLocArgsList = new ArrayList<>(Arrays.asList(this.nano.titleLocArgs));

			// Null drops the old arguments, and a non-null array is added after them; e.g. ["a"]
			// followed by {"b","c"} gives ["a","b","c"], and ["a"] followed by null gives [].
			if (titleLocArgs == null)
				this.nano.titleLocArgs = new String[0];
			else {
				for (int i = 0; i < titleLocArgs.length; i++) {
					titleLocArgsList.add(titleLocArgs[i]);
				}

				this.nano.titleLocArgs = titleLocArgsList.toArray(new String[titleLocArgsList.size()]);
			}

			return this;
		}

		public PushRequest setTitleLocKey(String titleLocKey) {
			if (titleLocKey == null)
				this.nano.titleLocKey = new String("");
			else
				this.nano.titleLocKey = titleLocKey;

			return this;
		}

	}

	/**
	 * Holds three string fields; each setter maps null to "", so after the no-arg constructor all
	 * three read as "".
	 */
	class AuthToken {
		private Pushnotification.AuthToken nano;

		public AuthToken() {
			this.nano = new Pushnotification.AuthToken();
			this.setAuthToken("");
			this.setCpUser("");
			this.setDeviceUuid("");
		}

		public AuthToken(Pushnotification.AuthToken nano) {
			this.nano = nano;
		}

		public String getAuthToken() {
			return this.nano.authToken;
		}

		public String getCpUser() {
			return this.nano.cpUser;
		}

		public String getDeviceUuid() {
			return this.nano.deviceUuid;
		}

		public Pushnotification.AuthToken getNano() {
			return nano;
		}

		public AuthToken setAuthToken(String authToken) {
			if (authToken == null)
				this.nano.authToken = new String("");
			else
				this.nano.authToken = authToken;

			return this;
		}

		public AuthToken setCpUser(String cpUser) {
			if (cpUser == null)
				this.nano.cpUser = new String("");
			else
				this.nano.cpUser = cpUser;

			return this;
		}

		public AuthToken setDeviceUuid(String deviceUuid) {
			if (deviceUuid == null)
				this.nano.deviceUuid = new String("");
			else
				this.nano.deviceUuid = deviceUuid;

			return this;
		}

	}

	/**
	 * Holds a list of typed fields and grows it through setCustomDataFields.
	 */
	class CustomData {
		private Pushnotification.CustomData nano;

		public CustomData() {
			this.nano = new Pushnotification.CustomData();
			// Null leaves the field array empty.
			this.setCustomDataFields(null);
		}

		public CustomData(Pushnotification.CustomData nano) {
			this.nano = nano;
		}

		public CustomDataField getCustomDataField(int index) {
			// Returns null both for an index at or past the end and for a null slot; e.g. with two
			// fields, index 2 gives null.
			if (index >= this.nano.customDataFields.length || this.nano.customDataFields[index] == null)
				return null;
			return new CustomDataField(nano.customDataFields[index]);
		}

		public List<CustomDataField> getCustomDataFields() {
			List<CustomDataField> customDataFieldsList = new ArrayList<>();
			// Builds a new list on each call; the wrappers share the element messages, so setters
			// on them change this CustomData.
			for (Pushnotification.CustomDataField customDataField : this.nano.customDataFields) {
				customDataFieldsList.add(customDataField == null ? null : new CustomDataField(customDataField));
			}

			return customDataFieldsList;
		}

		public int getCustomDataFieldsCount() {
			// Equal to the array length.
			return Arrays.asList(this.nano.customDataFields).size();
		}

		public Pushnotification.CustomData getNano() {
			return nano;
		}

		public CustomData setCustomDataFields(CustomDataField[] customDataFields) {
			// Appends to the existing fields; copied into a growable list
			List<Pushnotification.CustomDataField> customDataFieldsList = new ArrayList<>(Arrays.asList(this.nano.customDataFields));

			// Null replaces the array with an empty one and drops existing fields; a non-null
			// array adds each element's message after the existing ones.
			if (customDataFields == null)
				this.nano.customDataFields = new Pushnotification.CustomDataField[0];
			else {
				for (int i = 0; i < customDataFields.length; i++) {
					// getNano is private in CustomDataField but reachable here because both
					// classes are nested in the same interface; each element must be non-null.
					customDataFieldsList.add(customDataFields[i].getNano());
				}

				this.nano.customDataFields = customDataFieldsList.toArray(new Pushnotification.CustomDataField[customDataFieldsList.size()]);
			}

			return this;
		}

	}

	class PushNotificationEvents {
		public static class PushRegistrationFailureEvent {
			private Pushnotification.PushNotificationEvents.OnPushRegistrationFailure nano;

			public PushRegistrationFailureEvent() {
				this.nano = new Pushnotification.PushNotificationEvents.OnPushRegistrationFailure();
			}

			public PushRegistrationFailureEvent(Pushnotification.PushNotificationEvents.OnPushRegistrationFailure nano) {
				this.nano = nano;
			}

			/**
			 * Returns -1 when the wrapper was built with a null message; otherwise returns the
			 * message's endpointHandle.
			 */
			public int getEndpointHandle() {
				return this.nano == null ? -1 : this.nano.endpointHandle;
			}

		}

		public static class PushRegistrationSuccessEvent {
			private Pushnotification.PushNotificationEvents.OnPushRegistrationSuccess nano;

			public PushRegistrationSuccessEvent() {
				this.nano = new Pushnotification.PushNotificationEvents.OnPushRegistrationSuccess();
			}

			public PushRegistrationSuccessEvent(Pushnotification.PushNotificationEvents.OnPushRegistrationSuccess nano) {
				this.nano = nano;
			}

			public long getEndpointHandle() {
				return this.nano == null ? -1 : this.nano.endpointHandle;
			}

			public String getEndpointId() {
				// Returns null when the outer message is null; otherwise reads endpointId from the
				// nested pushRegistrationSuccessEvent message.
				return this.nano == null ? null : this.nano.pushRegistrationSuccessEvent.endpointId;
			}

		}

	}

	/**
	 * setDataType and getCustomDataType map these to codes 0 to 3 in declaration order with
	 * explicit comparisons, not through ordinal().
	 */
	enum CustomDataType {
		CustomDataType_Bool,
		CustomDataType_Int,
		CustomDataType_Double,
		CustomDataType_String;
	}

	/**
	 * A named value whose dataType code says which of the four value fields applies; all four are
	 * stored whatever the type.
	 */
	class CustomDataField {
		private Pushnotification.CustomDataField nano;

		public CustomDataField() {
			this.nano = new Pushnotification.CustomDataField();
			this.setName("");
			// Defaults give type Bool with false, 0, 0.0 and "" in the value fields.
			this.setDataType(CustomDataType.CustomDataType_Bool);
			this.setBoolVal(false);
			this.setIntVal(0);
			this.setDoubleVal(0.0);
			this.setStringVal("");
		}

		public CustomDataField(Pushnotification.CustomDataField nano) {
			this.nano = nano;
		}

		private Pushnotification.CustomDataField getNano() {
			return nano;
		}

		public boolean getBoolVal() {
			return this.nano.boolVal;
		}

		public CustomDataType getCustomDataType() {
			// Starts from Bool, so any code other than 1, 2 or 3 reads as Bool; e.g. dataType 0 or
			// 9 gives CustomDataType_Bool.
			CustomDataType type = CustomDataType.CustomDataType_Bool;
			if (this.nano.dataType == 1)
				type = CustomDataType.CustomDataType_Int;
			if (this.nano.dataType == 2)
				type = CustomDataType.CustomDataType_Double;
			if (this.nano.dataType == 3)
				type = CustomDataType.CustomDataType_String;

			return type;
		}

		public double getDoubleVal() {
			return this.nano.doubleVal;
		}

		public long getIntVal() {
			return this.nano.intVal;
		}

		public String getName() {
			return this.nano.name;
		}

		public String getStringVal() {
			return this.nano.stringVal;
		}

		public CustomDataField setBoolVal(boolean boolVal) {
			this.nano.boolVal = boolVal;

			return this;
		}

		public CustomDataField setDataType(CustomDataType dataType) {
			// A null dataType matches no branch and leaves the stored code unchanged.
			if (dataType == CustomDataType.CustomDataType_Bool)
				this.nano.dataType = 0;
			if (dataType == CustomDataType.CustomDataType_Int)
				this.nano.dataType = 1;
			if (dataType == CustomDataType.CustomDataType_Double)
				this.nano.dataType = 2;
			if (dataType == CustomDataType.CustomDataType_String)
				this.nano.dataType = 3;

			return this;
		}

		public CustomDataField setDoubleVal(double doubleVal) {
			this.nano.doubleVal = doubleVal;

			return this;
		}

		public CustomDataField setIntVal(long intVal) {
			this.nano.intVal = intVal;

			return this;
		}

		public CustomDataField setName(String name) {
			// Stores null as given, unlike the string setters of PushRequest and AuthToken, which
			// turn null into "".
			this.nano.name = name;

			return this;
		}

		public CustomDataField setStringVal(String stringVal) {
			this.nano.stringVal = stringVal;

			return this;
		}

	}

}
