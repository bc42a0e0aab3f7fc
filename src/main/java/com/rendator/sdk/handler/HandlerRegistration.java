package com.rendator.sdk.handler;

/**
 * Returned by every addHandler; removes the handler it was made for from the object it was added
 * to. Calling it again after the handler is gone does nothing.
 */
public interface HandlerRegistration {

   void removeHandler();
}
