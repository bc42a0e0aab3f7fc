/*
 * Declares integer constants for transport kinds, licensing error reasons and log levels, and
 * wraps phone-related nano messages in classes. Their setters write into the held nano instance
 * and return the wrapper for chaining. LicenseInfo is the one class that adjusts data on the way
 * out: its getNano first replaces a null license key or document location with an empty string.
 * The event wrappers hold a nano object that is passed to or created by their constructors, and
 * they read or write its fields without checks.
 */
package com.rendator.sdk.pb;

public interface Phone {
	int TransportNone = 0;
	int TransportWiFi = 1;
	int TransportWWAN = 2;
	
	int LicensingErrorReason_Invalid = 1;
	int LicensingErrorReason_Expired = 2;
	int LicensingErrorReason_Rejected = 3;
	int LicensingErrorReason_ServerError = 4;
	int LicensingErrorReason_Unknown = 5;
	
	/**
	 * These are plain int codes; PhoneLogEvent.setLevel takes any int and does not check it
	 * against them.
	 */
	int LevelNone = 0;
	int LevelError = 1;
	int LevelWarning = 2;
	int LevelInfo = 3;
	int LevelDebug = 4;
	int LevelMax = 5;
	
	class NameAddress {

		// Private members
	 	private com.rendator.sdk.pb.nano.Phone.NameAddress nano;

		/**
		 * Leaves the nano fields at their nano defaults; unlike LicenseInfo, nothing here replaces
		 * a null address or display name.
		 */
		public NameAddress() {
			nano = new com.rendator.sdk.pb.nano.Phone.NameAddress();
		}

		public NameAddress(com.rendator.sdk.pb.nano.Phone.NameAddress nano) {
			this.nano = nano;
		}

		public String getAddress() {
			return this.nano.address;
		}

		public String getDisplayName() {
			return this.nano.displayName;
		}

		public com.rendator.sdk.pb.nano.Phone.NameAddress getNano() {
			return nano;
		}

		public NameAddress setAddress(String value) {
			// The value is stored as given, null included.
			this.nano.address = value;
			return this;
		}

		public NameAddress setDisplayName(String value) {
			this.nano.displayName = value;
			return this;
		}

	}
	
	class LicenseInfo {

		// Private members
		private com.rendator.sdk.pb.nano.Phone.PhoneApi.LicenseInfo nano;

		public LicenseInfo() {
			this.nano = new com.rendator.sdk.pb.nano.Phone.PhoneApi.LicenseInfo();
		}

		// Constructor
		public LicenseInfo(com.rendator.sdk.pb.nano.Phone.PhoneApi.LicenseInfo nano) {
				// Keeps the given nano object itself, so validate() later writes into it.
				this.nano = nano;
		}

		// Private methods
		private void validate() {
			// Empty string assignments
			if (nano.licenseKey == null)
				this.setLicenseKey("");
			// licenseAor is not checked here; it is replaced with an empty string only when
			// setLicenseAor(null) is called.
			if (nano.licenseDocumentLocation == null)
				this.setLicenseDocumentLocation("");		
		}

		// Return member value via nano type
		public com.rendator.sdk.pb.nano.Phone.PhoneApi.LicenseInfo getNano() {
			// Fills null fields before returning, so getNano changes the held nano object as a
			// side effect. Example: a LicenseInfo built from a nano whose licenseKey is null
			// returns that nano with licenseKey set to "".
			this.validate();
			return this.nano;
		}

		// Null is stored as a new empty string
		public LicenseInfo setLicenseAor(String value) {
			if (value == null)
				this.nano.licenseAor = new String("");
			else
				this.nano.licenseAor = value;
			return this;
		}
	
		// Null is stored as a new empty string
		public LicenseInfo setLicenseDocumentLocation(String value) {
			if (value == null)
				this.nano.licenseDocumentLocation = new String("");
			else
				this.nano.licenseDocumentLocation = value;
			return this;
		}
		
		// Null is stored as a new empty string
		public LicenseInfo setLicenseKey(String value) {
			if (value == null)
				this.nano.licenseKey = new String("");
			else
				this.nano.licenseKey = value;
			return this;
		}
		
	}
	
