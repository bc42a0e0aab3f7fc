package com.lanvino.common.sdkwrapper.telephony.filter;

import com.rendator.sdk.SipConversation;

/**
 * Picks the conversations whose events a feature's listener gets: those with the handle given.
 */
public class ConversationFilter {

	private final int mConversationHandle;

	public ConversationFilter(int conversationHandle) {
		mConversationHandle = conversationHandle;
	}

	public int getConversationHandle() {
		return mConversationHandle;
	}

	public boolean accept(SipConversation conversation) {
		return conversation != null && conversation.handle() == mConversationHandle;
	}
}
