package com.lanvino.common.sdkwrapper;

import com.rendator.sdk.pb.Conversation;

/**
 * Told of the CallManager's changes to its calls.
 */
public interface ICallManagerObserver {

	enum ECallListChangeType {
		Add,
		Remove
	}

	enum EMediaType {
		Audio,
		Video
	}

	/** Fresh statistics arrived for the call. */
	void onCallStatisticsUpdated(int callId, Conversation.ConversationStatistics stats);

	/** A call was added to, or removed from, the call list. */
	void onCallListChanged(int callId, ECallListChangeType type);

	/** The audio or video media status of the call changed. */
	void onMediaStatusUpdated(int callId, EMediaType type);

	/** Anything else about the call changed (state, hold, remote identity). */
	default void onCallUpdated(int callId) {
	}
}
