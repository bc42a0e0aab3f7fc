/*
 * Gives read-only views over shared call appearance event and state messages from the nano
 * package, plus two settings builders. Each event and state class keeps the message passed to its
 * constructor and reads fields straight from it. Array fields are exposed three ways: an indexed
 * getter, a count, and a list that is rebuilt on each call. Every element is wrapped in a new
 * object that shares the element message. The two settings classes create an empty message, fill
 * it through chainable setters and hand it out through getNano. The int constants name the call
 * type values.
 */
package com.rendator.sdk.pb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Shared Call Appearance feature public APIs
 */
public interface Sharedcallappearance
{
    /* The type of Call on a SharedCallAppearance subscription */
	/** SharedCallAppearanceCallType Incoming call */		int SharedCallAppearanceCallType_Incoming = 0;
	/** SharedCallAppearanceCallType Outgoing call */		int SharedCallAppearanceCallType_Outgoing = 1;



	/**
	 * Groups the event wrappers; each has one constructor that takes the event message and exposes
	 * its fields only through getters.
	 */
	class SharedCallAppearanceEvents
    {
        /**
         *Notifies of errors which occur with SharedCallAppearance
         */
		public static class ErrorEvent {
			/**
			 * Kept as passed; every getter dereferences it, so the constructor argument must be
			 * non-null.
			 */
			private com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.ErrorEvent nano;

			public ErrorEvent(com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.ErrorEvent nano)
			{
				this.nano = nano;
			}

			public String getErrorText()
			{
				return this.nano.errorText;
			}

			/**
			 * This handle is a String, while the set and account handles elsewhere in this
			 * interface are ints.
			 */
			public String getSipSharedCallAppearanceHandle()
			{
				return this.nano.sipSharedCallAppearanceHandle;
			}

		}

        /**
         *The Shared Call Appearance Make Exclusive failure event.
         *Notifies when an attempt to make a call from a Shared Call Appearance has failed.
         */
		public static class SharedCallAppearanceMakeExclusiveFailureEvent {
			private com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceMakeExclusiveFailureEvent nano;

			public SharedCallAppearanceMakeExclusiveFailureEvent(com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceMakeExclusiveFailureEvent nano)
			{
				this.nano = nano;
			}

			public String getSipSharedCallAppearanceHandle()
			{
				return this.nano.sipSharedCallAppearanceHandle;
			}

		}

        /**
         *The Shared Call Appearance Make Exclusive success event.
         *Notifies when a call can be made from a Shared Call Appearance.
         */
		public static class SharedCallAppearanceMakeExclusiveSuccessEvent {
			private com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceMakeExclusiveSuccessEvent nano;

			public SharedCallAppearanceMakeExclusiveSuccessEvent(com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceMakeExclusiveSuccessEvent nano)
			{
				this.nano = nano;
			}

			public String getSipSharedCallAppearanceHandle()
			{
				return this.nano.sipSharedCallAppearanceHandle;
			}

		}

        /**
         *The Shared Call Appearance State changed event.
         *Notifies when the state of a Shared Call Appearance changes
         */
		public static class SharedCallAppearanceStateChangedEvent {
			private com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceStateChangedEvent nano;

			public SharedCallAppearanceStateChangedEvent(com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceStateChangedEvent nano)
			{
				this.nano = nano;
			}

			public SharedCallAppearanceCallInfo getCalls(int index)
			{
				// Returns null for an index at or past the end of calls or for a null slot; e.g.
				// with three calls, index 3 gives null and index 1 wraps calls[1].
				if(index >= this.nano.calls.length || this.nano.calls[index] == null)
							return null;
				// Each call creates a new wrapper around the same element message.
				return new SharedCallAppearanceCallInfo(nano.calls[index]);
			}

			public int getCallsCount()
			{
				// Equal to calls.length; Arrays.asList wraps the array without copying it.
				return Arrays.asList(this.nano.calls).size();
			}

			public List<SharedCallAppearanceCallInfo> getCallsList()
			{
				// A null element becomes a null entry, so list positions line up with
				// getCalls(index).
				List<SharedCallAppearanceCallInfo> callsList = new ArrayList<SharedCallAppearanceCallInfo>();
				for (com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceCallInfo item : this.nano.calls)
				{
					callsList.add(item == null ? null : new SharedCallAppearanceCallInfo(item));
				}

				return callsList;
			}

			public String getSipSharedCallAppearanceHandle()
			{
				return this.nano.sipSharedCallAppearanceHandle;
			}

		}

