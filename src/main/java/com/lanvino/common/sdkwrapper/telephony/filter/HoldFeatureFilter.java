package com.lanvino.common.sdkwrapper.telephony.filter;

/**
 * The events of the one conversation this feature acts on.
 */
public class HoldFeatureFilter extends ConversationFilter {
	public HoldFeatureFilter(int conversationHandle) {
		super(conversationHandle);
	}
}
