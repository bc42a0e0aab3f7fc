package com.rendator.sdk.handler;

import com.rendator.sdk.SipVccsAccountApi;
import com.rendator.sdk.pb.VccsAccount.VccsAccountStateChangedEvent;

/**
 * Receives the state changes of the phone's collaboration (VCCS) accounts.
 */
public interface SipVccsAccountHandler {

   void onAccountStateChanged(SipVccsAccountApi api, VccsAccountStateChangedEvent event);
}
