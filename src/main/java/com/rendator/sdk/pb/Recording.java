package com.rendator.sdk.pb;

/**
 * The Recording feature APIs
 */
public interface Recording
{
    /* Indicates the reason why the recording stopped */
	/** RecordingStopReason Unknown */		int RecordingStopReason_Unknown = 0;
	/** RecordingStopReason NoSpace */		int RecordingStopReason_NoSpace = 1;
	/** RecordingStopReason BadFile */		int RecordingStopReason_BadFile = 2;



	/**
	 * Wrappers for the events that the recording feature raises.
	 */
	class RecordingEvents  {

		/**
         *  The Recording Stopped Event.
         */
		public static class RecordingStoppedEvent {
			private com.rendator.sdk.pb.nano.Recording.RecordingEvents.RecordingStoppedEvent nano;

			public RecordingStoppedEvent()
			{
				this.nano = new com.rendator.sdk.pb.nano.Recording.RecordingEvents.RecordingStoppedEvent();
			}

			public RecordingStoppedEvent(com.rendator.sdk.pb.nano.Recording.RecordingEvents.RecordingStoppedEvent nano)
			{
				this.nano = nano;
			}


			/**
       		 * <p>Get the reason why the recording stopped</p>
       		 * <p>Gets the value of Reason</p>
       		 *  @see  Recording
	    	*/
			public int getReason()
			{
				// Compare the result with the RecordingStopReason constants: 0 is unknown, 1 is no
				// space, 2 is a bad file.
				return this.nano.reason;
			}

            /**
       		 * <p>Get the handle of the recorder object</p>
       		 * <p>Gets the value of RecorderHandle</p>
	    	*/
			public int getRecorderHandle()
			{
				// The handle identifies which recorder stopped, for callers that run more than
				// one.
				return this.nano.recorderHandle;
			}

            /**
       		 * <p>Set the reason why the recording stopped</p>
       		 * <p>Sets the value of Reason</p>
       		 *  @param  reason this is a value from Recording#RecordingEvents#RecordingStoppedEvent#getReason
       		 *  @see Recording
			 * @return Object containing the argument to the call
	    	*/
			public RecordingStoppedEvent setReason(int reason)
			{
				// The value is stored unchecked. Values outside the RecordingStopReason constants
				// are kept as they are.
				this.nano.reason = reason;

				return this;
			}

            /**
       		 * <p>Sets the handle of the recorder object</p>
       		 * <p>Sets the value of RecorderHandle</p>
       		 *  @param  recorderHandle the recorder object handle
			 * @return Object containing the argument to the call
	    	*/
			public RecordingStoppedEvent setRecorderHandle(int recorderHandle)
			{
				this.nano.recorderHandle = recorderHandle;

				return this;
			}

		}

	}
}