        /**
         *The Shared Call Appearance Subscription ended event.
         *Notifies when a previously established Shared Call Appearance subscription was ended
         */
		public static class SharedCallAppearanceSubscriptionEndedEvent {
			private com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceSubscriptionEndedEvent nano;

			public SharedCallAppearanceSubscriptionEndedEvent(com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceSubscriptionEndedEvent nano)
			{
				this.nano = nano;
			}

			/**
			 * Returns the raw int end reason without mapping it to any constant.
			 */
			public int getEndReason()
			{
				return this.nano.endReason;
			}

			public String getSipSharedCallAppearanceHandle()
			{
				return this.nano.sipSharedCallAppearanceHandle;
			}

		}

        /**
         *The Shared Call Appearance Subscription state changed event.
         *Notifies when the state of a Shared Call Appearance subscription changes
         */
		public static class SharedCallAppearanceSubscriptionStateChangedEvent {
			private com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceSubscriptionStateChangedEvent nano;

			public SharedCallAppearanceSubscriptionStateChangedEvent(com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceSubscriptionStateChangedEvent nano)
			{
				this.nano = nano;
			}

			public String getSipSharedCallAppearanceHandle()
			{
				return this.nano.sipSharedCallAppearanceHandle;
			}

			/**
			 * Returns the raw int state; no constants for it are defined here.
			 */
			public int getSubscriptionState()
			{
				return this.nano.subscriptionState;
			}

		}

        /**
         *The Shared Call Appearance New Subscription Event.
         *Notifies when an additional Shared Call Appearance subscription has been created.
         */
		public static class SharedCallAppearanceNewSubscriptionEvent {
			private com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceNewSubscriptionEvent nano;

			public SharedCallAppearanceNewSubscriptionEvent(com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceNewSubscriptionEvent nano)
			{
				this.nano = nano;
			}

			public String getSipSharedCallAppearanceHandle()
			{
				return this.nano.sipSharedCallAppearanceHandle;
			}

		}

	}

	/**
	 * A snapshot of one appearance set: its int handle, the account it belongs to and the state of
	 * each appearance in it.
	 */
	class SharedCallAppearanceSetState
    {
		private com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceSetState nano;

		public SharedCallAppearanceSetState(com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceSetState nano)
		{
			this.nano = nano;
		}

		/**
         * <p>Get the account on which the shared call appearance set has been created</p>
         * <p>Gets the value of AccountHandle</p>
         *  @return  the account handle
     	*/
		public int getAccountHandle()
		{
			return this.nano.accountHandle;
		}

		public SharedCallAppearanceState getScaStates(int index)
		{
			// Same rule as getCalls: an index at or past the end, or a null slot, gives null
			// instead of a wrapper.
			if(index >= this.nano.scaStates.length || this.nano.scaStates[index] == null)
						return null;
			return new SharedCallAppearanceState(nano.scaStates[index]);
		}

		public int getScaStatesCount()
		{
			// Equal to scaStates.length.
			return Arrays.asList(this.nano.scaStates).size();
		}

		public List<SharedCallAppearanceState> getScaStatesList()
		{
			List<SharedCallAppearanceState> scaStatesList = new ArrayList<SharedCallAppearanceState>();
			for (com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceState item : this.nano.scaStates)
			{
				// Null elements stay in place, so list positions match getScaStates(index).
				scaStatesList.add(item == null ? null : new SharedCallAppearanceState(item));
			}

			return scaStatesList;
		}

		/**
         * <p>Get a SharedCallAppearanceSetHandle</p>
         * <p>Gets the value of SharedCallAppearanceSetHandle</p>
         *  @return  the SharedCallAppearanceSet handle
     	*/
		public int getSharedCallAppearanceSetHandle()
		{
			return this.nano.sharedCallAppearanceSetHandle;
		}

	}

	/**
	 * The state of one appearance: its String handle, whether its subscription has started, its
	 * raw subscription state and its current calls.
	 */
	class SharedCallAppearanceState
    {
		private com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceState nano;

		public SharedCallAppearanceState(com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceState nano)
		{
			this.nano = nano;
		}

		public SharedCallAppearanceCallInfo getCalls(int index)
		{
			// Returns null for an index at or past the end or for a null slot; otherwise returns a
			// new wrapper around the element.
			if(index >= this.nano.calls.length || this.nano.calls[index] == null)
						return null;
			return new SharedCallAppearanceCallInfo(nano.calls[index]);
		}

