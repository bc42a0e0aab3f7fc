package com.rendator.sdk.pb;

import com.rendator.sdk.pb.nano.Callqualityreport;

/**
 * Each class here wraps one nano message object and reads and writes its fields directly. No
 * wrapper keeps state of its own, so two wrappers over the same message see each other's changes.
 */
public interface CallQualityReport {

	/**
	 * Class containing call quality report configuration
	 */
	public static class CallQualityReporterConfig {
		private Callqualityreport.CallQualityReporterConfig nano;

		/**
		 * Starts from a fresh message with default field values. Nothing is filled in until the
		 * setters run.
		 */
		public CallQualityReporterConfig() {
			nano = new Callqualityreport.CallQualityReporterConfig();
		}

		/**
		 * Keeps the given message itself, not a copy. Setters on this wrapper change it for every
		 * other holder of that message.
		 */
		public CallQualityReporterConfig(Callqualityreport.CallQualityReporterConfig nano) {
			this.nano = nano;
		}

		/**
		 * Getter for Account handle
		 * @return Int Account handle
		 */
		public int getAccountHandle() {
			return nano.accountHandle;
		}

		/**
		 * Getter for Should ignore failures
		 * @return Boolean Should ignore failures
		 */
		public boolean getIgnoreFailures() {
			return nano.ignoreFailures;
		}

		/**
		 * Returns the backing message itself, so writes made through it show up in this config's
		 * getters.
		 */
		public Callqualityreport.CallQualityReporterConfig getNano() {
			return nano;
		}

		/**
		 * Getter for Reporting interval seconds
		 * @return Int Reporting interval seconds
		 */
		public int getReportingIntervalSeconds() {
			return nano.reportingIntervalSeconds;
		}

		/**
		 * Getter for Reporting service SIP URI
		 * @return String Reporting service SIP URI
		 */
		public String getReportingServiceSipUri() {
			return nano.reportingServiceSipUri;
		}

		/**
		 * Account handle associated with call quality reporter
		 * @param accountHandle Account handle associated with call quality reporter
		 * @return CallQualityReporterConfig
		 */
		public CallQualityReporterConfig setAccountHandle(int accountHandle) {
			nano.accountHandle = accountHandle;
			return this;
		}

		/**
		 * Should ignore all failures
		 * @param ignoreFailures Should ignore all failures
		 * @return CallQualityReporterConfig
		 */
		public CallQualityReporterConfig setIgnoreFailures(boolean ignoreFailures) {
			nano.ignoreFailures = ignoreFailures;
			return this;
		}

		/**
		 * Call data reporting interval in seconds
		 * @param reportingIntervalSeconds Call data reporting interval in seconds
		 * @return CallQualityReporterConfig
		 */
		public CallQualityReporterConfig setReportingIntervalSeconds(int reportingIntervalSeconds) {
			// Stored exactly as given, with no range check. Zero or a negative interval passes
			// through unchanged.
			nano.reportingIntervalSeconds = reportingIntervalSeconds;
			return this;
		}

		/**
		 * Reporting service SIP URI for call quality data reports
		 * @param reportingServiceSipUri Reporting service SIP URI for call quality data reports
		 * @return CallQualityReporterConfig
		 */
		public CallQualityReporterConfig setReportingServiceSipUri(String reportingServiceSipUri) {
			// A null URI is stored as an empty string, so after this setter the field is never
			// null.
			if (null == reportingServiceSipUri) {
				nano.reportingServiceSipUri = new String("");
			} else {
				nano.reportingServiceSipUri = reportingServiceSipUri;
			}
			return this;
		}
	}

	/**
	 * Failure to send the call quality report
	 */
	public static class CallQualityReportFailureEvent {
		private Callqualityreport.CallQualityReportEvents.CallQualityReportFailureEvent nano;

		public CallQualityReportFailureEvent() {
			nano = new Callqualityreport.CallQualityReportEvents.CallQualityReportFailureEvent();
		}

		/**
		 * Like the config, each event wrapper shares the message it is given. The no-argument
		 * constructors start from a fresh default message instead.
		 */
		public CallQualityReportFailureEvent(Callqualityreport.CallQualityReportEvents.CallQualityReportFailureEvent nano) {
			this.nano = nano;
		}

		/**
		 * Getter for Call quality reporter handle
		 * @return Int Call quality reporter handle
		 */
		public int getCallQualityReporterHandle() {
			return nano.callQualityReporterHandle;
		}

		/**
		 * Getter for Error code
		 * @return Long Error code
		 */
		public long getErrorCode() {
			return nano.errorCode;
		}

		/**
		 * Getter for SIP error details
		 * @return String SIP error details
		 */
		public String getSipErrorDetails() {
			return nano.sipErrorDetails;
		}

		/**
		 * Getter for SIP response code
		 * @return Long SIP response code
		 */
		public long getSipResponseCode() {
			return nano.sipResponseCode;
		}
	}

	/**
	 * Success in sending the call quality report
	 */
	public static class CallQualityReportSuccessEvent {
		private Callqualityreport.CallQualityReportEvents.CallQualityReportSuccessEvent nano;

		public CallQualityReportSuccessEvent() {
			nano = new Callqualityreport.CallQualityReportEvents.CallQualityReportSuccessEvent();
		}

		public CallQualityReportSuccessEvent(Callqualityreport.CallQualityReportEvents.CallQualityReportSuccessEvent nano) {
			this.nano = nano;
		}

		/**
		 * Getter for Call quality reporter handle
		 * @return Int Call quality reporter handle
		 */
		public int getCallQualityReporterHandle() {
			return nano.callQualityReporterHandle;
		}

	}

	/**
	 * Call quality report generated
	 */
	public static class CallQualityReportGeneratedEvent {
		private Callqualityreport.CallQualityReportEvents.CallQualityReportGeneratedEvent nano;

		public CallQualityReportGeneratedEvent() {
			nano = new Callqualityreport.CallQualityReportEvents.CallQualityReportGeneratedEvent();
		}

		public CallQualityReportGeneratedEvent(Callqualityreport.CallQualityReportEvents.CallQualityReportGeneratedEvent nano) {
			this.nano = nano;
		}

		/**
		 * Getter for Call quality report
		 * @return String Call quality report
		 */
		public String getCallQualityReport() {
			return nano.callQualityReport;
		}

		/**
		 * Getter for Call quality reporter handle
		 * @return Int Call quality reporter handle
		 */
		public int getCallQualityReporterHandle() {
			return nano.callQualityReporterHandle;
		}

	}

}
