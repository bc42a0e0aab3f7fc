package com.lanvino.common.sdkwrapper.telephony.listener;

import com.rendator.sdk.handler.SipConversationHandler;

/**
 * A conversation handler a telephony feature registers with the CallManager for the
 * conversations its filter accepts; it overrides only the events it waits for.
 */
public abstract class SipCallListener extends SipConversationHandler.SipConversationHandlerAdapter {
}