		public int getCallsCount()
		{
			return Arrays.asList(this.nano.calls).size();
		}

		public List<SharedCallAppearanceCallInfo> getCallsList()
		{
			// Rebuilt on each call; null elements are kept so positions match getCalls(index).
			List<SharedCallAppearanceCallInfo> callsList = new ArrayList<SharedCallAppearanceCallInfo>();
			for (com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceCallInfo item : this.nano.calls)
			{
				callsList.add(item == null ? null : new SharedCallAppearanceCallInfo(item));
			}

			return callsList;
		}

		public String getSharedCallAppearanceHandle()
		{
			return this.nano.sharedCallAppearanceHandle;
		}

		public boolean getSubscriptionStarted()
		{
			return this.nano.subscriptionStarted;
		}

		/**
		 * Returns the raw int subscription state; unlike the other accessors it has no get prefix.
		 */
		public int subscriptionState()
		{
			return this.nano.subscriptionState;
		}

	}

	/**
	 * Per-call view with held, parked and SCAP-held flags, the appearance handle and an optional
	 * dialog.
	 */
	class SharedCallAppearanceCallInfo
    {
		private com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceCallInfo nano;

		public SharedCallAppearanceCallInfo(com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceCallInfo nano)
		{
			this.nano = nano;
		}

		public Dialogevent.DialogInfo getDialog()
		{
			// Returns null when the message has no dialog; otherwise returns a new
			// Dialogevent.DialogInfo wrapper around it.
			return this.nano.dialog == null ? null : new Dialogevent.DialogInfo(nano.dialog);
		}

		public boolean getIsHeld()
		{
			return this.nano.isHeld;
		}

		public boolean getIsParked()
		{
			return this.nano.isParked;
		}

		public boolean getIsScapHeld()
		{
			return this.nano.isScapHeld;
		}

		public String getSharedCallAppearanceHandle()
		{
			return this.nano.sharedCallAppearanceHandle;
		}

	}

	/**
	 * Builder whose no-arg constructor creates an empty message; setters store values as given,
	 * with no null mapping, and return this.
	 */
	class SharedCallAppearanceSetSettings
    {
		private com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceSetSettings nano;

		public SharedCallAppearanceSetSettings()
		{
			this.nano = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceSetSettings();
		}

		/**
		 * Returns the message itself, so setters called after it is handed out still change it.
		 */
		public com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceSetSettings getNano() {
			return nano;
		}

		/**
         * <p>Set the conference factory URI</p>
         * <p>Sets the value of ConferenceFactoryUri</p>
         *  @param  conferenceFactoryUri factory URI for conference
         *  @return  the SharedCallAppearanceSetSettings object
     	*/
		public SharedCallAppearanceSetSettings setConferenceFactoryUri(String conferenceFactoryUri)
		{
			// A null URI is stored as null.
			this.nano.conferenceFactoryUri = conferenceFactoryUri;

			return this;
		}

		public SharedCallAppearanceSetSettings setExpires(int expires)
		{
			// Stored without checks, so zero or negative values pass through unchanged.
			this.nano.expires = expires;

			return this;
		}

		public SharedCallAppearanceSetSettings setScapHoldUri(String scapHoldUri)
		{
			this.nano.scapHoldUri = scapHoldUri;

			return this;
		}

	}

	/**
	 * Builder for three boolean permissions; each setter writes one flag and returns this for
	 * chaining.
	 */
	class SharedCallAppearanceSettings
    {
		private com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceSettings nano;

		public SharedCallAppearanceSettings()
		{
			this.nano = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceSettings();
		}

		/**
		 * Returns the message itself, so the flags it carries are whatever the setters last wrote.
		 */
		public com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceSettings getNano() {
			return nano;
		}

		public SharedCallAppearanceSettings setAllowMakeExclusiveCalls(boolean allowMakeExclusiveCalls)
		{
			this.nano.allowMakeExclusiveCalls = allowMakeExclusiveCalls;

			return this;
		}

		public SharedCallAppearanceSettings setAllowScapBridgeIn(boolean allowScapBridgeIn)
		{
			this.nano.allowScapBridgeIn = allowScapBridgeIn;

			return this;
		}

		public SharedCallAppearanceSettings setAllowScapHoldJoin(boolean allowScapHoldJoin)
		{
			this.nano.allowScapHoldJoin = allowScapHoldJoin;

			return this;
		}

	}

}
