package com.lanvino.common.sdkwrapper.telephony.filter;

/**
 * The events of the one conversation this feature acts on.
 */
public class OutgoingCallFilter extends ConversationFilter {
	public OutgoingCallFilter(int conversationHandle) {
		super(conversationHandle);
	}
}
