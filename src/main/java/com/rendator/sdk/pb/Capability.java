package com.rendator.sdk.pb;

import java.util.ArrayList;
import java.util.List;

/**
 * SynchronizationMode values are plain int constants, 0 for sync and 1 for async, with no enum to
 * limit them.
 */
public interface Capability {

	/**
	 * Enable synchronous operation of capability message sending methods.  By default,
	 * capability message sending methods operate asynchronously, with result events triggered
	 * to the application (OnSentCapabilityMessage). With synchronous operation enabled, capability
	 * message sending methods return their result - the result events are not triggered.<br><br>Useful for low-level testing only, not recommended otherwise. Use with caution.
	 */
	public static final int SynchronizationMode_Sync = 0;

	/**
	 * Asynchronous operation of capability message sending methods, with result events triggered
	 * to the application (OnSentCapabilityMessage).
	 */
	public static final int SynchronizationMode_Async = 1;

	public static class CapabilityEvents {

		// RCS capability change notification
		public static class RcsOnContactCapabilityStatusChangedEvent {
			private com.rendator.sdk.pb.nano.Capability.CapabilityEvents.RcsOnContactCapabilityStatusChangedEvent nano;

			public RcsOnContactCapabilityStatusChangedEvent() {
				nano = new com.rendator.sdk.pb.nano.Capability.CapabilityEvents.RcsOnContactCapabilityStatusChangedEvent();
			}

			public RcsOnContactCapabilityStatusChangedEvent(com.rendator.sdk.pb.nano.Capability.CapabilityEvents.RcsOnContactCapabilityStatusChangedEvent nano) {
				this.nano = nano;
			}

			public int getSignalingStatusCode() {
				return nano.signalingStatusCode;
			}

			public RcsCapabilityStatus getStatus() {
				// Builds a new wrapper on every call over the same nested status message, so
				// changes made through the returned status alter this event. Returns null when no
				// status is set.
				return nano.status == null ? null : new RcsCapabilityStatus(nano.status);
			}

			public RcsOnContactCapabilityStatusChangedEvent setSignalingStatusCode(int signalingStatusCode) {
				nano.signalingStatusCode = signalingStatusCode;
				return this;
			}

			public RcsOnContactCapabilityStatusChangedEvent setStatus(RcsCapabilityStatus status) {
				// Stores the status's backing message, not a copy, so later changes to that status
				// object show in this event. Passing null clears the status.
				nano.status = status == null ? null : status.getNano();
				return this;
			}
		}
	}

	/**
	 * Capability discovery settings
	 * @class RcsCapabilityDiscoverySettings
	 */
	public static class RcsCapabilityDiscoverySettings {
		private com.rendator.sdk.pb.nano.Capability.RcsCapabilityDiscoverySettings nano;

		/**
		 * Constructor
		 */
		public RcsCapabilityDiscoverySettings() {
			// There is no constructor from an existing message, so these settings are only built
			// from scratch and handed on through getNano.
			nano = new com.rendator.sdk.pb.nano.Capability.RcsCapabilityDiscoverySettings();
		}

		/**
		 * Sets whether IM capability support for RCS accounts is always ON
		 * @param isIMCapAlwaysON Whether IM capability support for RCS accounts is always ON
		 * @return RcsCapabilityDiscoverySettings
		 */
		public RcsCapabilityDiscoverySettings getIsIMCapAlwaysON(boolean isIMCapAlwaysON) {
			nano.isIMCapAlwaysON = isIMCapAlwaysON;
			return this;
		}

		public com.rendator.sdk.pb.nano.Capability.RcsCapabilityDiscoverySettings getNano() {
			return nano;
		}

		/**
		 * Setter for Enabling support for new common SIP stack
		 * @param capDiscCommonStack Enabling support for new common SIP stack
		 * @return RcsCapabilityDiscoverySettings
		 */
		public RcsCapabilityDiscoverySettings setCapDiscCommonStack(int capDiscCommonStack) {
			nano.capDiscCommonStack = capDiscCommonStack;
			return this;
		}

		/**
		 * Setter for Capability information expiry in ms
		 * @param capInfoExpiryMs Capability information expiry in ms
		 * @return RcsCapabilityDiscoverySettings
		 */
		public RcsCapabilityDiscoverySettings setCapInfoExpiryMs(int capInfoExpiryMs) {
			nano.capInfoExpiryMs = capInfoExpiryMs;
			return this;
		}

		/**
		 * Sets default discovery to be Allowed, Forbidden, Unknown
		 * @param defaultDisc Sets default discovery to be Allowed, Forbidden, Unknown
		 * @return RcsCapabilityDiscoverySettings
		 */
		public RcsCapabilityDiscoverySettings setDefaultDisc(int defaultDisc) {
			nano.defaultDisc = defaultDisc;
			return this;
		}

		/**
		 * Sets the max capability information polling period
		 * @param pollingPeriodMs Sets the max capability information polling period
		 * @return RcsCapabilityDiscoverySettings
		 */
		public RcsCapabilityDiscoverySettings setPollingPeriodMs(int pollingPeriodMs) {
			nano.pollingPeriodMs = pollingPeriodMs;
			return this;
		}

		/**
		 * Setter for Polling Rate
		 * @param pollingRate Polling Rate
		 * @return RcsCapabilityDiscoverySettings
		 */
		public RcsCapabilityDiscoverySettings setPollingRate(int pollingRate) {
			nano.pollingRate = pollingRate;
			return this;
		}