	class PhoneEvents {

		public static class PhoneLogEvent {
			// Private members
			private com.rendator.sdk.pb.nano.Phone.PhoneEvents.PhoneLogEvent nano;

			/**
			 * Fields start at nano defaults. The setters below store any value as given, including
			 * null strings and levels outside the LevelNone to LevelMax codes.
			 */
			public PhoneLogEvent() {
				nano = new com.rendator.sdk.pb.nano.Phone.PhoneEvents.PhoneLogEvent();
			}

			public PhoneLogEvent(com.rendator.sdk.pb.nano.Phone.PhoneEvents.PhoneLogEvent nano) {
				this.nano = nano;
			}

			public String getAppName() {
				return this.nano.appName;
			}

			public String getFile() {
				return this.nano.file;
			}

			public int getLevel() {
				return this.nano.level;
			}

			public int getLine() {
				return this.nano.line;
			}

			public String getLogMessage() {
				return this.nano.logMessage;
			}

			public String getMessageWithHeaders() {
				return this.nano.messageWithHeaders;
			}

			public String getSubsystem() {
				return this.nano.subsystem;
			}

			public PhoneLogEvent setAppName(String value) {
				this.nano.appName = value;
				return this;
			}

			public PhoneLogEvent setFile(String value) {
				this.nano.file = value;
				return this;
			}

			public PhoneLogEvent setLevel(int value) {
				this.nano.level = value;
				return this;
			}

			public PhoneLogEvent setLine(int value) {
				this.nano.line = value;
				return this;
			}

			public PhoneLogEvent setLogMessage(String value) {
				this.nano.logMessage = value;
				return this;
			}

			public PhoneLogEvent setMessageWithHeaders(String value) {
				this.nano.messageWithHeaders = value;
				return this;
			}

			public PhoneLogEvent setSubsystem(String value) {
				this.nano.subsystem = value;
				return this;
			}
		}

		public static class PhoneErrorEvent {
			// Private members
			private com.rendator.sdk.pb.nano.Phone.PhoneEvents.PhoneErrorEvent nano;

			public PhoneErrorEvent() {
				// Like the log event, this starts from nano defaults and its setters apply no null
				// handling.
				nano = new com.rendator.sdk.pb.nano.Phone.PhoneEvents.PhoneErrorEvent();
			}

			public PhoneErrorEvent(com.rendator.sdk.pb.nano.Phone.PhoneEvents.PhoneErrorEvent nano) {
				this.nano = nano;
			}

			// Accessors
			public String getErrorText() {
				return this.nano.errorText;
			}

			public String getSourceModule() {
				return this.nano.sourceModule;
			}

			// Setters
			public PhoneErrorEvent setErrorText(String value) {
				this.nano.errorText = value;
				return this;
			}

			public PhoneErrorEvent setSourceModule(String value) {
				this.nano.sourceModule = value;
				return this;
			}
		}

		public static class PhoneLicensingErrorEvent {

			// Private members
			private com.rendator.sdk.pb.nano.Phone.PhoneEvents.PhoneLicensingErrorEvent nano;

			public PhoneLicensingErrorEvent() {
				this.nano = new com.rendator.sdk.pb.nano.Phone.PhoneEvents.PhoneLicensingErrorEvent();
			}

			public PhoneLicensingErrorEvent(com.rendator.sdk.pb.nano.Phone.PhoneEvents.PhoneLicensingErrorEvent nano) {
				this.nano = nano;
			}

			public String getErrorText() {
				return this.nano.errorText;
			}

			/**
			 * Returns the raw stored int; nothing here checks that it is one of the
			 * LicensingErrorReason_ constants (1 to 5).
			 */
			public int getLicensingErrorReason() {
				return this.nano.licensingErrorReason;
			}

			public PhoneLicensingErrorEvent setErrorText(String value) {
				this.nano.errorText = value;
				return this;
			}

			public PhoneLicensingErrorEvent setLicensingErrorReason(int value) {
				this.nano.licensingErrorReason = value;
				return this;
			}
		}

	}
}
