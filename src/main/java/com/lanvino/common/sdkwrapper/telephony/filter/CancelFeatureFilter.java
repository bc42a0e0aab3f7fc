package com.lanvino.common.sdkwrapper.telephony.filter;

/**
 * The events of the one conversation this feature acts on.
 */
public class CancelFeatureFilter extends ConversationFilter {
	public CancelFeatureFilter(int conversationHandle) {
		super(conversationHandle);
	}
}