		/**
		 * Sets polling rate period in ms
		 * @param pollingRatePeriodMs Sets polling rate period in ms
		 * @return RcsCapabilityDiscoverySettings
		 */
		public RcsCapabilityDiscoverySettings setPollingRatePeriodMs(int pollingRatePeriodMs) {
			nano.pollingRatePeriodMs = pollingRatePeriodMs;
			return this;
		}
	}

	/**
	 * Class containing RCS capability status for given address
	 * @class RcsCapabilityStatus
	 */
	public static class RcsCapabilityStatus {
		private com.rendator.sdk.pb.nano.Capability.RcsCapabilityStatus nano;

		/**
		 * Constructor
		 */
		public RcsCapabilityStatus() {
			nano = new com.rendator.sdk.pb.nano.Capability.RcsCapabilityStatus();
		}

		public RcsCapabilityStatus(com.rendator.sdk.pb.nano.Capability.RcsCapabilityStatus nano) {
			this.nano = nano;
		}

		/**
		 * Adds one RCS-MEDIA Capability supported by contact
		 * @param caps One RCS-MEDIA Capability supported by contact
		 * @return RcsCapabilityStatus
		 */
		public RcsCapabilityStatus addCaps(int caps) {
			// The caps array has a fixed size, so adding means copying into a list, appending and
			// building a new array. For example, caps {3, 5} plus 7 gives {3, 5, 7}. Each add
			// copies the whole array, and an array taken earlier from getNano().caps no longer
			// reflects this status.
			List<Integer> data = new ArrayList<Integer>();
			for (int i : nano.caps) {
				data.add(i);
			}
			data.add(caps);
			nano.caps = new int[data.size()];
			for (int i=0;i< data.size();i++) {
				nano.caps[i] = data.get(i);
			}
			return this;
		}

		/**
		 * Clears RCS-MEDIA Capabilities supported by contact
		 * @return RcsCapabilityStatus
		 */
		public RcsCapabilityStatus clearCaps() {
			// Clears with an empty array rather than null, so getCapsCount, getCapsList and
			// addCaps keep working afterwards.
			nano.caps = new int[0];
			return this;
		}

		/**
		 * Getter for one RCS-MEDIA Capability supported by contact
		 * @param index Index of the capability
		 * @return Int RCS-MEDIA Capability at the index, 0 if the index is past the end
		 */
		public int getCaps(int index) {
			// An index past the end yields 0, which cannot be told apart from a stored 0. A
			// negative index is not checked and throws ArrayIndexOutOfBoundsException.
			return (index < nano.caps.length) ? nano.caps[index] : 0;
		}

		/**
		 * Getter for Size of the RCS-MEDIA Capability supported by contact
		 * @return Int Size of the RCS-MEDIA Capability supported by contact
		 */
		public int getCapsCount() {
			return nano.caps.length;
		}

		/**
		 * Getter for List of RCS-MEDIA Capabilities supported by contact
		 * @return List(Int) List of RCS-MEDIA Capabilities supported by contact
		 */
		public List<Integer> getCapsList() {
			// Returns a fresh copy, so adding to or editing the list does not change the status.
			List<Integer> data = new ArrayList<Integer>();
			for (int i : nano.caps) {
				data.add(i);
			}
			return data;
		}

		/**
		 * Getter for Is RCS capable
		 * @return Boolean Is RCS capable
		 */
		public boolean getIsRcsCapable() {
			return nano.isRcsCapable;
		}

		/**
		 * Getter for Updated time stamp
		 * @return Long Updated time stamp
		 */
		public long getLastUpdated() {
			return nano.lastUpdated;
		}

		public com.rendator.sdk.pb.nano.Capability.RcsCapabilityStatus getNano() {
			return nano;
		}

		/**
		 * Getter for Target address associated with the contact
		 * @return String Target address associated with the contact
		 */
		public String getTargetAddress() {
			return nano.targetAddress;
		}

		/**
		 * Setter for RCS-MEDIA Capability supported by contact
		 * @param index Index of the capability to replace
		 * @param caps RCS-MEDIA Capability supported by contact
		 * @return RcsCapabilityStatus
		 */
		public RcsCapabilityStatus setCaps(int index,int caps) {
			List<Integer> data = new ArrayList<Integer>();
			for (int i : nano.caps) {
				data.add(i);
			}
			// The index must lie in 0 to getCapsCount() - 1. Otherwise List.set throws
			// IndexOutOfBoundsException before the array is replaced, leaving caps unchanged. This
			// method never grows the array; addCaps does that.
			data.set(index,caps);
			nano.caps = new int[data.size()];
			for (int i=0;i< data.size();i++) {
				nano.caps[i] = data.get(i);
			}
			return this;
		}

		/**
		 * Setter for Is RCS capable
		 * @param isRcsCapable Is RCS capable or not
		 * @return RcsCapabilityStatus
		 */
		public RcsCapabilityStatus setIsRcsCapable(boolean isRcsCapable) {
			nano.isRcsCapable = isRcsCapable;
			return this;
		}

		/**
		 * Setter for Updated time stamp
		 * @param lastUpdated Updated time stamp
		 * @return RcsCapabilityStatus
		 */
		public RcsCapabilityStatus setLastUpdated(long lastUpdated) {
			nano.lastUpdated = lastUpdated;
			return this;
		}

		/**
		 * Setter for Target address associated with the contact
		 * @param targetAddress Target address associated with the contact
		 * @return RcsCapabilityStatus
		 */
		public RcsCapabilityStatus setTargetAddress(String targetAddress) {
			nano.targetAddress = targetAddress;
			return this;
		}
	}

}
