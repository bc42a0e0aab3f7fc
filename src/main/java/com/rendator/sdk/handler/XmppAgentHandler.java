package com.rendator.sdk.handler;

/**
 * Handler type of the XMPP agent module (CpXmppAgentApi). The app registers none and no event of this module is delivered
 * to it yet: it has no callbacks.
 */
public interface XmppAgentHandler {
}
