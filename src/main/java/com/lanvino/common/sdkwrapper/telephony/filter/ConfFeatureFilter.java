package com.lanvino.common.sdkwrapper.telephony.filter;

/**
 * The events of one conversation being brought into a local conference.
 */
public class ConfFeatureFilter extends ConversationFilter {
	public ConfFeatureFilter(int conversationHandle) {
		super(conversationHandle);
	}
}
